/*
 * Checks the filter design window opened from the DCS menu on sample{sch}'s SWCell@0: a build
 * writes numerator and denominator parameters and paints a response, an empty coefficient file
 * leaves no filter, and other selections are refused. The scripted tests call buildFilter and
 * refuse inside Electric; these queue their steps through ElectricHarness.then and use Samples to
 * highlight nodes and run items. Two tests run without Electric: a serialization round trip of
 * SerializableImageWithTextObject, and FilterDesign.py run directly with python3.
 */
package com.sun.electric.tool.dcs;

import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.dcs.autotracing.PDC.FilterDesign.FilterDesignWindowUIFrame;
import com.sun.electric.tool.dcs.autotracing.PDC.FilterDesign.SerializableImageWithTextObject;
import com.sun.electric.tool.user.ui.EditWindow;

import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16: the filter design window on the sample's SWCell, through the DCS menu. */
public class FilterDesignTest {

    @Test
    public void buildFilterShowsResponseAndWritesCoefficientsIntoSWCell() throws Exception {
        List<String> out = ElectricHarness.run(true, "ElectricHarness.open(\"samples\", \"sample{sch}\");\nFilterDesignTest.buildFilter(false);");
        // The script leaves its coefficients in this file; the test compares them with the values
        // the window stored on SWCell@0.
        List<String> koef = Files.readAllLines(Path.of("FilterScripts/filterDesign_koef.txt"));
        // an elliptic low-pass of order 6 (the window's defaults) has 7 coefficients in each line
        assertEquals(7, koef.get(0).split(" ").length);
        assertEquals(7, koef.get(1).split(" ").length);
        // Each parameter is expected to equal one line of the file verbatim: the first line for
        // the numerator, the second for the denominator.
        assertEquals(List.of("numerator " + koef.get(0), "denominator " + koef.get(1), "image shown true"), out);
    }

    @Test
    public void buildFilterIsEnabledAgainWhenNoCoefficientsAreRead() throws Exception {
        // the script writes its coefficients into nothing, so the window reads none
        Path koef = Path.of("FilterScripts/filterDesign_koef.txt");
        // deleteIfExists comes first because createSymbolicLink fails when the path exists.
        // Through the link to /dev/null, writes are discarded and reads find an empty file.
        Files.deleteIfExists(koef);
        Files.createSymbolicLink(koef, Path.of("/dev/null"));
        try {
            List<String> out = ElectricHarness.run(true, "ElectricHarness.open(\"samples\", \"sample{sch}\");\nFilterDesignTest.buildFilter(true);");
            // With nothing read, the button is expected enabled again and getFilter to stay null.
            assertEquals(List.of("build enabled true, filter null"), out);
        } finally {
            // Files.delete removes the link itself, not /dev/null.
            Files.delete(koef);
        }
    }

    @Test
    public void imageWithTextSerializes() throws Exception {
        Path png = Files.createTempFile("filter", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png.toFile());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A 4x4 PNG with a one-entry parameter map is written to bytes by Java serialization, then
        // read back.
        new ObjectOutputStream(bytes).writeObject(new SerializableImageWithTextObject(png.toString(), Map.of("order", "6"), List.of("k")));
        SerializableImageWithTextObject read = (SerializableImageWithTextObject)
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(Map.of("order", "6"), read.getParametersMap());
        assertEquals(4, read.getIconWidth());
    }

    @Test
    public void refusesWithoutOneHighlightedSWCell() throws Exception {
        List<String> out = ElectricHarness.run(true, "ElectricHarness.open(\"samples\", \"sample{sch}\");\nFilterDesignTest.refuse();");
        // The first message comes with nothing highlighted; the second comes with CB@50, which is
        // not a SWCell.
        assertEquals(List.of("You should highlight one element to get filter",
                "You should highlight SWCell to get filter"), out);
    }

    @Test
    public void scriptSplitsTheTwoCutoffsOfBandFilters() throws Exception {
        Path dir = Files.createTempDirectory("filter");
        // The script runs in a fresh temp directory, so its three output files are found there and
        // the files in FilterScripts are untouched; inheritIO puts its output in the test log.
        Process p = new ProcessBuilder("/usr/bin/python3", new File("FilterScripts/FilterDesign.py").getAbsolutePath(),
                "3", "0.5", "40", "0.05,0.2", "stop").directory(dir.toFile()).inheritIO().start();
        // waitFor returns false if the script still runs after 60 s, which fails the test.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        List<String> koef = Files.readAllLines(dir.resolve("filterDesign_koef.txt"));
        // a band filter of order 3 has order 6: 7 coefficients
        assertEquals(7, koef.get(0).split(" ").length);
        assertEquals(7, koef.get(1).split(" ").length);
        assertTrue(Files.size(dir.resolve("filterDesignResult.png")) > 0);
        assertTrue(Files.exists(dir.resolve("filterDesign.txt")));
    }

    /**
     * Called in the script: opens the window on SWCell@0 and builds the filter with its defaults; if
     * no coefficients are read, reports the button and the filter once the build ended.
     */
    public static void buildFilter(boolean noCoefficients) {
        ElectricHarness.then(() -> {
            Samples.highlight("SWCell@0");
            Samples.runItem("Filter design");
            // Takes the first window from getFiltersMap; only one has been opened in this run.
            FilterDesignWindowUIFrame ui = FilterDesignWindowUIFrame.getFiltersMap().values().iterator().next();
            JButton build = find(ui.getContentPane(), JButton.class, "Build Filter");
            // doClick returns once the click handler returns; the build goes on after that, hence
            // the polling below.
            ElectricHarness.onEdt(build::doClick);
            try {
                // Waits up to 600 × 100 ms = 60 s. When coefficients are expected, it waits until
                // a filter exists and the button is enabled again; otherwise it waits only until
                // the button is enabled.
                for (int i = 0; i < 600 && ((!noCoefficients && ui.getFilter() == null) || !build.isEnabled()); i++) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // the window writes the coefficients through a job started on the event thread
            ElectricHarness.onEdt(() -> { });
            if (noCoefficients) {
                ElectricHarness.report("build enabled " + build.isEnabled() + ", filter " + ui.getFilter());
            }
        });
        // With no coefficients there is nothing to read back, so the second check is not queued.
        if (noCoefficients) {
            return;
        }
        ElectricHarness.then(() -> {
            // This runs after the write job ended and reads SWCell@0 from the cell of the current
            // window.
            NodeInst sw = EditWindow.getCurrent().getCell().findNode("SWCell@0");
            ElectricHarness.report("numerator " + sw.getParameter(Variable.newKey("ATTR_numerator")).getObject());
            ElectricHarness.report("denominator " + sw.getParameter(Variable.newKey("ATTR_denominator")).getObject());
            // The map is keyed by node, so the window is looked up with the node just found.
            FilterDesignWindowUIFrame ui = FilterDesignWindowUIFrame.getFiltersMap().get(sw);
            ElectricHarness.report("image shown " + drawsImage(find(ui.getContentPane(), JPanel.class, "ResizableImagePane")));
        });
    }

    /** Called in the script: the menu item with no node highlighted, then with another block highlighted. */
    public static void refuse() {
        ElectricHarness.then(() -> {
            try {
                // The sample has just been opened, so nothing is highlighted for the first run.
                ElectricHarness.report(Samples.runItemForMessage("Filter design"));
                Samples.highlight("CB@50");
                ElectricHarness.report(Samples.runItemForMessage("Filter design"));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The pane paints the response curve: many pixels that are neither white nor its border. */
    private static boolean drawsImage(JPanel pane) {
        // The pane is painted on the event thread into an off-screen RGB image the size of the
        // pane.
        BufferedImage img = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
        ElectricHarness.onEdt(() -> pane.paint(img.getGraphics()));
        int drawn = 0;
        // A 2-pixel margin is skipped so the border does not count as drawn.
        for (int x = 2; x < img.getWidth() - 2; x++) {
            for (int y = 2; y < img.getHeight() - 2; y++) {
                drawn += (img.getRGB(x, y) & 0xffffff) != 0xffffff ? 1 : 0;
            }
        }
        // Integer division sets the threshold; for a 400 by 300 pane, more than 2400 non-white
        // pixels are needed.
        return drawn > img.getWidth() * img.getHeight() / 50;
    }

    /** The component of this type whose text (a button) or class name (a panel) is the given one. */
    private static <T extends Component> T find(Container c, Class<T> type, String name) {
        // Searches depth first, checking each child before its own children and the next sibling.
        // c itself is never tested.
        for (Component child : c.getComponents()) {
            // Buttons match on their text, for example "Build Filter"; other components match on
            // their simple class name, for example "ResizableImagePane".
            if (type.isInstance(child) && (child instanceof JButton ? ((JButton) child).getText()
                    : child.getClass().getSimpleName()).equals(name)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Runs one path search session inside Electric in batch mode before any test, keeps every line it
 * reports, and lets each test check that its expected lines are among them. The session builds a
 * small chip graph from a text file and asks it for paths that start at a pad and end at a PAM
 * port. Some searches depend on what earlier ones took or released, so the order of calls in
 * search() matters: three graphs are built in turn, and each starts free of the earlier ones'
 * choices.
 */
package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Data.BlockMap;
import com.sun.electric.tool.dcs.ElectricHarness;
import com.sun.electric.tool.dcs.autotracing.Interfaces.DeikstraResponse;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;
import com.sun.electric.tool.dcs.autotracing.LowLevel.GlobalGraphRefactored;
import com.sun.electric.tool.io.FileType;
import com.sun.electric.tool.io.input.LibraryFiles;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Rules of the path search in the chip graph. The graph: two crossbars CB 69 and CB 70 (CBGraph.trc: key 1ij joins
 * PX(i+1) and PY(j+1)) joined by two wires; pad AOP_2 on CB 69 PX1, pad AOP_5 on CB 69 PX2, PAM 60 on the first
 * wire between the crossbars, PAM 59 behind CB 70.
 */
public class GraphSearchTest {

    /**
     * Each line lists the block ports that one wire joins, as kind, address and port. For example,
     * the second line is the wire from CB 69 PY1 to both CB 70 PX1 and PAM 60.
     */
    private static final String GRAPH = "AOP.AOP_2.PAD CB.69.PX1\n"
            + "CB.69.PY1 CB.70.PX1 PAM.60.IN\n"
            + "CB.69.PY2 CB.70.PX2\n"
            + "PAM.59.IN CB.70.PY1\n"
            + "AOP.AOP_5.PAD CB.69.PX2\n";

    /**
     * Filled once by the class setup; every test reads it and none changes it.
     */
    private static List<String> out;

    @BeforeClass
    public static void searchInElectric() throws Exception {
        // The false flag is passed through unchanged to the harness; the script's only call is
        // search(), whose reports become this list.
        out = ElectricHarness.run(false, "com.sun.electric.tool.dcs.autotracing.GraphSearchTest.search();");
    }

    @Test
    public void noPathGivesNull() {
        assertReported("to a missing block: null");
        // the only wire to PAM 60 is taken by another net
        assertReported("to a taken wire: null");
    }

    @Test
    public void usedAddressesAreSkipped() {
        // Pad AOP_2 sits on CB 69 PX1, and key 69100 joins PX1 to PY1, whose wire leads straight
        // to PAM 60. That one key is the whole path.
        assertReported("any PAM: 60 [69100]");
        // PAM 60 was taken by the search above, although its net was released: the next free PAM is 59
        assertReported("any PAM again: 59 [69100, 70100]");
        assertReported("any PAM, both used: null");
        // a given address is matched although it is used
        assertReported("PAM 60 by address: 60 [69110]");
        assertReported("set as used, clean copy: 59, 2 keys");
    }

    @Test
    public void criticalNetRipsUpAnotherWhichIsRoutedAgain() {
        // Path from PX1 through key 69100 to PY1, then along the wire to CB 70 PX1, and through
        // key 70100 to PY1 and PAM 59.
        assertReported("net A: 59 [69100, 70100]");
        // Net A's applied path holds the wire that B needs, so B gets it through key 69110 (PX2 to
        // PY1) and reports A as broken.
        assertReported("critical net B: [69110] broken [A]");
        // With the first wire lost, A goes through 69101 (PX1 to PY2), the second wire to CB 70
        // PX2, and 70110 (PX2 to PY1).
        assertReported("net A again: 59 [69101, 70110]");
    }

    @Test
    public void balancedSearchGivesPathOfShortestLengthPlusExtraKeys() {
        // The shortest path has two keys. This one has four: it goes from PX1 to PY1, back across
        // to PX2 and out at PY2, then crosses CB 70 from PX2 to PY1.
        assertReported("2 extra keys: [69100, 69110, 69111, 70110]");
        assertReported("1 extra key: null");
    }

    private static void assertReported(String line) {
        assertTrue(line + " not in " + out, out.contains(line));
    }

    /**
     * Run in Electric (batch mode) by the test script.
     */
    public static void search() throws Exception {
        // Reads a library file by a relative path, so it must be started from the directory that
        // holds it.
        Library lib = LibraryFiles.readLibrary(EditingPreferences.getInstance(), new File("5400TP094.jelib").toURI().toURL(),
                "5400TP094", FileType.JELIB, true);
        // The search below runs with this core selected.
        ConfigurationManager.setConfiguration("5400TP094_core", lib.findNodeProto("demo{sch}"));
        File file = File.createTempFile("global", ".trc");
        Files.writeString(file.toPath(), GRAPH);
        BlockMap.BlockReference aop2 = ref("AOP", "AOP_2", "PAD");
        BlockMap.BlockReference aop5 = ref("AOP", "AOP_5", "PAD");
        // A null address asks for any block of that kind, with the first free one chosen.
        BlockMap.BlockReference anyPam = ref("PAM", null, "IN");

        // The file is read again for each new graph, so it is deleted only after the last one.
        ITraceable graph = GlobalGraphRefactored.GlobalFactory.createGlobalGraphFromFile("test", file);
        report("to a missing block", graph.getConfigurationPath(aop2, ref("PAM", "61", "IN"), true, "A"));
        report("any PAM", graph.getConfigurationPath(aop2, anyPam, false, "A"));
        // Applies the path just found, then frees net A's markers. This is what leaves PAM 60
        // counted as used for the next search.
        graph.applyChanges(true);
        graph.restoreVertecesByMarker("A");
        report("any PAM again", graph.getConfigurationPath(aop2, anyPam, false, "A"));
        graph.restoreVertecesByMarker("A");
        report("any PAM, both used", graph.getConfigurationPath(aop5, anyPam, true, "B"));
        report("PAM 60 by address", graph.getConfigurationPath(aop5, ref("PAM", "60", "IN"), true, "B"));
        // The false argument gives a copy without the used state that the searches above left
        // behind. After PAM 60 is marked as used, the search from AOP_2 still finds a path, to PAM
        // 59.
        ITraceable copy = graph.copySelf(false);
        copy.setElementAsUsed("60");
        DeikstraResponse fromCopy = copy.getConfigurationPath(aop2, anyPam, true, "A");
        ElectricHarness.report("set as used, clean copy: " + fromCopy.getNextElementAddr() + ", " + fromCopy.getKeysList().size() + " keys");

        graph = GlobalGraphRefactored.GlobalFactory.createGlobalGraphFromFile("test", file);
        report("net A", graph.getConfigurationPath(aop2, ref("PAM", "59", "IN"), false, "A"));
        graph.applyChanges(true);
        report("to a taken wire", graph.getConfigurationPath(aop5, ref("PAM", "60", "IN"), false, "B"));
        DeikstraResponse critical = graph.getCriticalConfigurationPath(aop5, ref("PAM", "60", "IN"), "B");
        ElectricHarness.report("critical net B: " + critical.getKeysList() + " broken " + critical.getBrokenNetworks());
        graph.applyChanges(true);
        report("net A again", graph.getConfigurationPath(aop2, ref("PAM", "59", "IN"), false, "A"));

        graph = GlobalGraphRefactored.GlobalFactory.createGlobalGraphFromFile("test", file);
        // The extra argument is the number of keys allowed on top of the shortest path.
        DeikstraResponse longer = graph.getConfigurationPath(aop2, ref("PAM", "59", "IN"), 2, true, "A");
        ElectricHarness.report("2 extra keys: " + longer.getKeysList());
        report("1 extra key", graph.getConfigurationPath(aop2, ref("PAM", "59", "IN"), 1, true, "A"));
        file.delete();
    }

    private static BlockMap.BlockReference ref(String name, String addr, String port) {
        return new BlockMap.BlockReference(name, addr, port, (byte) 1);
    }

    private static void report(String what, DeikstraResponse response) {
        // A search that finds nothing returns null, and that is reported as the text null rather
        // than as an error.
        ElectricHarness.report(what + ": " + (response == null ? "null"
                : response.getNextElementAddr() + " " + response.getKeysList()));
    }
}

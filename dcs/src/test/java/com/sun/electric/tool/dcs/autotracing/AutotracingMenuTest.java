/*
 * Runs DCS > Autotracing inside Electric on demo{sch} and checks what it produced. The outputs
 * checked are the results file at LinksHolder.ANALOG_CONFIG_PATH, the universal arcs of the
 * generated 5400TP094_autotracing cell, and the pad numbers of demo. runOnDemo loads the library,
 * may change one node parameter, then queues two steps: opening the cell and running the menu
 * item, then starting ReportJob. ReportJob turns the results into lines for the test to compare.
 * Standard error is copied into ERRORS so that report() can pass on a HardFunctionalException
 * message.
 */
package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.technology.technologies.Generic;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.ElectricHarness;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.io.FileType;
import com.sun.electric.tool.io.input.LibraryFiles;
import com.sun.electric.tool.user.User;
import com.sun.electric.tool.user.ui.WindowFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J1: DCS > Autotracing on the sample schematic demo{sch} of the library 5400TP094.
 */
public class AutotracingMenuTest {

    /**
     * Holds everything written to System.err after runOnDemo installs the tee. report() searches
     * this whole buffer for the first exception message.
     */
    private static final ByteArrayOutputStream ERRORS = new ByteArrayOutputStream();

    /**
     * The results file is deleted before and after every test, so a file left by an earlier run
     * can never pass as this run's output.
     */
    @Before
    @After
    public void deleteResults() throws Exception {
        Files.deleteIfExists(Path.of(LinksHolder.ANALOG_CONFIG_PATH));
    }

    @Test
    public void menuItemRoutesNetsWritesKeysAndClosesThemInChip() throws Exception {
        // Three nulls mean no parameter of demo is changed.
        List<String> out = ElectricHarness.run(true, "com.sun.electric.tool.dcs.autotracing.AutotracingMenuTest.runOnDemo(null, null, null);");
        // INPUT (pad 2) -> PAM: CB key 100; PAM -> OUTPUT (pad 5): key 111; PAM -> OUTPUT (pad 0 = first free, 11): key 121;
        // the PAM at 59 with Gain 2: its always closed key 001 and the gain key 011
        assertTrue(out.toString(), out.get(0).matches("md5_checksum: [0-9a-f]{32}"));
        assertEquals("{", out.get(1));
        // The records of the results file are compared as a sorted set (see report), so the order
        // in which autotracing wrote them does not matter.
        assertEquals("[01000000000000010011010000000000, 01000000010100010010110000000000, 01000000100000010011010000000000,"
                + " 01000000100100010010110000000000, 10000000000100010010110000000000]",
                out.get(2));
        assertEquals("}", out.get(3));
        assertEquals("closed keys [CB@50.100, CB@50.111, CB@50.121, PAM_1@6.001, PAM_1@6.011]", out.get(4));
        assertEquals("highlighted [AOP_11.PAD, AOP_2.PAD, AOP_5.PAD, PAM_1@6.IN, PAM_1@6.OUT]", out.get(5));
        // The pads come from a sorted set of strings, so "11" sorts before "2".
        assertEquals("pads [11, 2, 5]", out.get(6));
    }

    @Test
    public void padNumberThatIsNotFreeGivesItsMessage() throws Exception {
        // Pad number 3 is set on OUTPUT@0. The run must stop with this message and must write no
        // results file.
        List<String> out = ElectricHarness.run(true, "com.sun.electric.tool.dcs.autotracing.AutotracingMenuTest.runOnDemo(\"OUTPUT@0\", \"inout\", \"3\");");
        assertTrue(out.toString(), out.contains("message: Several AOPs with the same number are used 3"));
        assertFalse(new File(LinksHolder.ANALOG_CONFIG_PATH).exists());
    }

    @Test
    public void additionalParameterOfSeveralSegmentsIsRead() throws Exception {
        // the PAM's uniq holds an additional parameter in the documented form; no key file lists its outputs
        List<String> out = ElectricHarness.run(true, "com.sun.electric.tool.dcs.autotracing.AutotracingMenuTest.runOnDemo("
                + "\"PAM@0\", \"uniq\", \"~Gain Gain _A | Gain Gain _B\");");
        assertTrue(out.toString(), out.contains("closed keys [CB@50.100, CB@50.111, CB@50.121, PAM_1@6.001, PAM_1@6.011]"));
    }

    /**
     * Run in Electric by the test script: opens demo{sch} (with the parameter param of the node
     * changed to value if given) and chooses DCS > Autotracing; once its jobs are done, reports
     * the results file, the closed keys and highlighted wires of 5400TP094_autotracing and the pads.
     */
    public static void runOnDemo(String node, String param, String value) throws Exception {
        // Keeps printing to the real System.err while also copying into ERRORS; autoflush is on.
        System.setErr(new PrintStream(new TeeStream(System.err, ERRORS), true));
        EditingPreferences ep = EditingPreferences.getInstance();
        Library lib = LibraryFiles.readLibrary(ep, new File("5400TP094.jelib").toURI().toURL(), "5400TP094", FileType.JELIB, true);
        Cell demo = lib.findNodeProto("demo{sch}");
        if (node != null) {
            // Parameters are keyed by "ATTR_" plus the name. For example, "inout" becomes
            // ATTR_inout, the same key report() reads for pads.
            demo.findNode(node).updateParam(Variable.newKey("ATTR_" + param), value, ep);
        }
        // the client has its own copy of the database: the cell is looked up there
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> {
            WindowFrame.createEditWindow(Library.findLibrary("5400TP094").findNodeProto("demo{sch}"));
            ElectricHarness.dcsMenuItem("Autotracing").run();
        }));
        // Queued after the step that runs autotracing, so the report's job starts only after that
        // step.
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> new ReportJob().startJob()));
    }

    /**
     * Reads the results in a job, where the database may be examined.
     */
    private static class ReportJob extends Job {

        ReportJob() {
            // An examine job reads the database without changing it.
            super("Report autotracing", User.getUserTool(), Job.Type.SERVER_EXAMINE, null, null, Job.Priority.USER);
        }

        @Override
        public boolean doIt() {
            Library lib = Library.findLibrary("5400TP094");
            report(lib, lib.findNodeProto("demo{sch}"));
            return true;
        }
    }

    private static void report(Library lib, Cell demo) {
        String errors = ERRORS.toString();
        // 25 is the length of "HardFunctionalException: ", so the substring starts at the message
        // itself. Only the text up to the first line break is kept.
        int at = errors.indexOf("HardFunctionalException: ");
        if (at >= 0) {
            ElectricHarness.report("message: " + errors.substring(at + 25).split("\\R")[0]);
        }
        File results = new File(LinksHolder.ANALOG_CONFIG_PATH);
        if (results.exists()) {
            try {
                // The expected layout is a checksum, then "{", then the records, then "}". A file
                // with fewer than three lines makes get or subList throw, and this is rethrown as
                // IllegalStateException.
                List<String> lines = Files.readAllLines(results.toPath());
                ElectricHarness.report(lines.get(0));
                ElectricHarness.report(lines.get(1));
                ElectricHarness.report(new TreeSet<>(lines.subList(2, lines.size() - 1)));
                ElectricHarness.report(lines.get(lines.size() - 1));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // When autotracing failed (the pad-number case), the generated cell is missing, so only
        // the message and nothing else is reported.
        Cell chip = lib.findNodeProto("5400TP094_autotracing{sch}");
        if (chip == null) {
            return;
        }
        TreeSet<String> keys = new TreeSet<>();
        TreeSet<String> wide = new TreeSet<>();
        for (Iterator<ArcInst> itr = chip.getArcs(); itr.hasNext(); ) {
            ArcInst arc = itr.next();
            // Only universal arcs are counted; plain wires, such as the ones that were already in
            // the cell, are skipped.
            if (arc.getProto() != Generic.tech().universal_arc) continue;
            String head = arc.getHeadPortInst().getPortProto().getName();
            if (head.startsWith("mAd")) {
                keys.add(arc.getHeadPortInst().getNodeInst().getName() + "." + head.substring(3, 6));
            } else {
                // Any other universal arc is a highlighted wire, so both of its ends are recorded.
                wide.add(arc.getHeadPortInst().getNodeInst().getName() + "." + head);
                wide.add(arc.getTailPortInst().getNodeInst().getName() + "." + arc.getTailPortInst().getPortProto().getName());
            }
        }
        wide.removeIf(port -> port.startsWith("CB@50"));
        ElectricHarness.report("closed keys " + keys);
        ElectricHarness.report("highlighted " + wide);
        TreeSet<String> pads = new TreeSet<>();
        // Pads are read from demo, not from the generated cell. Every node with an ATTR_inout
        // parameter adds its value, and equal values collapse into one.
        for (Iterator<NodeInst> itr = demo.getNodes(); itr.hasNext(); ) {
            Variable inout = itr.next().getParameter(Variable.newKey("ATTR_inout"));
            if (inout != null) pads.add(inout.getObject().toString());
        }
        ElectricHarness.report("pads " + pads);
    }

    private static class TeeStream extends OutputStream {
        private final OutputStream first;
        private final OutputStream second;

        TeeStream(OutputStream first, OutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void write(int b) throws java.io.IOException {
            // Each byte goes to the original stream first and then to the copy.
            first.write(b);
            second.write(b);
        }
    }
}

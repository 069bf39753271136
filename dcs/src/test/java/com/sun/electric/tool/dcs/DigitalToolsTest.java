/*
 * Drives the DCS menu's FPGA-arguments, pad-synchronization, TCL, Icarus, Verilator and
 * FPGA-configuration items on digital.jelib and the simulation folder, and checks the reported
 * lines and the files written. Each test hands ElectricHarness.run a script that calls the static
 * helpers at the bottom inside the Electric process. Those helpers queue their steps through
 * ElectricHarness.then, so each step runs after the jobs of the one before. answerDialogs starts a
 * background thread that feeds file choosers from a queue, reports and closes message dialogs, and
 * reports gtkwave launches, so a test's expected list follows the order of those reports.
 * removeResults deletes the generated files after each test.
 */
package com.sun.electric.tool.dcs;

import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.dcs.autotracing.PDC.FPGADesign.FpgaArgumentsUI;
import com.sun.electric.tool.user.ui.WindowFrame;

import org.junit.After;
import org.junit.Test;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J6, J11, J12, J14, J15: the FPGA and Verilog tools on the shipped samples (digital.jelib and the
 * simulation folder), through the DCS menu.
 */
public class DigitalToolsTest {

    /**
     * The path is relative, so it resolves against the test's working directory, which the
     * Electric process started by ElectricHarness.run inherits; both sides therefore see the same
     * folder.
     */
    private static final Path SIM = Path.of("simulation");

    /**
     * Runs after every test, passing or failing, so the next test does not see the outputs of the
     * one before.
     */
    @After
    public void removeResults() throws IOException {
        // These are the files the menu items write into simulation; deleteIfExists lets cleanup
        // pass for tests that wrote none of them.
        for (String f : new String[]{"tb.v", "simC", "sim_results.vcd", "Verilog.tcl", "Verilog.inout.tcl", "Verilog.mbs"}) {
            Files.deleteIfExists(SIM.resolve(f));
        }
        if (Files.exists(Path.of("obj_dir"))) {
            try (Stream<Path> files = Files.walk(Path.of("obj_dir"))) {
                // Reverse order puts every path before its parent directory, because Files.delete
                // fails on a non-empty directory; for example, obj_dir/Vcounter goes before
                // obj_dir.
                for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }

    @Test
    public void fpgaArgumentsListModulesOfTheFileAndTakeTheTopModule() throws Exception {
        List<String> out = ElectricHarness.run(true, "DigitalToolsTest.chooseTopModule();");
        // Expected: the two modules read from counter.v, counter kept as top, the window no longer
        // visible after ok, then one message for a file with no module and one for a missing file.
        assertEquals(List.of("modules [counter, dff]", "top counter", "shown false",
                "message There is no module in simulation/counter_tb.cpp",
                "message File with path: simulation/none.v is not found"), out);
    }

    @Test
    public void padSynchronizationReimportsTheKeysOfTheOutputPadsIntoTheFPGA() throws Exception {
        // chip{sch}: the FPGA has key 0A3 (pad 5) closed; counter.inout2.tcl has output pads 12 and 13
        List<String> out = ElectricHarness.run(true, "DigitalToolsTest.takeTopModule(\"simulation/counter.v\", \"counter\");\n"
                + "DigitalToolsTest.open(\"chip{sch}\", \"Synchronize digital pads\", new String[0]);\n"
                + "DigitalToolsTest.reportClosedKeys(\"FPGA_1\");");
        // No mAd0A3 port is listed, so the key closed before the run is expected open afterwards;
        // only keys 0A0 to 0A2 are connected, each through its _1 and _2 ports.
        assertEquals(List.of("modules [counter, dff]", "message Would You Like to synchronize digital pads?",
                "closed [mAd0A0_1, mAd0A0_2, mAd0A1_1, mAd0A1_2, mAd0A2_1, mAd0A2_2]"), out);
    }

    @Test
    public void padSynchronizationReadsThePadTableAgainAfterAFailedRead() throws Exception {
        // the first run finds no DigitalPads.acc; the second, with the table back, closes the keys
        try {
            // movePadTable(false) runs directly while the script runs, before the synchronization
            // that open queues; synchronizeAgainWithThePadTable and reportClosedKeys are queued
            // after that synchronization, in this order.
            List<String> out = ElectricHarness.run(true, "DigitalToolsTest.takeTopModule(\"simulation/counter.v\", \"counter\");\n"
                    + "DigitalToolsTest.movePadTable(false);\n"
                    + "DigitalToolsTest.open(\"chip{sch}\", \"Synchronize digital pads\", new String[0]);\n"
                    + "DigitalToolsTest.synchronizeAgainWithThePadTable();\n"
                    + "DigitalToolsTest.reportClosedKeys(\"FPGA_1\");");
            // The missing-table error is matched anywhere in the joined output, since the test
            // does not pin the full message line.
            assertTrue(String.join(" ", out).contains("DigitalPads.acc is not found"));
            // Only the last line is checked: reportClosedKeys, queued after the second
            // synchronization, reports it last.
            assertEquals("closed [mAd0A0_1, mAd0A0_2, mAd0A1_1, mAd0A1_2, mAd0A2_1, mAd0A2_2]", out.get(out.size() - 1));
        } finally {
            // This is in finally so that a failed assertion still puts DigitalPads.acc back for
            // later tests; movePadTable does nothing when the file is already in place.
            movePadTable(true);
        }
    }

    @Test
    public void digitalTclListsPadsAndPlacedBlocks() throws Exception {
        // Nothing reported is checked here; the test reads the two TCL files the item writes into
        // simulation.
        ElectricHarness.run(true, "DigitalToolsTest.open(\"digital{sch}\", \"Create digital TCL\", new String[0]);");
        List<String> tcl = Files.readAllLines(SIM.resolve("Verilog.tcl"));
        assertEquals("set xc_input { input1 input2 }", tcl.get(0));
        assertEquals("set xc_clock { clock_in1 clock_out1 }", tcl.get(4));
        assertTrue(tcl.contains("xc_inst input1  xa_ib  { pad=input1 y=a} {inp_io=1}"));
        assertTrue(tcl.contains("xc_inst output2  xa_ob  { a=q2 pad=output2} {out_io=1}"));
        assertTrue(tcl.contains("xc_inst clock_out1  xa_clk_ob  { a=clk pad=clock_out1} {clk_out_io=1}"));
        // unplaced and2: no map line; dff2 in the last row gets the extra FPGA_CELL1 segment
        assertTrue(tcl.contains("xc_inst and1 AND2  { a=a b=b y=ab }"));
        // The trailing space is part of the expected line, because contains compares whole lines.
        assertTrue(tcl.contains("xc_map_inst dff1 R5C7.CLB.LE1 "));
        assertTrue(tcl.contains("xc_map_inst dff2 R23C39.FPGA_CELL1.CLB.LE2 "));
        // Verilog.inout.tcl is compared whole: in both sets the entries are expected sorted by
        // signal name and wrapped in braces.
        assertEquals(List.of("set xc(inout) {", "{clock_in1 FROM_PAD_CLK1}", "{clock_out1 TO_PAD_CLK2}", "{input1 FROM_PAD5}",
                        "{input2 FROM_PAD6}", "{output1 TO_PAD12}", "{output2 TO_PAD13}", "}", "set xc(inout_type) {",
                        "{clock_in1 xa_clk_ib a }", "{clock_out1 xa_clk_ob x }", "{input1 xa_ib a }", "{input2 xa_ib a }", "{output1 xa_ob x }", "{output2 xa_ob x }", "}"),
                Files.readAllLines(SIM.resolve("Verilog.inout.tcl")));
    }

    @Test
    public void icarusSimulatesTheTestBenchOfTBAndOpensTheWaveform() throws Exception {
        List<String> out = ElectricHarness.run(true,
                "DigitalToolsTest.open(\"simulation{sch}\", \"Simulate Verilog (Icarus)\", new String[]{\"simulation/counter.v\"});");
        // gtkwave's reported argument is the absolute VCD path, so the expected line is built from
        // the same absolute path.
        Path vcd = SIM.resolve("sim_results.vcd").toAbsolutePath();
        assertEquals(List.of("message Simulation done. Starting gtkwave.", "gtkwave " + vcd), out);
        // tb.v is the text of TB's Verilog view
        assertEquals("module tb;", Files.readAllLines(SIM.resolve("tb.v")).get(2));
        String waves = Files.readString(vcd);
        assertTrue(waves.contains("$scope module dut $end"));
        assertTrue(waves.contains("$var wire 1 ") && waves.contains(" carry $end"));
    }

    @Test
    public void icarusStopsWhenTheVerilogDoesNotCompile() throws Exception {
        // The temp file holds an unterminated module header, so compilation fails and no
        // simulation or gtkwave follows; deleteOnExit removes the file when the test JVM ends.
        Path broken = Files.createTempFile("broken", ".v");
        Files.writeString(broken, "module broken(\n");
        broken.toFile().deleteOnExit();
        List<String> out = ElectricHarness.run(true,
                "DigitalToolsTest.open(\"simulation{sch}\", \"Simulate Verilog (Icarus)\", new String[]{\"" + broken + "\"});");
        assertEquals(List.of("message Compilation failed."), out);
    }

    @Test
    public void verilatorBuildsTheModelOfTheVerilogAndItsTestBench() throws Exception {
        // runItem is called with no cell opened; the item's two file dialogs get the Verilog file
        // and then the C++ test bench, in queue order.
        List<String> out = ElectricHarness.run(true, "DigitalToolsTest.runItem(\"Build Verilog model (Verilator)\", "
                + "new String[]{\"simulation/counter.v\", \"simulation/counter_tb.cpp\"});\n"
                + "DigitalToolsTest.runModel();");
        assertEquals(List.of("model ran 0"), out);
        // The model writes its trace into obj_dir, which removeResults deletes afterwards.
        assertTrue(Files.readString(Path.of("obj_dir/counter.vcd")).contains(" carry $end"));
    }

    @Test
    public void fpgaConfigurationHasOneLinePerRowOfTheBitNumbers() throws Exception {
        List<String> out = ElectricHarness.run(true,
                "DigitalToolsTest.runItem(\"Translate FPGA configuration\", new String[0]);");
        Path mbs = SIM.resolve("Verilog.mbs").toAbsolutePath();
        assertEquals(List.of("message FPGA configuration written to " + mbs), out);
        List<String> lines = Files.readAllLines(mbs);
        // The checksum covers every line after the first, joined by newlines with one trailing
        // newline. The first line holds the checksum itself, so it is left out.
        String blocks = String.join("\n", lines.subList(1, lines.size())) + "\n";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(blocks.getBytes("UTF-8"));
        // the standard 32-digit form: bytes below 0x10 keep their leading zero
        assertEquals("md5_checksum: " + String.format("%032x", new java.math.BigInteger(1, md5)), lines.get(0));
        // Verilog.bitnum: 1005 1010 1637 2000 2300 23100; columns are mirrored (637 - column), then
        // 10 row bits, least significant first
        Set<String> rows = new HashSet<>(lines.subList(2, lines.size() - 1));
        assertEquals(Set.of(row(1, 632, 627, 0), row(2, 637, 337), row(23, 537)), rows);
    }

    @Test
    public void badBitNumberLineStopsTheTranslationWithAMessage() throws Exception {
        // The shipped bytes are saved before the file is overwritten with a good line and a bad
        // one, and the finally block writes them back.
        Path bitnum = SIM.resolve("Verilog.bitnum");
        byte[] shipped = Files.readAllBytes(bitnum);
        try {
            Files.writeString(bitnum, "1005\nx\n");
            List<String> out = ElectricHarness.run(true,
                    "DigitalToolsTest.runItem(\"Translate FPGA configuration\", new String[0]);");
            // The message carries the absolute path and the NumberFormatException text produced by
            // parsing "x".
            assertEquals(List.of("message Wrong bit number in " + bitnum.toAbsolutePath() + ": For input string: \"x\""), out);
        } finally {
            Files.write(bitnum, shipped);
        }
    }

    /**
     * Builds the expected text of one row line: 638 column characters, with '1' at each given
     * index and '0' elsewhere, followed by the row number as 10 bits.
     */
    private static String row(int row, int... ones) {
        char[] bits = new char[648];
        java.util.Arrays.fill(bits, '0');
        for (int one : ones) {
            bits[one] = '1';
        }
        // %10s pads the binary string on the left with spaces, which become zeros; reversing puts
        // the least significant bit first. For example, row 2 gives "10", then "0000000010", then
        // "0100000000".
        String rowBits = new StringBuilder(String.format("%10s", Integer.toBinaryString(row)).replace(' ', '0')).reverse().toString();
        return new String(bits, 0, 638) + rowBits;
    }

    // ---- called from the test scripts, inside Electric ----

    /** Reads digital.jelib; once the script's job is over, opens the cell and runs the menu item on it. */
    public static void open(String cellName, String item, String[] files) throws IOException {
        // ElectricHarness.open reads the library at once but only queues the window. runItem is
        // queued after it, so the item acts on that cell's window.
        ElectricHarness.open("digital", cellName);
        ElectricHarness.then(() -> runItem(item, files));
    }

    /** Runs the menu item on the event thread, as a click does; its dialogs get the files in turn. */
    public static void runItem(String item, String[] files) {
        // The answering thread starts before the item runs. Modal dialogs the item opens inside
        // onEdt's invokeAndWait are closed by that thread, so the call does not block forever.
        answerDialogs(files);
        ElectricHarness.onEdt(() -> ElectricHarness.dcsMenuItem(item).run());
    }

    /** Once the model is built (verilator is not waited for), runs it. */
    public static void runModel() {
        ElectricHarness.then(() -> {
            try {
                File model = new File("obj_dir/Vcounter");
                // Polls every 100 ms, at most 1500 times (150 s), until verilator's build leaves
                // an executable.
                for (int i = 0; i < 1500 && !model.canExecute(); i++) {
                    Thread.sleep(100);
                }
                Thread.sleep(500);
                // The model runs in obj_dir, so its trace lands where the test reads
                // obj_dir/counter.vcd.
                Process p = new ProcessBuilder(model.getAbsolutePath()).directory(model.getParentFile()).start();
                p.waitFor(30, TimeUnit.SECONDS);
                // If the process still runs after 30 s, exitValue throws
                // IllegalThreadStateException. That exception is not caught here and reaches
                // exitAfterJobs, which reports it as an ERROR line.
                ElectricHarness.report("model ran " + p.exitValue());
            } catch (IOException | InterruptedException e) {
                ElectricHarness.report("ERROR " + e);
            }
        });
    }

    /**
     * Takes counter as top module, reports what FpgaArgumentsUI holds and whether the window still
     * shows, then reads two bad paths in the same window so each raises a reported message.
     */
    public static void chooseTopModule() throws Exception {
        answerDialogs(new String[0]);
        Window ui = takeTopModule("simulation/counter.v", "counter");
        ElectricHarness.report("top " + FpgaArgumentsUI.getTopModule());
        ElectricHarness.report("shown " + ui.isVisible());
        for (String wrong : new String[]{"simulation/counter_tb.cpp", "simulation/none.v"}) {
            // Each path gets its own onEdt call, which returns only after the answering thread
            // closes its message, so the two reports keep this order.
            ElectricHarness.onEdt(() -> {
                ElectricHarness.find(ui, JTextField.class, "verilogPath").setText(wrong);
                ElectricHarness.find(ui, JButton.class, "read").doClick();
            });
        }
    }

    /** In the FPGA arguments window: reads the modules of the file, reports them and takes the module. */
    public static Window takeTopModule(String file, String module) throws Exception {
        ElectricHarness.dcsMenuItem("FPGA arguments").run();
        // The window is taken from the static field fpgaUI by reflection; setAccessible lifts the
        // access check so a non-public field can be read.
        Field field = FpgaArgumentsUI.class.getDeclaredField("fpgaUI");
        field.setAccessible(true);
        Window ui = (Window) field.get(null);
        JComboBox<?> modules = ElectricHarness.find(ui, JComboBox.class, "topModule");
        ElectricHarness.onEdt(() -> {
            ElectricHarness.find(ui, JTextField.class, "verilogPath").setText(file);
            ElectricHarness.find(ui, JButton.class, "read").doClick();
        });
        // The combo box is read after onEdt returns, so it holds what the read button loaded; for
        // counter.v that is [counter, dff].
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < modules.getItemCount(); i++) {
            names.add(modules.getItemAt(i));
        }
        ElectricHarness.report("modules " + names);
        ElectricHarness.onEdt(() -> {
            modules.setSelectedItem(module);
            ElectricHarness.find(ui, JButton.class, "ok").doClick();
        });
        return ui;
    }

    /** Moves the digital pad table away, or back. */
    public static void movePadTable(boolean back) {
        Path pads = Path.of("accessory/PDC/DigitalPads.acc");
        Path away = Path.of("accessory/PDC/DigitalPads.acc.away");
        try {
            // Moves only when the source exists, so a repeated call in the same direction does
            // nothing; Files.move without options fails if the target already exists, and that
            // failure is rethrown unchecked.
            if (Files.exists(back ? away : pads)) {
                Files.move(back ? away : pads, back ? pads : away);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Once the jobs are over, puts the pad table back and runs the synchronization again. */
    public static void synchronizeAgainWithThePadTable() {
        // Queued through then, so the table comes back only after the first, failing
        // synchronization and its jobs are over.
        ElectricHarness.then(() -> {
            movePadTable(true);
            ElectricHarness.onEdt(() -> ElectricHarness.dcsMenuItem("Synchronize digital pads").run());
        });
    }

    /** Once the jobs are over, reports the connected key ports of the node. */
    public static void reportClosedKeys(String nodeName) {
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> {
            NodeInst fpga = WindowFrame.getCurrentCell().findNode(nodeName);
            List<String> closed = new ArrayList<>();
            for (Iterator<PortInst> it = fpga.getPortInsts(); it.hasNext(); ) {
                PortInst port = it.next();
                if (port.hasConnections()) {
                    closed.add(port.getPortProto().getName());
                }
            }
            // Sorting makes the report independent of port order; for example, mAd0A0_1 comes
            // before mAd0A0_2.
            Collections.sort(closed);
            ElectricHarness.report("closed " + closed);
        }));
    }

    /**
     * Answers the dialogs the job shows: file choosers get the files in turn; messages are reported
     * and closed; gtkwave is reported with its arguments and closed.
     */
    private static void answerDialogs(String[] files) {
        Deque<String> queue = new ArrayDeque<>(List.of(files));
        // Holds the dialogs and gtkwave pids already handled. add returns false on a repeat, so
        // each is answered once even while it stays in Window.getWindows. Only the answering
        // thread touches it.
        Set<Object> answered = new HashSet<>();
        Thread answerer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Interruption is the only way out of the loop; otherwise the thread runs
                    // until Electric exits.
                    return;
                }
                for (Window w : Window.getWindows()) {
                    if (!(w instanceof JDialog) || !w.isShowing() || !answered.add(w)) {
                        continue;
                    }
                    JFileChooser chooser = ElectricHarness.find(w, JFileChooser.class, null);
                    JOptionPane pane = ElectricHarness.find(w, JOptionPane.class, null);
                    if (chooser != null) {
                        // Each chooser takes the next queued file, made absolute against the
                        // working directory.
                        File file = new File(queue.poll()).getAbsoluteFile();
                        // The chooser is changed through invokeLater because this thread is not
                        // the event thread; approveSelection closes the chooser with the file
                        // chosen.
                        SwingUtilities.invokeLater(() -> {
                            chooser.setSelectedFile(file);
                            chooser.approveSelection();
                        });
                    } else if (pane != null) {
                        ElectricHarness.report("message " + pane.getMessage());
                        // Setting a value on the pane closes the dialog that JOptionPane built,
                        // returning control to the code that showed it.
                        SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
                    }
                }
                // Child processes whose command ends in /gtkwave are reported with their arguments
                // once per pid, then destroyed so no viewer is left running.
                ProcessHandle.current().descendants()
                        .filter(p -> p.info().command().orElse("").endsWith("/gtkwave") && answered.add(p.pid()))
                        .forEach(p -> {
                            ElectricHarness.report("gtkwave " + String.join(" ", p.info().arguments().orElse(new String[0])));
                            p.destroy();
                        });
            }
        });
        // As a daemon, the thread does not keep the JVM alive on its own.
        answerer.setDaemon(true);
        answerer.start();
    }
}

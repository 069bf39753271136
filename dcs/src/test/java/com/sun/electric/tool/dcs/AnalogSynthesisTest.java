package com.sun.electric.tool.dcs;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.network.Netlist;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynExtractor;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure;
import com.sun.electric.tool.dcs.AnalogSynthesis.AnalogSynthesizer;
import com.sun.electric.tool.io.FileType;
import com.sun.electric.tool.io.input.LibraryFiles;

import org.junit.Test;

import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;

/**
 * J10: analog synthesis of ASyn text into the current schematic (blocks of the shipped library
 * "symbol", the FPGA of asyn.jelib), through the DCS menu, and the rules it builds blocks by.
 */
public class AnalogSynthesisTest {

    /**
     * The ASyn parser on the shipped sample, on a syntax error, on a port that is input and output,
     * and on a differential expression with a right pair.
     */
    @Test
    public void parserReadsModulesPadsAndVerilogAndStopsAtASyntaxError() throws Exception {
        List<String> out = ElectricHarness.run(false,
                "AnalogSynthesisTest.readSymbols();\n"
                        + "AnalogSynthesisTest.parse(new String(java.nio.file.Files.readAllBytes(new File(\"asyn/amp_switch.txt\").toPath())));\n"
                        + "AnalogSynthesisTest.parse(\"module buf(a) { return (a); }\\nbuf(1);\");\n"
                        + "AnalogSynthesisTest.parse(\"module d(ip, im, a, b) { {op, om} = {ip, im} - {a, b}; return (op, om); }\\n"
                        + "d(1, 2, 3, 4) -> (5, 6);\");\n"
                        + "AnalogSynthesisTest.parse(\"module amp(in) {\\n  out = in * ;\\n  return (out);\\n}\");\n");
        assertEquals(List.of(
                "pads {1=INOUT, 2=INOUT, 3=INOUT, 4=INOUT, 5=INOUT, 6=INOUT} instances 2",
                "verilog [, module top(input a, output b);,   assign b = a;, endmodule, ]",
                "pads {1=INOUT} instances 1",
                "verilog []",
                "pads {1=INOUT, 2=INOUT, 3=INOUT, 4=INOUT, 5=INOUT, 6=INOUT} instances 1",
                "right pair 3:INOUT 4:INOUT",
                "verilog []",
                "error line 2:13 mismatched input ';' expecting {'(', '!', FRACTION, NUMBER, ID}"), out);
    }

    /**
     * The sample through the menu: blocks placed, set and wired, the FPGA's Verilog view filled; a
     * syntax error shows the parser's message, a module defined twice the visitor's.
     */
    @Test
    public void synthesisFromTheMenuBuildsTheSampleAndFillsTheFpga() throws Exception {
        Path bad = Files.createTempFile("asyn", ".txt");
        Files.writeString(bad, "module amp(in) {\n  out = in * ;\n  return (out);\n}\n");
        Path twice = Files.createTempFile("asyn", ".txt");
        Files.writeString(twice, "module amp(in) { return (in); }\nmodule amp(in) { return (in); }\n");
        List<String> out = ElectricHarness.run(true,
                "AnalogSynthesisTest.open(\"synthesis{sch}\");\n"
                        + "AnalogSynthesisTest.menuWithFile(\"Analog synthesis\", \"" + bad + "\");\n"
                        + "AnalogSynthesisTest.menuWithFile(\"Analog synthesis\", \"" + twice + "\");\n"
                        + "AnalogSynthesisTest.menuWithFile(\"Analog synthesis\", \"asyn/amp_switch.txt\");\n"
                        + "AnalogSynthesisTest.reportCircuit();\n");
        Files.delete(bad);
        Files.delete(twice);
        assertEquals(List.of(
                "message line 2:13 mismatched input ';' expecting {'(', '!', FRACTION, NUMBER, ID}",
                "message Module amp is defined more than once",
                "net PAM_COMP.INM_1 pad4",
                "net PAM_COMP.INP pad3",
                "net PAM_COMP.OUT SWITCH.aCtrl",
                "net PAM_NEG_CAP_FB.INM_1 VSS.VSS",
                "net PAM_NEG_CAP_FB.INP pad1",
                "net PAM_NEG_CAP_FB.OUT pad2",
                "net SWITCH.P1 pad6",
                "net SWITCH.P2 pad5",
                "node PAM_NEG_CAP_FB R1=2 R2=1",
                "verilog [, module top(input a, output b);,   assign b = a;, endmodule]"), out);
    }

    /** Divider (coefficient below 1), sum and differential amplifier in one schematic. */
    @Test
    public void rulesBuildDividerSumAndDifferentialAmplifier() throws Exception {
        List<String> out = ElectricHarness.run(true,
                "AnalogSynthesisTest.open(\"rules{sch}\");\n"
                        + "AnalogSynthesisTest.synthesize(\"module div(x) { y = x * 1/3; return (y); }\\n"
                        + "module add(a, b) { y = a + b; return (y); }\\n"
                        + "module d(ip, im) { {op, om} = {ip, im} * 2; return (op, om); }\\n"
                        + "div(1) -> (2);\\nadd(3, 4) -> (5);\\nd(6, 7) -> (8, 9);\");\n"
                        + "AnalogSynthesisTest.reportCircuit();\n");
        assertEquals(List.of(
                "net PAM_CAP_FULL_DIFF.INM_1 pad7",
                "net PAM_CAP_FULL_DIFF.INP_1 pad6",
                "net PAM_CAP_FULL_DIFF.OUTM pad9",
                "net PAM_CAP_FULL_DIFF.OUTP pad8",
                "net PAM_NEG_CAP_FB.INM_1 VSS.VSS",
                "net PAM_NEG_CAP_FB.INP RES.P4 RES.P4 wires 2",
                "net PAM_NEG_CAP_FB.OUT pad5",
                "net RES.P1 RES.P4 pad2",
                "net RES.P1 pad1",
                "net RES.P1 pad3",
                "net RES.P1 pad4",
                "net RES.P4 VSS.VSS",
                "node PAM_NEG_CAP_FB R1=1 R2=1",
                "node RES R=160",
                "node RES R=80",
                "node RES R=80",
                "node RES R=80"), out);
    }

    /**
     * An equality repeated in reverse leaves its two pads on one net; positional ports fill the
     * module points that a named port (not the first) leaves.
     */
    @Test
    public void rulesUniteNetsOnceAndMapPositionalPortsAroundNamedOnes() throws Exception {
        List<String> out = ElectricHarness.run(true,
                "AnalogSynthesisTest.open(\"unite{sch}\");\n"
                        + "AnalogSynthesisTest.synthesize(\"module loop(a) { b = a; a = b; return (b); }\\n"
                        + "module cmp(a, b) { y = a > b; return (y); }\\nloop(1) -> (2);\\ncmp(b=4, 3) -> (5);\");\n"
                        + "AnalogSynthesisTest.reportCircuit();\n");
        assertEquals(List.of("net PAM_COMP.INM_1 pad4", "net PAM_COMP.INP pad3", "net PAM_COMP.OUT pad5", "net pad1 pad2"), out);
    }

    /** Called in a script: reads the library "symbol", whose cells are the black boxes of ASyn. */
    public static void readSymbols() throws MalformedURLException {
        read("symbol");
    }

    /**
     * Called in a script: parses the text and reports the pads, the number of top instances, the
     * right pairs of their differential expressions and the Verilog code, or the syntax error.
     */
    public static void parse(String text) {
        try {
            ASynStructure structure = new ASynExtractor(null, text).parseASyn();
            Map<String, String> pads = new TreeMap<>();
            structure.getInoutMap().forEach((name, inout) -> {
                if (inout.getType() == ASynStructure.INOUT_TYPE.INOUT) pads.put(name, inout.getType().toString());
            });
            ElectricHarness.report("pads " + pads + " instances " + structure.getRoots().size());
            structure.getRoots().forEach(root -> root.getInstance().getModule().getDiffExpressions().forEach(exp ->
                    ElectricHarness.report("right pair " + exp.getRightPositive() + " " + exp.getRightNegative())));
            ElectricHarness.report("verilog " + List.of(structure.getVerilogCode().split("\n", -1)));
        } catch (RuntimeException e) {
            ElectricHarness.report("error " + e.getMessage());
        }
    }

    /**
     * Called in a script: reads "symbol" and asyn.jelib, makes the cell (with the core of the chip)
     * when asyn.jelib lacks it, and once the script's job is over shows it in a window.
     */
    public static void open(String cellName) throws MalformedURLException {
        readSymbols();
        Library lib = ElectricHarness.open("asyn", cellName);
        Cell cell = lib.findNodeProto(cellName);
        if (cell == null) {
            EditingPreferences ep = EditingPreferences.getInstance();
            cell = Cell.makeInstance(ep, lib, cellName);
            Cell core = Library.findLibrary("5400TP094").findNodeProto("5400TP094_core{ic}");
            NodeInst.makeInstance(core, ep, new Point2D.Double(0, 0), core.getDefWidth(), core.getDefHeight(), cell);
        }
    }

    /** Once the jobs before are over: synthesises the text into the current cell, as the menu item does. */
    public static void synthesize(String text) {
        ElectricHarness.then(() -> ElectricHarness.onEdt(() ->
                new AnalogSynthesizer(new ASynExtractor(null, text).parseASyn()).synthesis()));
    }

    /**
     * Once the jobs before are over: runs the DCS menu item and chooses the file in its dialog;
     * reports the message it shows, if any, or returns once its jobs have started.
     */
    public static void menuWithFile(String item, String path) {
        ElectricHarness.then(() -> {
            SwingUtilities.invokeLater(() -> ElectricHarness.dcsMenuItem(item).run());
            boolean chosen = false;
            for (int i = 0; i < 300; i++) {
                sleep();
                for (Window w : Window.getWindows()) {
                    if (!(w instanceof JDialog) || !w.isShowing()) continue;
                    JFileChooser chooser = ElectricHarness.find(w, JFileChooser.class, null);
                    JOptionPane pane = ElectricHarness.find(w, JOptionPane.class, null);
                    if (chooser != null && !chosen) {
                        ElectricHarness.onEdt(() -> {
                            chooser.setSelectedFile(new File(path).getAbsoluteFile());
                            chooser.approveSelection();
                        });
                        chosen = true;
                    } else if (pane != null) {
                        ElectricHarness.report("message " + pane.getMessage());
                        ElectricHarness.onEdt(w::dispose);
                        return;
                    }
                }
                if (chosen && Job.getAllJobs().hasNext()) return;
            }
            throw new IllegalStateException(item + " neither started a job nor showed a message");
        });
    }

    /**
     * Once the jobs before are over: reports the nets between the blocks of "symbol" in the current
     * cell ("pad N" for the INPUT with inout N), the wires at an amplifier input that joins several
     * ports, the parameters of the blocks, and the text of the FPGA's Verilog view.
     */
    public static void reportCircuit() {
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> {
            Cell cell = Job.getUserInterface().getCurrentCell();
            Netlist netlist = cell.getNetlist();
            Map<String, List<String>> nets = new TreeMap<>();
            Map<String, Integer> wires = new TreeMap<>();
            List<String> lines = new ArrayList<>();
            for (Iterator<NodeInst> itr = cell.getNodes(); itr.hasNext(); ) {
                NodeInst ni = itr.next();
                if (!(ni.getProto() instanceof Cell) || !((Cell) ni.getProto()).getLibrary().getName().equals("symbol")) continue;
                String type = ni.getProto().getName();
                StringBuilder params = new StringBuilder("node " + type);
                for (Iterator<Variable> vars = ni.getParameters(); vars.hasNext(); ) {
                    Variable var = vars.next();
                    params.append(" ").append(var.getTrueName()).append("=").append(var.getObject());
                }
                if (!type.equals("INPUT") && ni.getParameters().hasNext()) lines.add(params.toString());
                for (Iterator<PortInst> ports = ni.getPortInsts(); ports.hasNext(); ) {
                    PortInst pi = ports.next();
                    String net = netlist.getNetwork(pi).describe(false);
                    nets.computeIfAbsent(net, k -> new ArrayList<>()).add(type.equals("INPUT")
                            ? "pad" + ni.getParameters().next().getObject() : type + "." + pi.getPortProto().getName());
                    if (pi.getPortProto().getName().equals("INP")) {
                        int n = 0;
                        for (Iterator<?> c = pi.getConnections(); c.hasNext(); c.next()) n++;
                        wires.put(net, n);
                    }
                }
            }
            nets.forEach((name, ports) -> {
                if (ports.size() < 2) return;
                ports.sort(null);
                lines.add("net " + String.join(" ", ports) + (ports.size() > 2 && wires.containsKey(name) ? " wires " + wires.get(name) : ""));
            });
            lines.sort(null);
            lines.forEach(ElectricHarness::report);
            Cell fpga = Library.findLibrary("asyn").findNodeProto("FPGA{ver}");
            if (cell.getName().equals("synthesis")) ElectricHarness.report("verilog " + List.of(fpga.getTextViewContents()));
        }));
    }

    private static Library read(String name) throws MalformedURLException {
        Library lib = Library.findLibrary(name);
        return lib != null ? lib : LibraryFiles.readLibrary(EditingPreferences.getInstance(),
                new File(name + ".jelib").toURI().toURL(), null, FileType.JELIB, false);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

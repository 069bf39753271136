package com.sun.electric.tool.dcs;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.user.ui.EditWindow;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Helpers for the tests on the shipped PAIS, PIKL and PAMS sample libraries (5400TP035.jelib,
 * 5400TP055A_008.jelib, 5400TP045A_031.jelib in the project folder): called from test scripts.
 */
public final class CoreSamples {

    private CoreSamples() {
    }

    /** Once the jobs before are over: runs the DCS menu item on the event thread, as a user does. */
    public static void item(String name) {
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> ElectricHarness.dcsMenuItem(name).run()));
    }

    /** Once the jobs before are over: runs the DCS menu item and chooses this file in its file dialog. */
    public static void itemWithFile(String name, String path) {
        ElectricHarness.then(() -> {
            SwingUtilities.invokeLater(() -> ElectricHarness.dcsMenuItem(name).run());
            for (int i = 0; i < 100; i++) {
                sleep();
                for (Window w : Window.getWindows()) {
                    JFileChooser chooser = w instanceof JDialog && w.isShowing() ? ElectricHarness.find(w, JFileChooser.class, null) : null;
                    if (chooser != null) {
                        ElectricHarness.onEdt(() -> {
                            chooser.setSelectedFile(new File(path).getAbsoluteFile());
                            chooser.approveSelection();
                        });
                        return;
                    }
                }
            }
            throw new IllegalStateException("No file dialog");
        });
    }

    /** Once the jobs before are over: runs the DCS menu item and reports the message of what it throws. */
    public static void itemForError(String name) {
        ElectricHarness.then(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> ElectricHarness.dcsMenuItem(name).run());
                ElectricHarness.report("no error");
            } catch (InvocationTargetException e) {
                ElectricHarness.report(e.getCause().getMessage());
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Once the jobs before are over: highlights the arcs of the current cell with these names. */
    public static void highlightArcs(String first, String second) {
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> {
            EditWindow wnd = EditWindow.getCurrent();
            wnd.getHighlighter().clear();
            for (String name : new String[]{first, second}) {
                ArcInst ai = wnd.getCell().findArc(name);
                wnd.getHighlighter().addElectricObject(ai, wnd.getCell());
            }
            wnd.getHighlighter().finished();
        }));
    }

    /** Closed keys of a cell: "node.mAdXXX" for every connected key port ending in _1. */
    public static Set<String> closedKeys(Cell cell) {
        Set<String> keys = new TreeSet<>();
        for (Iterator<NodeInst> itr = cell.getNodes(); itr.hasNext(); ) {
            NodeInst ni = itr.next();
            for (Iterator<PortInst> ports = ni.getPortInsts(); ports.hasNext(); ) {
                PortInst pi = ports.next();
                String name = pi.getPortProto().getName();
                if (name.startsWith("mAd") && name.endsWith("_1") && pi.hasConnections()) {
                    keys.add(ni.getName() + "." + name.substring(0, name.length() - 2));
                }
            }
        }
        return keys;
    }

    /** Arcs of a cell: "proto width" for each one, e.g. "Universal 0.5". */
    public static Set<String> arcs(Cell cell) {
        Set<String> arcs = new TreeSet<>();
        for (Iterator<ArcInst> itr = cell.getArcs(); itr.hasNext(); ) {
            ArcInst ai = itr.next();
            arcs.add(ai.getHeadPortInst().getNodeInst().getName() + "-" + ai.getTailPortInst().getNodeInst().getName()
                    + " " + ai.getProto().getName() + " " + ai.getLambdaBaseWidth());
        }
        return arcs;
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

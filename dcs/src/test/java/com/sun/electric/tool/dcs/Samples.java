package com.sun.electric.tool.dcs;

import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.user.ui.EditWindow;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for tests on the shipped sample design (samples.jelib in the project folder, which uses
 * the blocks of 5400TP094.jelib): run inside Electric, from test scripts.
 */
public final class Samples {

    private Samples() {
    }

    /** Highlights the node of the current cell with this name in the current window. */
    public static void highlight(String nodeName) {
        ElectricHarness.onEdt(() -> {
            EditWindow wnd = EditWindow.getCurrent();
            NodeInst ni = wnd.getCell().findNode(nodeName);
            wnd.getHighlighter().clear();
            wnd.getHighlighter().addElectricObject(ni, wnd.getCell());
            wnd.getHighlighter().finished();
        });
    }

    /** Runs the DCS menu item on the event thread as a user does; returns what it printed meanwhile. */
    public static String runItem(String name) {
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true));
        try {
            ElectricHarness.onEdt(() -> ElectricHarness.dcsMenuItem(name).run());
        } finally {
            System.setOut(out);
        }
        return text.toString();
    }

    /** Runs the DCS menu item, which shows a message: returns the message and closes it. */
    public static String runItemForMessage(String name) throws InterruptedException {
        SwingUtilities.invokeLater(() -> ElectricHarness.dcsMenuItem(name).run());
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    ElectricHarness.onEdt(w::dispose);
                    return String.valueOf(pane.getMessage());
                }
            }
        }
        return null;
    }
}

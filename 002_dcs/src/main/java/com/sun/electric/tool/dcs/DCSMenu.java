package com.sun.electric.tool.dcs;

import com.sun.electric.Launcher;
import com.sun.electric.tool.user.menus.EMenu;
import com.sun.electric.tool.user.menus.EMenuItem;
import com.sun.electric.tool.user.menus.MenuCommands;

import javax.swing.JOptionPane;

/**
 * The "DCS" menu in Electric's menu bar: each item starts a job of the DCS tools.
 */
public class DCSMenu {

    private DCSMenu() {
    }

    /** Starts Electric with the DCS menu in its menu bar: the menu must be known before the bar is made. */
    public static void main(String[] args) {
        install();
        Launcher.main(args);
    }

    private static void install() {
        MenuCommands.addRTDefinedMenu(new EMenu("DCS",
                item("About DCS", () -> JOptionPane.showMessageDialog(null,
                        "DCS version " + DCSTool.readVersion() + ", language " + DCSTool.getDCSLanguage()))));
    }

    private static EMenuItem item(String name, Runnable job) {
        return new EMenuItem(name) {
            @Override
            public void run() {
                job.run();
            }
        };
    }
}

/*
 * Adds a "DCS" menu to Electric's menu bar and then starts Electric. install() registers the menu
 * with MenuCommands, so it must run before Launcher.main builds the bar. Each entry is a Runnable
 * wrapped by item() into an EMenuItem. Jobs whose calls throw checked or parse exceptions catch
 * them and show the text through Accessory.showMessage, so those errors end the job instead of
 * leaving the menu action.
 */
package com.sun.electric.tool.dcs;

import com.sun.electric.Launcher;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynExtractor;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure;
import com.sun.electric.tool.dcs.AnalogSynthesis.AnalogSynthesizer;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Data.MemoryMap;
import com.sun.electric.tool.dcs.Exceptions.FunctionalException;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.InvalidStructureError;
import com.sun.electric.tool.dcs.Scripts.IcarusVerilogExecution;
import com.sun.electric.tool.dcs.Scripts.PointToPoint;
import com.sun.electric.tool.dcs.Scripts.VerilatorVerilogExecution;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.DigitalTranslator;
import com.sun.electric.tool.dcs.Service.GraphicMap;
import com.sun.electric.tool.dcs.Service.GraphicsSupporter;
import com.sun.electric.tool.dcs.Service.ProjectRecovery.ProjectRecovery;
import com.sun.electric.tool.dcs.Tests.TestEnvironment;
import com.sun.electric.tool.dcs.autotracing.AutotracingTest;
import com.sun.electric.tool.dcs.autotracing.PDC.DigitalLibraryCreator;
import com.sun.electric.tool.dcs.autotracing.PDC.FPGADesign.FpgaArgumentsUI;
import com.sun.electric.tool.dcs.autotracing.PDC.FilterDesign.FilterDesignWindowUIFrame;
import com.sun.electric.tool.dcs.autotracing.PDC.InoutTclAdapter;
import com.sun.electric.tool.user.menus.EMenu;
import com.sun.electric.tool.user.menus.EMenuItem;
import com.sun.electric.tool.user.menus.MenuCommands;
import com.sun.electric.tool.user.ui.TopLevel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBException;

import org.antlr.v4.runtime.misc.ParseCancellationException;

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
        // The items appear in the menu in the order they are passed to the EMenu constructor here.
        MenuCommands.addRTDefinedMenu(new EMenu("DCS",
                item("About DCS", () -> JOptionPane.showMessageDialog(null,
                        "DCS version " + DCSTool.readVersion() + ", language " + DCSTool.getDCSLanguage())),
                item("Autotracing", () -> new AutotracingTest()),
                item("Import keys", ConfigurationManager::importFunction),
                item("Point to point", PointToPoint::pointToPoint),
                item("Widen closed keys", GraphicsSupporter::makeKeysArcsWide),
                item("Analog synthesis", () -> {
                    String path = Accessory.getPathFromUser("ASyn file");
                    // A null path ends the job before any file is read, and nothing is shown.
                    if (path == null) return;
                    try {
                        // The whole file is read as UTF-8 text before parsing. If parsing throws,
                        // the synthesis on the next line never runs.
                        ASynStructure structure = new ASynExtractor(null, Accessory.readFile(path, StandardCharsets.UTF_8)).parseASyn();
                        new AnalogSynthesizer(structure).synthesis();
                    } catch (IOException | ParseCancellationException | HardFunctionalException | InvalidStructureError e) {
                        // ASynExtractor shows the text's errors itself, then throws without a message
                        if (e.getMessage() != null) Accessory.showMessage(e.getMessage());
                    }
                }),
                item("Recover project", () -> {
                    String path = Accessory.getPathFromUser("Configuration file");
                    // Recovery only starts when a path was returned; a null path does nothing.
                    if (path != null) new ProjectRecovery(path).recoveryProcess();
                }),
                item("Filter design", () -> {
                    try {
                        // The current Electric frame is passed to the filter window, which is
                        // shown relative to it.
                        FilterDesignWindowUIFrame.invokeFilterUI(TopLevel.getCurrentJFrame());
                    } catch (FunctionalException e) {
                        Accessory.showMessage(e.getMessage());
                    }
                }),
                item("Graphic map", () -> GraphicMap.instance().exportGraphicMap()),
                item("Self-test", TestEnvironment::invokeTests),
                item("Save memory map", () -> {
                    try {
                        MemoryMap.marshal();
                    } catch (JAXBException | IOException e) {
                        // toString() is used here, unlike the other handlers, so the message also
                        // names the exception class, e.g. "java.io.IOException: ..." rather than
                        // the bare text.
                        Accessory.showMessage(e.toString());
                    }
                }),
                item("FPGA arguments", () -> {
                    try {
                        // InterruptedException and InvocationTargetException are the exceptions
                        // that Swing's EventQueue.invokeAndWait throws, and both are shown to the
                        // user here.
                        FpgaArgumentsUI.invokeFpgaUI();
                    } catch (InterruptedException | InvocationTargetException e) {
                        Accessory.showMessage(e.toString());
                    }
                }),
                item("Create digital TCL", () -> new DigitalLibraryCreator().createDigitalTcl()),
                item("Synchronize digital pads", InoutTclAdapter::requestDIOPSynchronization),
                item("Simulate Verilog (Icarus)", () -> {
                    try {
                        IcarusVerilogExecution.simulateVerilog();
                    } catch (HardFunctionalException e) {
                        Accessory.showMessage(e.getMessage());
                    }
                }),
                item("Build Verilog model (Verilator)", VerilatorVerilogExecution::simulateVerilog),
                item("Translate FPGA configuration", () -> {
                    // The .bitnum path comes from the FPGA block entry of the current PDC project
                    // configuration.
                    String bitnum = PDCProjectConfiguration.getPDCConfiguration().getPathInFileConfigFPGABlock();
                    // The "$" anchors the match to the end of the path, so "sim/top.bitnum"
                    // becomes "sim/top.mbs", while a ".bitnum" earlier in the path is left alone.
                    String mbs = bitnum.replaceFirst("\\.bitnum$", ".mbs");
                    // The file is cleaned before the translation starts, so this step happens even
                    // when the translation then throws.
                    Accessory.cleanFile(mbs);
                    try {
                        // The written text comes from the translator built on the .bitnum file.
                        // The success message is only reached when both the translation and the
                        // write finish without a HardFunctionalException.
                        Accessory.write(mbs, new DigitalTranslator(bitnum).createTrueConfiguration());
                        Accessory.showMessage("FPGA configuration written to " + mbs);
                    } catch (HardFunctionalException e) {
                        Accessory.showMessage(e.getMessage());
                    }
                })));
    }

    /**
     * Adapts a Runnable to Electric's EMenuItem: the item's run() only calls job.run(), so any
     * exception that a job does not catch itself passes out of run() unchanged.
     */
    private static EMenuItem item(String name, Runnable job) {
        return new EMenuItem(name) {
            @Override
            public void run() {
                job.run();
            }
        };
    }
}

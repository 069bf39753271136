/*
 * Asks the user for a Verilog source and a C++ test bench through two file choosers and, only when
 * both are chosen, launches verilator on them as a separate process. The two path methods share
 * the same dialog setup and differ only in title and extension, and simulateVerilog calls them in
 * order, Verilog first.
 */
package com.sun.electric.tool.dcs.Scripts;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a verilator model of a Verilog file with its C++ test bench, in obj_dir of the working
 * directory.
 */
public class VerilatorVerilogExecution {
    private static final Logger logger = LoggerFactory.getLogger(IcarusVerilogExecution.class);

    public static void simulateVerilog() {
        String verilogFilePath = getPathVerilogFromUser();
        String testBenchFilePath = getPathCppFromUser();
        // A cancelled or rejected choice in either dialog ends the method without starting
        // anything; the test bench dialog is still shown when the Verilog choice has already
        // failed.
        if (verilogFilePath == null || testBenchFilePath == null) {
            return;
        }
        // --cc emits C++, --exe links the given .cpp as the main program, --build runs the
        // generated make files, --trace adds waveform tracing and -Wall enables all warnings.
        ProcessBuilder pb = new ProcessBuilder("verilator", "-Wall", "--cc", "--exe", "--build", "--trace",
                testBenchFilePath, verilogFilePath, "-I");
        // verilator's and make's messages go to this JVM's console.
        pb.inheritIO();
        try {
            // The returned process is not waited on, so this method returns as soon as the
            // process starts.
            pb.start();
        } catch (IOException ex) {
            // A failure to start, such as verilator missing from the PATH, is logged at SEVERE
            // through java.util.logging and the method returns normally.
            java.util.logging.Logger.getLogger(VerilatorVerilogExecution.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The chooser opens in the parent of the working directory and shows only .v files; null is
     * returned on cancel or when the absolute path lacks ".v".
     */
    public static String getPathVerilogFromUser() {
        JFileChooser chooser = new JFileChooser();
        File Dir = new File("../");
        chooser.setCurrentDirectory(Dir);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "verilog", "v");
        chooser.setFileFilter(filter);
        chooser.setDialogTitle("Verilog path");
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            String pathToFile = chooser.getSelectedFile().getAbsolutePath();
            // The test is a substring match anywhere in the path, so a name such as x.vh also
            // passes.
            if (!pathToFile.contains(".v")) {
                System.out.println("Wrong File ");
                System.out.println(pathToFile);
                return null;
            }
            return pathToFile;
        } else {
            System.out.println("No Selection ");
            return null;
        }
    }

    /**
     * Same dialog as for Verilog, titled for the test bench and restricted to .cpp; it returns
     * null on cancel or when ".cpp" is absent from the path.
     */
    public static String getPathCppFromUser() {
        JFileChooser chooser = new JFileChooser();
        File Dir = new File("../");
        chooser.setCurrentDirectory(Dir);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "cpp", "cpp");
        chooser.setFileFilter(filter);
        chooser.setDialogTitle("Test bench path");
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            String pathToFile = chooser.getSelectedFile().getAbsolutePath();
            if (!pathToFile.contains(".cpp")) {
                System.out.println("Wrong File ");
                System.out.println(pathToFile);
                return null;
            }
            return pathToFile;
        } else {
            System.out.println("No Selection ");
            return null;
        }
    }
}

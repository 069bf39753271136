/*
 * Runs an Icarus Verilog simulation from the UI. It asks for a design file and writes the TB
 * block's Verilog view to tb.v in the project simulation folder. It then compiles both files with
 * iverilog, runs vvp on the result and opens gtkwave on sim_results.vcd. Each step waits for its
 * process; a failure to start or an interrupt ends the sequence with a message. Helpers find a
 * single node by prototype name and write a node's Verilog view text to a file.
 */
package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.View;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.Accessory;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IcarusVerilogExecution {
    private static final Logger logger = LoggerFactory.getLogger(IcarusVerilogExecution.class);


    public static void simulateVerilog(){
        
        String verilogFilePath = LinksHolder.getProjectSimulationPath() + File.separator + "simulate.v";
        // The user's choice replaces the default path; a cancelled or rejected choice ends the run
        // before any file is written.
        verilogFilePath = getPathFromUser();
        if (verilogFilePath == null) {
            return;
        }
        String tbFilePath = LinksHolder.getProjectSimulationPath() + File.separator + "tb.v";
        // Output of the compile step and input of vvp.
        String simC = LinksHolder.getProjectSimulationPath() + File.separator +  "simC";
        final String simResults = LinksHolder.getProjectSimulationPath() + File.separator + "sim_results.vcd";
        // Writes only the testbench. A missing TB node throws HardFunctionalException, which is
        // not caught here.
        writeVerilogsToFile(null, tbFilePath);
        
        // Working directory for all three processes.
        File dir = new File(LinksHolder.getProjectSimulationPath());

        //compile verilogs
        ProcessBuilder pb = new ProcessBuilder(LinksHolder.PATH_TO_ICARUS + "/iverilog",
                "-o",
                simC,
                tbFilePath,
                verilogFilePath);

        pb.directory(dir);

        pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        // The child's standard input, output and error use this process's console, so compiler and
        // simulator messages appear there.
        pb.inheritIO();

        try {
            Process proc = pb.start();
            // A failure to start, an interrupt or a nonzero exit code of the compiler stops the
            // sequence before vvp.
            if (proc.waitFor() != 0) {
                Accessory.showMessage("Compilation failed.");
                return;
            }
        } catch (IOException ex) {
            logger.error(ex.getMessage());
            Accessory.showMessage("Directory was not found.");
            return;
        } catch (InterruptedException ex) {
            Accessory.showMessage("Process was interrupted.");
            return;
        }


        //simulate
        ProcessBuilder pb2 = new ProcessBuilder(LinksHolder.PATH_TO_ICARUS + "/vvp",
                simC);
        
        pb2.directory(dir);

        pb2.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        pb2.inheritIO();

        try {
            Process proc = pb2.start();
            // The exit code of vvp is not checked, so gtkwave starts even if the simulation
            // failed.
            proc.waitFor();
        } catch (IOException ex) {
            logger.error(ex.getMessage());
            Accessory.showMessage("Directory was not found.");
            return;
        } catch (InterruptedException ex) {
            Accessory.showMessage("Process was interrupted.");
            return;
        }
        
        Accessory.showMessage("Simulation done. Starting gtkwave.");
        
        //Simulation results
        ProcessBuilder pb3 = new ProcessBuilder(LinksHolder.PATH_TO_ICARUS + "/gtkwave",
                simResults);
        pb3.directory(dir);
        
        pb3.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        pb3.inheritIO();

        try {
            Process proc = pb3.start();
            // Blocks until the waveform viewer is closed.
            proc.waitFor();
        } catch (IOException ex) {
            logger.error(ex.getMessage());
            Accessory.showMessage("Directory was not found.");
            return;
        } catch (InterruptedException ex) {
            Accessory.showMessage("Process was interrupted.");
            return;
        }

    }
    
    /**
     * Shows an open dialog starting in the parent directory and filtered to .v files. It returns
     * the absolute path, or null on cancel.
     */
    public static String getPathFromUser(){
        
        JFileChooser chooser = new JFileChooser();
        File Dir = new File("../");
        chooser.setCurrentDirectory(Dir);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("verilog", "v");
        chooser.setFileFilter(filter);
        chooser.setDialogTitle("Verilog path");
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            String pathToFile = chooser.getSelectedFile().getAbsolutePath();

            // Only checks that ".v" appears somewhere in the path.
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
    
    private static void writeVerilogsToFile(String verilogFilePath, String tbFilePath) {
        Cell cell = Job.getUserInterface().getCurrentCell();
        // The FPGA node is looked up even when it is not written, so a duplicate FPGA node also
        // throws.
        NodeInst FPGA = getCellWithName(cell, "FPGA");
        NodeInst TB = getCellWithName(cell, "TB");
        if (verilogFilePath != null){
            writeVerilogToFile(FPGA, verilogFilePath);
        }
        
        if (tbFilePath != null){
            if (TB == null) {
                throw new HardFunctionalException("There is no cell of type: TB", "Не найден блок: TB");
            }
           writeVerilogToFile(TB, tbFilePath); 
        }
    }

    /**
     * Returns the single node whose prototype has the given name, or null if there is none. A
     * second match throws, and a null cell raises AssertionError.
     */
    private static NodeInst getCellWithName(Cell simCell, String nodeName) {
        if (simCell == null) {
            throw new AssertionError("Cell was not found");
        }

        NodeInst result = null;

        Iterator<NodeInst> niItr = simCell.getNodes();

        while (niItr.hasNext()) {
            NodeInst ni = niItr.next();
            if (ni.getProto().getName().equals(nodeName)) {
                if (result != null) {
                    throw new HardFunctionalException("More than one cell of type: " + 
                            nodeName, "Найдено больше одного экземпляра блока: " + nodeName);
                }
                result = ni;
            }
        }
        return result;
    }
    
    /**
     * The node's prototype must be a Cell, or the cast fails. Its Verilog view text is written
     * line by line, each followed by "\n".
     */
    private static void writeVerilogToFile(NodeInst node, String verilogFilePath){
        Cell verilogCell = (Cell)node.getProto();
        Cell verEquiv = verilogCell.otherView(View.VERILOG);
        // The view check fails both when no Verilog view exists and when otherView returns a cell
        // of another view.
        if (verEquiv == null || verEquiv.getView() != View.VERILOG) {
            throw new IllegalStateException("Corrupted path to simulation folder. You should use main scheme with FPGA Cell. Otherwise reinstall may help.");
        }
        String[] content = verEquiv.getTextViewContents();
        // With no text, the target file is left untouched, so an older tb.v would still be
        // compiled.
        if (content == null) {
            Accessory.showMessage("Possible empty verilog");
            return;
        }

        // The file is cleared before writing, so old content does not remain in front of the new
        // text.
        Accessory.cleanFile(verilogFilePath);
        StringBuilder builder = new StringBuilder();
        for (String str : content) {
            builder.append(str).append("\n");
        }
        Accessory.write(verilogFilePath, builder.toString());
    }
    
}

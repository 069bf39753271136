/*
 * Reads a configuration file into a list of keys and hands the list to ImportKeysJob, a CHANGE job
 * whose doIt calls closeKeys. closeKeys first fills the MemoryMap from the cell. It then maps each
 * key to a block and a local address and joins that block's two key ports with a universal arc. A
 * key that no block accepts is logged, not thrown, so the job still ends with success.
 */
package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.technology.technologies.Generic;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.JobException;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Data.MemoryMap;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.user.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Closes the keys of a configuration in the chip cell: the key ports mAd&lt;key&gt;_1 and
 * mAd&lt;key&gt;_2 of the block holding the key are joined by an arc.
 */
public class ImportKeys {
    private static final Logger logger = LoggerFactory.getLogger(ImportKeys.class);
    /**
     * Width given to every arc that closeKeys creates.
     */
    private static final double KEY_ARC_WIDTH = 0.5;
    /**
     * Created on the first call to instance() and reused after that.
     */
    private static ImportKeys instance;

    public static ImportKeys instance() {
        if (instance == null) {
            instance = new ImportKeys();
        }
        return instance;
    }

    public String getPathFromUser() {
        return Accessory.getPathFromUser("Choose configuration file");
    }

    /**
     * Reads a configuration file (lines of 32 bits as written by Translator, or keys of 5
     * characters; "{", "}" and the md5 line are skipped) and closes its keys in the cell.
     */
    public void importFunction(Cell cell, String path) {
        // A null path ends the import without reading a file or starting a job.
        if (path == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        try (BufferedReader br = InputFactory.bufferedReader(path)) {
            String line;
            while ((line = br.readLine()) != null) {
                // A line with a brace or the text md5 anywhere in it is skipped, even when it is
                // also 32 or 5 characters long.
                if (line.contains("{") || line.contains("}") || line.contains("md5")) continue;
                // Length alone decides the format: a 32-character line adds every key that
                // getListOfLineKeys returns, a 5-character line is one key, and a line of any
                // other length is dropped without notice.
                if (line.length() == 32) {
                    keys.addAll(Translator.getInternalAddressFromTrueAddress(line).getListOfLineKeys());
                } else if (line.length() == 5) {
                    keys.add(line);
                }
            }
        } catch (IOException ex) {
            // The read error is logged with its cause, then thrown unchecked, and no job is
            // started.
            logger.error("Configuration file {} can not be read", path, ex);
            throw new HardFunctionalException("Configuration file can not be read: " + path,
                    "Не удалось прочитать файл конфигурации: " + path);
        }
        // The job is only started after the whole file has been read, so a failed read leaves the
        // cell unchanged.
        importKeys(keys, cell);
    }

    public static void importKeys(List<String> trueKeys, Cell cell) {
        // The constructor starts the job, so the keys are closed in a CHANGE job of their own
        // rather than in the caller.
        new ImportKeysJob(trueKeys, cell);
    }

    /**
     * Closes every key of the list in the cell.
     */
    private static void closeKeys(List<String> trueKeys, Cell cell) {
        MemoryMap memoryMap = MemoryMap.getInstance();
        // The maps are refilled from this cell before any lookup, so getInternalAddressForImport
        // answers for this cell's blocks.
        memoryMap.fillExportAndImportMaps(cell);
        EditingPreferences ep = EditingPreferences.getInstance();
        List<NodeInst> blocks = new ArrayList<>();
        List<String> globalAddrs = new ArrayList<>();
        // blocks and globalAddrs are parallel lists: index i holds a node with the global-address
        // parameter and that address translated by getTrueGlobalAddress. A node with two such
        // parameters would appear twice.
        for (Iterator<NodeInst> itr = cell.getNodes(); itr.hasNext(); ) {
            NodeInst ni = itr.next();
            for (Iterator<Variable> varItr = ni.getParameters(); varItr.hasNext(); ) {
                Variable var = varItr.next();
                if (var.getTrueName().equals(Constants.getNameParameterGAdr())) {
                    blocks.add(ni);
                    globalAddrs.add(Translator.getTrueGlobalAddress(var.getObject().toString()));
                }
            }
        }
        for (String key : trueKeys) {
            boolean closed = false;
            // Blocks are tried in cell order, and the first block that gives a local address with
            // both ports present wins. The closed flag stops the search, so each key gets at most
            // one arc.
            for (int i = 0; i < blocks.size() && !closed; i++) {
                String local = memoryMap.getInternalAddressForImport(globalAddrs.get(i), key);
                // A null here means the MemoryMap places this key in no block with that global
                // address.
                if (local == null) continue;
                NodeInst block = blocks.get(i);
                PortInst first = block.findPortInst(Constants.getPinPatternHead() + local + "_1");
                PortInst second = block.findPortInst(Constants.getPinPatternHead() + local + "_2");
                // A block that lacks either port is skipped, and the search moves on to the next
                // block.
                if (first == null || second == null) continue;
                ArcInst arc = ArcInst.makeInstance(Generic.tech().universal_arc, ep, first, second);
                arc.setLambdaBaseWidth(KEY_ARC_WIDTH);
                closed = true;
            }
            // A key that could not be closed is only logged; the other keys are still closed.
            if (!closed) {
                logger.error("Key {} is not found in cell {}", key, cell.describe(false));
            }
        }
    }

    public static class ImportKeysJob extends Job {
        private final List<String> keys;
        private final Cell cell;

        public ImportKeysJob(List<String> keys, Cell cell) {
            super("ImportKeys", User.getUserTool(), Job.Type.CHANGE, null, null, Job.Priority.USER);
            // The list is copied, so later changes by the caller do not reach the job.
            this.keys = new ArrayList<>(keys);
            this.cell = cell;
            startJob();
        }

        @Override
        public boolean doIt() throws JobException {
            // closeKeys creates arcs, so it runs here inside the CHANGE job.
            closeKeys(keys, cell);
            return true;
        }
    }
}

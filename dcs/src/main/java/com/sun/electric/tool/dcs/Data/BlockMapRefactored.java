/*
 * Reads a block map file, one entry per line, into TracingBlock objects keyed by block name and
 * part, and caches one map per configured file path. getBlockPattern takes the path from the
 * current configuration and builds the map on first request. Each line gives a block name, its
 * prototype, a tracing port, a true port and an optional part number that defaults to 1. Each
 * block keeps a forward and a reverse port map, and reverse lookups treat the stored true names as
 * regular expressions.
 */
package com.sun.electric.tool.dcs.Data;

import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.InputFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockMapRefactored {
    private static final Logger logger = LoggerFactory.getLogger(BlockMapRefactored.class);
    /**
     * Parsed maps keyed by file path; a file that was read without error is reused for later
     * requests with the same path.
     */
    private static Map<String, BlockMapRefactored> patternMap = new TreeMap<>();

    private Map<String, TracingBlock> blockMap;

    public static BlockMapRefactored getBlockPattern() {
        String path = ConfigurationManager.getCurrentConfiguration().getPathToBlockPattern();
        if (patternMap.get(path) == null) {
            patternMap.put(path, new BlockMapRefactored(path));
        }
        return patternMap.get(path);
    }

    private BlockMapRefactored(String path) {
        blockMap = new TreeMap<>();
        File file = new File(path);
        importAll(file);
    }

    private void importAll(File file) {
        // Any IOException, whether from opening or from reading, is reported as a missing block
        // map file.
        try (BufferedReader br = InputFactory.bufferedReader(file)) {
            String line;
            while ((line = br.readLine()) != null) {
                importOneLine(line);
            }
        } catch (IOException ex) {
            logger.error("Block map file doesn't exist.", ex);
            throw new HardFunctionalException("Block map file doesn't exist. Contact support team.", "Не найден файл конфигурации. Свяжитесь со службой поддержки.");
        }
    }

    private void importOneLine(String line) {
        // Fields are split on single spaces, so two adjacent spaces produce an empty field and
        // change the field count.
        String[] split = line.split(" ");
        if ((split.length != 4) && (split.length != 5)) {
            logger.error("Illegal structure of block map.");
            throw new HardFunctionalException("Illegal structure of block map. Contact support team.", "Некорректная структура файла конфигурации. Свяжитесь со службой поддержки.");
        }

        byte part;
        // Byte.valueOf throws NumberFormatException for text that is not a whole number from -128
        // to 127.
        if (split.length == 5) part = Byte.valueOf(split[4]);
        else part = 1;

        String code = getCode(split[0], part);

        // Only the first line for a given name and part sets the prototype; later lines with the
        // same key add ports, and their prototype field is ignored.
        blockMap.computeIfAbsent(code, k -> new TracingBlock(split[0], split[1], part));
        TracingBlock block = blockMap.get(code);
        block.addReference(split[2], split[3]);
        // A later line with the same tracing port, or in the reverse map the same true port,
        // overwrites the earlier entry.
        block.addReverseReference(split[2], split[3]);
    }

    private static String getCode(String name, byte part) {
        // For example, name ALU with part 2 gives the key ALU/2.
        return name + "/" + part;
    }

    public TracingBlock getTracingBlock(String name, byte part) {
        return blockMap.get(getCode(name, part));
    }

    public Map<String, TracingBlock> getTracingBlocks() {
        return blockMap;
    }

    public class TracingBlock {
        private final String code;
        private final String name;
        private final String prototype;
        private final byte part;

        private final Map<String, String> portMap = new TreeMap<>();
        private final Map<String, String> reversePortMap = new TreeMap<>();

        public TracingBlock(String name, String prototype, byte part) {
            this.name = name;
            this.prototype = prototype;
            this.part = part;
            this.code = BlockMapRefactored.getCode(this.name, this.part);
        }

        public String getName() {
            return name;
        }

        public String getPrototype() {
            return prototype;
        }

        public String getPart() {
            return String.valueOf(part);
        }

        private void addReference(String tracingName, String trueName) {
            portMap.put(tracingName, trueName);
        }

        private void addReverseReference(String tracingName, String trueName) {
            reversePortMap.put(trueName, tracingName);
        }

        public String getReference(String tracingName) {
            return portMap.get(tracingName);
        }

        // Keys of the reverse map are regular expressions matched against the whole name.
        public String getReverseReference(String trueName) {
            // Patterns are tried in the TreeMap's sorted key order and recompiled on every call,
            // and the first match wins, so overlapping patterns resolve by string order.
            for (String pattern : reversePortMap.keySet()) {
                Pattern pat = Pattern.compile("^" + pattern + "$");
                if (pat.matcher(trueName).matches()) {
                    return reversePortMap.get(pattern);
                }
            }
            return null;
        }

        public boolean realPortsExist(Collection<String> ports) {
            // Returns true only when every port matches some reverse pattern; an empty collection
            // gives true.
            return ports.stream().noneMatch(port -> getReverseReference(port) == null);
        }
    }
}

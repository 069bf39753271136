/*
 * Holds one block reference as regular expressions for the block name, an optional address and the
 * port, matched against whole strings, and keeps the given name, port and part alongside. One
 * constructor resolves the name and port through a BlockMapRefactored tracing block, using its
 * prototype and the port it maps to, and throws HardFunctionalException when either lookup fails.
 * The other compiles the given strings as they stand.
 */
package com.sun.electric.tool.dcs.Data;

import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockMap {

    private static final Logger logger = LoggerFactory.getLogger(BlockMap.class);

    public static class BlockReference {
        private final Pattern name;
        private Pattern addr;
        private final Pattern port;
        private final String trueName;
        private final String truePort;
        private final byte part;

        /**
         * The tracing block is looked up by name and part together, so a name that is present only
         * under another part number fails here as well.
         */
        public BlockReference(BlockMapRefactored block, String name, String addr, String port, byte part) {
            assert name != null;
            assert port != null;
            trueName = name;
            truePort = port;
            this.part = part;

            BlockMapRefactored.TracingBlock tracingBlock = block.getTracingBlock(name, part);
            if (tracingBlock == null) {
                logger.error("TracingBlock is null, name : {},  part : {}.", name, part);
                throw new HardFunctionalException("Internal block map is corrupted. Please, contact support team.",
                        "Карта блоков повреждена. Свяжитесь с нашей службой поддержки.");
            }
            // Wrapping in ^ and $ makes the prototype match only whole names, so a prototype X
            // becomes ^X$ and does not match XY.
            this.name = Pattern.compile("^" + tracingBlock.getPrototype() + "$");
            // A port the tracing block does not map is the same error.
            if (tracingBlock.getReference(port) == null) {
                throw new HardFunctionalException("Internal block map is corrupted. Please, contact support team.",
                        "Карта блоков повреждена. Свяжитесь с нашей службой поддержки.");
            }
            this.port = Pattern.compile("^" + tracingBlock.getReference(port) + "$");

            // A null address leaves addr null, so callers of getAddrPattern must handle a null
            // pattern.
            if (addr != null) this.addr = Pattern.compile("^" + addr + "$");
            else this.addr = null;
        }

        public BlockReference(String name, String addr, String port, byte part) {
            assert name != null;
            assert port != null;
            this.trueName = name;
            this.truePort = port;
            this.part = part;

            this.name = Pattern.compile("^" + name + "$");
            this.port = Pattern.compile("^" + port + "$");

            if (addr != null) this.addr = Pattern.compile("^" + addr + "$");
            else this.addr = null;
        }

        public Pattern getNamePattern() {
            return name;
        }

        public Pattern getAddrPattern() {
            return addr;
        }

        /**
         * Unlike the constructors, this compiles the given text without the ^ and $ anchors.
         */
        public void setAddrPattern(String addr) {
            if (addr != null) this.addr = Pattern.compile(addr);
            else this.addr = null;
        }

        public Pattern getPortPattern() {
            return port;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getTruePort() {
            return truePort;
        }

        public byte getPart() {
            return part;
        }

        @Override
        public String toString() {
            // A null address prints as the text null between the two splitters.
            return name.toString() + Constants.getSplitter() + addr + Constants.getSplitter() + port.toString();
        }
    }

}

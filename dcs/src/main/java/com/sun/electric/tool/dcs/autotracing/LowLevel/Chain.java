/*
 * Parses one line of the global graph into one ChainElement per space-separated "Name.Addr.Port"
 * token and keeps the whole line as the chain's name. Each element keeps a reference back to its
 * chain through the inner class. Whether an element is a connection element is checked against the
 * configuration that is current at the time of the call.
 */
package com.sun.electric.tool.dcs.autotracing.LowLevel;

import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A fixed wire of the chip: the block ports it joins, written "Name.Addr.Port Name.Addr.Port ...".
 */
public class Chain {
    private final String name;
    private final List<ChainElement> chainElements = new ArrayList<>();

    public Chain(String chainString) {
        this.name = chainString;
        for (String context : chainString.split(" ")) {
            chainElements.add(new ChainElement(context));
        }
    }

    public List<ChainElement> getChainElements() {
        return chainElements;
    }

    /**
     * @return elements which are connection elements (CB, MUX...) of the current configuration.
     */
    public List<ChainElement> getConnectionChainElementsList() {
        // Each element re-reads the current configuration through isConnectionElement, so the list
        // follows the configuration that is current when this is called.
        return chainElements.stream().filter(ChainElement::isConnectionElement).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * One port of a block in the chain.
     */
    public class ChainElement {
        private final String context;
        private final String elementName;
        private final String globalAddr;
        private final String port;

        private ChainElement(String context) {
            this.context = context;
            // For a token such as "CB.12.P3" this gives name "CB", address "12" and port "P3". A
            // token with fewer than two dots makes split[1] or split[2] throw
            // ArrayIndexOutOfBoundsException, and parts after a third dot are ignored.
            String[] split = context.split("\\.");
            this.elementName = split[0];
            this.globalAddr = split[1];
            this.port = split[2];
        }

        public String getContext() {
            return context;
        }

        public String getName() {
            return elementName;
        }

        public String getGlobalAddr() {
            return globalAddr;
        }

        public String getPort() {
            return port;
        }

        public boolean isConnectionElement() {
            // The name must equal a listed connection element name exactly.
            return Arrays.asList(ConfigurationManager.getCurrentConfiguration().getConnectionElementNames()).contains(elementName);
        }

        public Chain getParent() {
            return Chain.this;
        }

        @Override
        public String toString() {
            return context;
        }
    }
}

package com.sun.electric.tool.dcs.autotracing.LowLevel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Vertices of a chip graph. Chains of the global graph are kept apart from the vertices inside
 * connection elements.
 */
public class GlobalGraphStructure {
    /**
     * chain string -> vertex of the chain.
     */
    private final Map<String, Vertex> vertMap = new LinkedHashMap<>();
    /**
     * "Name.Addr.Vertex" -> vertex inside a connection element.
     */
    private final Map<String, Vertex> internalVertMap = new LinkedHashMap<>();
    /**
     * "Name.Addr.Port" of each chain element -> vertex of its chain.
     */
    private final Map<String, Vertex> elementMap = new LinkedHashMap<>();
    /**
     * vertex of a chain -> its chain.
     */
    private final Map<Vertex, Chain> chainMap = new LinkedHashMap<>();

    public Map<String, Vertex> getVertMap() {
        return vertMap;
    }

    Map<String, Vertex> getInternalVertMap() {
        return internalVertMap;
    }

    Map<String, Vertex> getElementMap() {
        return elementMap;
    }

    Map<Vertex, Chain> getChainMap() {
        return chainMap;
    }
}

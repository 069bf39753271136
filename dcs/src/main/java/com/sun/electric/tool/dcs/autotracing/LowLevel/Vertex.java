package com.sun.electric.tool.dcs.autotracing.LowLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertex of a chip graph: a chain of the global graph (label is the chain string) or a vertex
 * of a connection element graph (label is the vertex name, internal names start with "_").
 */
public class Vertex {
    private static final String INTERNAL_MARKER = "_";
    private final String label;
    private final boolean external;
    final List<Edge> edges = new ArrayList<>();

    public Vertex(String label) {
        this.label = label;
        String last = label.substring(label.lastIndexOf('.') + 1);
        this.external = !last.startsWith(INTERNAL_MARKER);
    }

    public String getContext() {
        return label;
    }

    public boolean isExternal() {
        return external;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * A key of a connection element joining two vertices.
     */
    static class Edge {
        final String key;
        /**
         * "Name.Addr" of the connection element holding the key.
         */
        final String element;
        final Vertex target;

        Edge(String key, String element, Vertex target) {
            this.key = key;
            this.element = element;
            this.target = target;
        }
    }
}

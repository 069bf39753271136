package com.sun.electric.tool.dcs.SpecificStructures;

import com.sun.electric.database.topology.ArcInst;

/**
 * Holds an arc as a key of maps and sets: two containers are equal when they hold the same arc.
 */
public class ArcInstContainer {

    private final ArcInst arc;

    public ArcInstContainer(ArcInst arc) {
        this.arc = arc;
    }

    public ArcInst getArc() {
        return arc;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ArcInstContainer && arc.equals(((ArcInstContainer) o).arc);
    }

    @Override
    public int hashCode() {
        return arc.hashCode();
    }
}

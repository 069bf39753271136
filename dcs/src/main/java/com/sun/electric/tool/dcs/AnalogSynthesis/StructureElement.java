/*
 * Abstract base whose constructor calls validate before any subclass constructor body runs.
 */
package com.sun.electric.tool.dcs.AnalogSynthesis;

public abstract class StructureElement implements StructurePart {

    public StructureElement() {
        this.validate();
    }
}

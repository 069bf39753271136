/*
 * Holds three values that never change after construction. It has no equals or hashCode, so two
 * triads with the same values are different keys, and unlike Pair it is not Serializable.
 */
package com.sun.electric.tool.dcs.SpecificStructures;

/**
 * Three objects held together.
 */
public class Triad<F, S, T> {

    private final F firstObject;
    private final S secondObject;
    private final T thirdObject;

    public Triad(F firstObject, S secondObject, T thirdObject) {
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.thirdObject = thirdObject;
    }

    public F getFirstObject() {
        return firstObject;
    }

    public S getSecondObject() {
        return secondObject;
    }

    public T getThirdObject() {
        return thirdObject;
    }
}

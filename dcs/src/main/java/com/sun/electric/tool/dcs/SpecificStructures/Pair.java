/*
 * Holds two values that never change after construction; either value may be null. Equality is by
 * identity, because equals and hashCode are not overridden.
 */
package com.sun.electric.tool.dcs.SpecificStructures;

import java.io.Serializable;

/**
 * Two objects held together.
 */
public class Pair<F, S> implements Serializable {

    private final F firstObject;
    private final S secondObject;

    public Pair(F firstObject, S secondObject) {
        this.firstObject = firstObject;
        this.secondObject = secondObject;
    }

    public F getFirstObject() {
        return firstObject;
    }

    public S getSecondObject() {
        return secondObject;
    }

    @Override
    public String toString() {
        // Gives text such as (a, b), using each value's toString.
        return "(" + firstObject + ", " + secondObject + ")";
    }
}

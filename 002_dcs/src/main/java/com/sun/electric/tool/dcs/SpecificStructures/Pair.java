package com.sun.electric.tool.dcs.SpecificStructures;

import java.io.Serializable;
import java.util.Objects;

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
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(firstObject, other.firstObject) && Objects.equals(secondObject, other.secondObject);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstObject, secondObject);
    }

    @Override
    public String toString() {
        return "(" + firstObject + ", " + secondObject + ")";
    }
}

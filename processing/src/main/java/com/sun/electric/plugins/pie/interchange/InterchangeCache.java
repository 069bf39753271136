package com.sun.electric.plugins.pie.interchange;

/**
 * A cache a composite part keeps for the interchange of its ports.
 */
public interface InterchangeCache {
}

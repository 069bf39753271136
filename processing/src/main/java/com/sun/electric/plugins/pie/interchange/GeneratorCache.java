package com.sun.electric.plugins.pie.interchange;

/**
 * The interchange cache of a part, sized by its number of ports.
 */
public class GeneratorCache implements InterchangeCache {
	public GeneratorCache(int numPorts) {
	}
}

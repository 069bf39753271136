package com.sun.electric.plugins.pie.result;

import com.sun.electric.tool.ncc.netlist.Port;

import java.util.List;

/**
 * A cell split into its unique ports and "islands" of interchangeable ports: per island its
 * ports, the equivalence classes of those ports (indices into the island's ports) and its
 * port-to-port matrix; and the classes of equivalent islands (indices of islands).
 */
public class SubcircuitExtractionResult {
	private final List<Port> uniquePorts;
	private final List<List<Port>> islandPorts;
	private final List<List<List<Integer>>> equivalentPorts;
	private final List<int[][]> portToPortList;
	private final List<List<Integer>> equivalentIslands;

	public SubcircuitExtractionResult(List<Port> uniquePorts, List<List<Port>> islandPorts,
			List<List<List<Integer>>> equivalentPorts, List<int[][]> portToPortList,
			List<List<Integer>> equivalentIslands) {
		this.uniquePorts = uniquePorts;
		this.islandPorts = islandPorts;
		this.equivalentPorts = equivalentPorts;
		this.portToPortList = portToPortList;
		this.equivalentIslands = equivalentIslands;
	}

	public List<Port> getUniquePorts() {
		return uniquePorts;
	}

	public List<List<Port>> getIslandPorts() {
		return islandPorts;
	}

	public List<List<List<Integer>>> getEquivalentPorts() {
		return equivalentPorts;
	}

	public List<int[][]> getPortToPortList() {
		return portToPortList;
	}

	public List<List<Integer>> getEquivalentIslands() {
		return equivalentIslands;
	}
}

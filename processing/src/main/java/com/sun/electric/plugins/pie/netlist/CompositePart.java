package com.sun.electric.plugins.pie.netlist;

import com.sun.electric.tool.ncc.netlist.PinType;

/**
 * A composite netlist part: a cell instance whose ports may be interchanged.
 */
public class CompositePart {
	/** The type of one pin of a composite part, e.g. "nand2 a1,a2". */
	public static class CompositePinType implements PinType {
		private final String description;

		public CompositePinType(String description) {
			this.description = description;
		}

		public String description() {
			return description;
		}
	}
}

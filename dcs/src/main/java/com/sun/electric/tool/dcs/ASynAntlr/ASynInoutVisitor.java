/*
 * Resolves names from the parse tree to Inout objects held by the shared ASynStructure, and stamps
 * input and real declarations with their critical flag, balanced partner and point type. Most
 * lookups go through the structure's temporary-inout table by name; only visitInout(ParamContext)
 * uses getInout.
 */
package com.sun.electric.tool.dcs.ASynAntlr;

import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Inout;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ASynInoutVisitor {

	private final ASynStructure structure;

	public ASynInoutVisitor(ASynStructure structure) {
		this.structure = structure;
	}
	
	/**
	 * Despite its name, this resolves through getTemporaryInout, the same table that
	 * visitTemporaryInout(ParamContext) uses.
	 */
	public Inout visitInout(String str) {
		return structure.getTemporaryInout(str);
	}

	/**
	 * Wraps one getInout result in a list, so callers read element 0.
	 */
	public List<Inout> visitInout(ASynParser.ParamContext ctx) {
		List<Inout> list = new ArrayList<>();
		list.add(structure.getInout(ctx.getText()));
		return list;
	}
	
	public Inout visitTemporaryInout() {
		return structure.getTemporaryInout();
	}

	public Inout visitTemporaryInout(ASynParser.ParamContext ctx) {
		return structure.getTemporaryInout(ctx.getText());
	}

	public Inout visitInput(ASynParser.InputContext ctx) {
		boolean critical = ctx.CRITICAL()!=null;
		// Holds the partner's name when a balanced clause is present, and null otherwise.
		String balanced = Optional.ofNullable(ctx.balanced()).map(bal->bal.name().getText()).orElse(null);
		Inout inout = structure.getTemporaryInout(ctx.name().getText());
		inout.setCritical(critical);
		inout.setBalanced(balanced);
		return inout;
	}
	
	public List<Inout> visitReal(ASynParser.RealContext ctx) {
		boolean critical = ctx.critical != null;
		String balanced = Optional.ofNullable(ctx.balanced()).map(bal->bal.name().getText()).orElse(null);
		boolean global = ctx.global != null;
		
		if (global) System.out.println("global network " + ctx.getText());
		
		// Every name in one declaration gets the same critical, balanced and type settings; peek
		// applies them while the list is collected.
		return ctx.name().stream()
				.map(input->input.getText())
				.map(input->structure.getTemporaryInout(input))
				.peek(real->real.setCritical(critical))
				.peek(real->real.setBalanced(balanced))
				.peek(real->{
					// A global declaration marks each of its points GLOBAL, and any other
					// declaration marks them POINT.
					if (global)
						real.setType(ASynStructure.INOUT_TYPE.GLOBAL);
					else
						real.setType(ASynStructure.INOUT_TYPE.POINT);
				})
				.collect(Collectors.toList());
	}

}

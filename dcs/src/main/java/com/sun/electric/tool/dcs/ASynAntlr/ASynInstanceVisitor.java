package com.sun.electric.tool.dcs.ASynAntlr;

import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Inout;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Instance;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ASynInstanceVisitor {

	private ASynInoutVisitor inoutVisitor;
	private ASynExpressionVisitor expressionVisitor;
	private final ASynStructure structure;
	/**
	 * Counts the instances visited by this object, so the third instance of model "amp" is named
	 * "2_amp_".
	 */
	private int counter = 0;

	public ASynInstanceVisitor(ASynStructure structure) {
		this.structure = structure;
		inoutVisitor = new ASynInoutVisitor(structure);
		expressionVisitor = new ASynExpressionVisitor(structure);
	}

	/**
	 * This method must be executed after gathering all module information (Module map)
	 * 
	 * @param ctx context of the instance
	 * @param map map of the modules visited by now
	 * @return instance to add
	 */
	public Instance visitInstance(ASynParser.InstanceContext ctx, Map<String, Module> map) {
		String name = counter++ + "_" + ctx.model.getText() + "_";
		String model = ctx.model.getText();
		Module module = map.get(model);
		Instance inst = structure.new Instance(name, module);
		if (module == null) throw new IllegalStateException("Module " + model + " is not found");
		// Collectors.toMap throws IllegalStateException if a parameter name is repeated; the same
		// applies to named ports below.
		Map<String, String> parameters = ctx.argument().stream()
				.collect(Collectors.toMap(
						param->param.param_pair().left.getText(), 
						param->param.param_pair().right.getText()));
		inst.setParams(parameters);
		Map<String, Inout> portMapping = ctx.param_pair().stream()
				.collect(Collectors.toMap(
						x->x.left.getText(), 
						x->inoutVisitor.visitTemporaryInout(x.right)));
		
		List<Inout> inputs = ctx.param().stream()
			.map(param->inoutVisitor.visitInout(param).get(0))
			.collect(Collectors.toList());
		
		// Outputs are the result points of the tuple expressions and follow the inputs in the
		// positional list.
		List<Inout> outputs = ctx.tuple().expression().stream()
				.map(exp->expressionVisitor.visitExpression(exp))
				.map(exp->exp.getResultPoint())
				.collect(Collectors.toList());

		List<Inout> inouts = new ArrayList<>();
		inouts.addAll(inputs);
		inouts.addAll(outputs);
		System.out.println(inouts);
		List<String> module_points = 
				inst.getModule().getInouts().keySet().stream().filter(point->!portMapping.containsKey(point)).collect(Collectors.toList());
		// Positional ports fill, in key order, the module points that no named mapping took. More
		// positional items than remaining points throw IndexOutOfBoundsException.
		for (int i = 0; i < inouts.size(); i++) {
			portMapping.put(module_points.get(i), inouts.get(i));
		}
		inst.setPortMapping(portMapping);
		System.out.println(inst.getPortMapping());
		return inst;
	}


}

/*
 * Builds one Module from a module parse-tree node. Its ports are the declared input names, then
 * the result names of the return tuple's expressions. It then gathers the real points, the plain
 * expressions and if-block expressions, the differential expressions and the sub-instances into
 * the Module constructor. All helper visitors share the same ASynStructure, so every Inout they
 * create or look up comes from that one structure.
 */
package com.sun.electric.tool.dcs.ASynAntlr;

import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.DiffExpression;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Expression;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Inout;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Instance;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Module;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ASynModuleVisitor {

	private final ASynStructure structure;
	private final ASynInoutVisitor inoutVisitor;
	private final ASynExpressionVisitor expressionVisitor;
	private final ASynInstanceVisitor instanceVisitor;
	
	public ASynModuleVisitor(ASynStructure structure) {
		this.structure = structure;
		inoutVisitor = new ASynInoutVisitor(structure);
		expressionVisitor = new ASynExpressionVisitor(structure);
		instanceVisitor = new ASynInstanceVisitor(structure);
	}
	
	
	public Module visitModule(ASynParser.ModuleContext ctx, Map<String, Module> moduleMap) {
		String name = ctx.module_name.getText();

		List<String> inputList = ctx.input().stream()
				.map(inp->inp.name())
				.map(n->n.getText())
				.collect(Collectors.toList());
		
		// Output names come from building each return expression and taking its result point's
		// name. For an operator expression, that name belongs to a structure temporary.
		List<String> outputList = ctx.return_value().tuple().expression().stream()
				.map(exp->expressionVisitor.visitExpression(exp))
				.map(exp->exp.getResultPoint())
				.map(out->out.getName())
				.collect(Collectors.toList());
		
		List<String> inoutList = new ArrayList<>();
		inoutList.addAll(inputList);
		inoutList.addAll(outputList);

		// toMap throws IllegalStateException if two unequal Inouts share a name; distinct() drops
		// only those entries that are equal.
		Map<String, Inout> allInouts = inoutList.stream()
			.map(inout->inoutVisitor.visitInout(inout))
			.distinct()
			.collect(Collectors.toMap(inout->inout.getName(), inout->inout));
		
		// Keeps the port order as inputs first, then outputs, as in the source; a name listed
		// twice keeps its first position.
		LinkedHashMap<String, Inout> orderedMap = new LinkedHashMap<>();
		System.out.println("CHECK_MAP");
		System.out.println(inputList);
		for (String inoutName:inoutList) {
			Inout inout = allInouts.get(inoutName);
			// Covers a listed name that is not a key in allInouts by resolving it again under that
			// exact name.
			if (inout == null) {
				inout = inoutVisitor.visitInout(inoutName); 
			}
			orderedMap.put(inoutName, inout);
		}
		System.out.println(orderedMap);
		// The points are collected into a set, so an Inout named in several real declarations
		// appears once.
		Set<Inout> points = ctx.real().stream()
			.flatMap(real->inoutVisitor.visitReal(real).stream())
			.collect(Collectors.toSet());

		List<Expression> expressions = ctx.expression().stream()
			.map(exp->expressionVisitor.visitExpression(exp))
			.collect(Collectors.toList());

		List<DiffExpression> diffExpressions = ctx.diffExpression().stream()
			.map(exp->expressionVisitor.visitExpression(exp))
			.collect(Collectors.toList());
		
		List<Expression> conditionalExpressions = ctx.if_block().stream()
			.flatMap(ifb->{
				// The condition is built once per if block and attached to every expression in
				// that block.
				Expression condition = expressionVisitor.visitExpression(ifb.cond.left);
				return ifb.expression().stream()
					.map(exp->expressionVisitor.visitExpression(exp))
					.peek(exp->exp.setCondition(condition));
			}).collect(Collectors.toList());
		// Conditional expressions follow all plain ones in the module's list.
		expressions.addAll(conditionalExpressions);
		
		// Instances are built last, and moduleMap must already hold every model they name;
		// otherwise the instance visitor throws IllegalStateException.
		List<Instance> instances = ctx.instance().stream()
			.map(inst->instanceVisitor.visitInstance(inst, moduleMap))
			.collect(Collectors.toList());

		return structure.new Module(name, orderedMap, points, 
				expressions, diffExpressions, instances, true);
	}

}

/*
 * Turns expression parse-tree nodes into Expression and DiffExpression objects of the shared
 * ASynStructure. The generic visitExpression picks an overload by the node's runtime subclass.
 * Each overload builds its operands recursively and gives the node a result Inout: the named
 * result for full and single nodes, and an unnamed temporary from the structure for binary
 * operators. Parentheses add no node of their own, and all Inouts come from the structure through
 * ASynInoutVisitor.
 */
package com.sun.electric.tool.dcs.ASynAntlr;

import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.DiffExpression;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Expression;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.ExpressionType;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Inout;
import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Sign;

import java.util.Optional;

public class ASynExpressionVisitor {

	ASynInoutVisitor inoutVisitor;
	ASynStringVisitor stringVisitor;
	private final ASynStructure structure;
	
	public ASynExpressionVisitor(ASynStructure structure) {
		this.structure = structure;
		inoutVisitor = new ASynInoutVisitor(structure);
		stringVisitor = new ASynStringVisitor();
	}
	
	/**
	 * Returns null for a missing operand, so a unary node can pass a null right side through
	 * without checking it.
	 */
	public Expression visitExpression(ASynParser.ExpressionContext ctx) {
		if (ctx == null) return null;
		if (ctx instanceof ASynParser.FullContext) {	
			return visitExpression((ASynParser.FullContext)ctx);
		} else if (ctx instanceof ASynParser.MultiplyOrDivideContext) {
			return visitExpression((ASynParser.MultiplyOrDivideContext)ctx);
		} else if (ctx instanceof ASynParser.PlusOrMinusContext) {
			return visitExpression((ASynParser.PlusOrMinusContext)ctx);
		} else if (ctx instanceof ASynParser.SingleContext) {
			return visitExpression((ASynParser.SingleContext)ctx);
		} else if (ctx instanceof ASynParser.PriorityContext) {
			return visitExpression((ASynParser.PriorityContext)ctx);
		} else if (ctx instanceof ASynParser.ConditionalContext) {
			return visitExpression((ASynParser.ConditionalContext)ctx);
		}
			// Any other expression subclass ends here: its source text is printed before the
			// exception, so the failing input can be found.
			System.out.println(ctx.getText());
		throw new IllegalStateException("Smth went wrong");
	}

	public Expression visitExpression(ASynParser.FullContext ctx) {
		// A full expression names its own result and keeps only a left operand and a sign; its
		// right side stays unset.
		Inout result = inoutVisitor.visitTemporaryInout(ctx.result);
		Sign sign = Sign.fromString(ctx.si.getText());
		Expression full = structure.new Expression(result, true);
		full.setLeft(visitExpression(ctx.left));
		full.setSign(sign);
		full.setType(ExpressionType.FULL);
		return full;
	}
	
	/**
	 * A parenthesised group gives back the inner expression unchanged, with no extra node or
	 * temporary result.
	 */
	public Expression visitExpression(ASynParser.PriorityContext ctx) {
		return visitExpression(ctx.left);
	}
	
	public Expression visitExpression(ASynParser.MultiplyOrDivideContext ctx) {
		// Operator nodes have no name in the source, so their result is the structure's temporary
		// from getTemporaryInout(); an enclosing expression uses it as an operand point.
		Inout result = inoutVisitor.visitTemporaryInout();
		Expression mord = structure.new Expression(result, true);
		mord.setLeft(visitExpression(ctx.left));
		mord.setRight(visitExpression(ctx.right));
		mord.setSign(Sign.fromString(ctx.si.getText()));
		mord.setType(ExpressionType.MULTIPLY_OR_DIVIDE);
		return mord;
	}

	public Expression visitExpression(ASynParser.PlusOrMinusContext ctx) {
		Inout result = inoutVisitor.visitTemporaryInout();
		Expression porm = structure.new Expression(result, true);
		porm.setLeft(visitExpression(ctx.left));
		porm.setRight(visitExpression(ctx.right));
		porm.setSign(Sign.fromString(ctx.si.getText()));
		porm.setType(ExpressionType.PLUS_OR_MINUS);
		return porm;
	}

	/**
	 * A comparison is built the same way as an arithmetic node, differing only in its CONDITION
	 * type.
	 */
	public Expression visitExpression(ASynParser.ConditionalContext ctx) {
		Inout result = inoutVisitor.visitTemporaryInout();
		Expression conditional = structure.new Expression(result, true);
		conditional.setLeft(visitExpression(ctx.left));
		conditional.setRight(visitExpression(ctx.right));
		conditional.setSign(Sign.fromString(ctx.si.getText()));
		conditional.setType(ExpressionType.CONDITION);
		return conditional;
	}

	public Expression visitExpression(ASynParser.SingleContext ctx) {
		if (ctx==null) return null;
		Inout result = inoutVisitor.visitTemporaryInout(ctx.result);
		Expression single = structure.new Expression(result, true);
		single.setType(ExpressionType.SINGLE);
		return single;
	}	
	
	public DiffExpression visitExpression(ASynParser.DiffExpressionContext ctx) {
		// The result and left pairs are read without null checks, so both must be present in the
		// parse tree.
		Inout resultPositive = inoutVisitor.visitTemporaryInout(ctx.result.left);
		Inout resultNegative = inoutVisitor.visitTemporaryInout(ctx.result.right);
		Inout leftPositive = inoutVisitor.visitTemporaryInout(ctx.left.left);
		Inout leftNegative = inoutVisitor.visitTemporaryInout(ctx.left.right);
		// The sign is optional: it is null when the node has no sign child.
		Sign sign = Optional.ofNullable(ctx.sign())
				.map(c->c.getText())
				.map(str->Sign.fromString(str))
				.orElse(null);
		// Each half of the right pair is looked up on its own, so either may be null while the
		// other is set.
		Inout rightPositive = Optional.ofNullable(ctx.right).filter(c->c.left != null)
				.map(c->c.left)
				.map(c->inoutVisitor.visitTemporaryInout(c)).orElse(null);
		Inout rightNegative = Optional.ofNullable(ctx.right).filter(c->c.right != null)
				.map(c->c.right)
				.map(c->inoutVisitor.visitTemporaryInout(c)).orElse(null);
		String value = stringVisitor.visitParameter(ctx.value);

		DiffExpression dexp;
		// Without a sign, the left pair read above goes unused: the expression becomes the result
		// pair EQUALS itself.
		if (sign != null)
			dexp = structure.new DiffExpression(
					resultPositive, resultNegative, leftPositive, leftNegative, sign, true);
		else
			dexp = structure.new DiffExpression(
					resultPositive, resultNegative, resultPositive, resultNegative, Sign.EQUALS, true);

		// The right pair and the parameter are set after construction, and they may be null.
		dexp.setRightPositive(rightPositive);
		dexp.setRightNegative(rightNegative);
		dexp.setParameter(value);
		return dexp;
	}
}

package com.sun.electric.tool.dcs.ASynAntlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link ASynParser}.
 */
public interface ASynParserListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link ASynParser#code}.
	 * @param ctx the parse tree
	 */
	void enterCode(ASynParser.CodeContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#code}.
	 * @param ctx the parse tree
	 */
	void exitCode(ASynParser.CodeContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#fpga}.
	 * @param ctx the parse tree
	 */
	void enterFpga(ASynParser.FpgaContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#fpga}.
	 * @param ctx the parse tree
	 */
	void exitFpga(ASynParser.FpgaContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#module}.
	 * @param ctx the parse tree
	 */
	void enterModule(ASynParser.ModuleContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#module}.
	 * @param ctx the parse tree
	 */
	void exitModule(ASynParser.ModuleContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#input}.
	 * @param ctx the parse tree
	 */
	void enterInput(ASynParser.InputContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#input}.
	 * @param ctx the parse tree
	 */
	void exitInput(ASynParser.InputContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#return_value}.
	 * @param ctx the parse tree
	 */
	void enterReturn_value(ASynParser.Return_valueContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#return_value}.
	 * @param ctx the parse tree
	 */
	void exitReturn_value(ASynParser.Return_valueContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#instance}.
	 * @param ctx the parse tree
	 */
	void enterInstance(ASynParser.InstanceContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#instance}.
	 * @param ctx the parse tree
	 */
	void exitInstance(ASynParser.InstanceContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#real}.
	 * @param ctx the parse tree
	 */
	void enterReal(ASynParser.RealContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#real}.
	 * @param ctx the parse tree
	 */
	void exitReal(ASynParser.RealContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#if_block}.
	 * @param ctx the parse tree
	 */
	void enterIf_block(ASynParser.If_blockContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#if_block}.
	 * @param ctx the parse tree
	 */
	void exitIf_block(ASynParser.If_blockContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#condition}.
	 * @param ctx the parse tree
	 */
	void enterCondition(ASynParser.ConditionContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#condition}.
	 * @param ctx the parse tree
	 */
	void exitCondition(ASynParser.ConditionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code diffExpression}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterDiffExpression(ASynParser.DiffExpressionContext ctx);
	/**
	 * Exit a parse tree produced by the {@code diffExpression}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitDiffExpression(ASynParser.DiffExpressionContext ctx);
	/**
	 * Enter a parse tree produced by the {@code tuple}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterTuple(ASynParser.TupleContext ctx);
	/**
	 * Exit a parse tree produced by the {@code tuple}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitTuple(ASynParser.TupleContext ctx);
	/**
	 * Enter a parse tree produced by the {@code single}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterSingle(ASynParser.SingleContext ctx);
	/**
	 * Exit a parse tree produced by the {@code single}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitSingle(ASynParser.SingleContext ctx);
	/**
	 * Enter a parse tree produced by the {@code not}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterNot(ASynParser.NotContext ctx);
	/**
	 * Exit a parse tree produced by the {@code not}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitNot(ASynParser.NotContext ctx);
	/**
	 * Enter a parse tree produced by the {@code or}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterOr(ASynParser.OrContext ctx);
	/**
	 * Exit a parse tree produced by the {@code or}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitOr(ASynParser.OrContext ctx);
	/**
	 * Enter a parse tree produced by the {@code conditional}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterConditional(ASynParser.ConditionalContext ctx);
	/**
	 * Exit a parse tree produced by the {@code conditional}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitConditional(ASynParser.ConditionalContext ctx);
	/**
	 * Enter a parse tree produced by the {@code and}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterAnd(ASynParser.AndContext ctx);
	/**
	 * Exit a parse tree produced by the {@code and}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitAnd(ASynParser.AndContext ctx);
	/**
	 * Enter a parse tree produced by the {@code plusOrMinus}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterPlusOrMinus(ASynParser.PlusOrMinusContext ctx);
	/**
	 * Exit a parse tree produced by the {@code plusOrMinus}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitPlusOrMinus(ASynParser.PlusOrMinusContext ctx);
	/**
	 * Enter a parse tree produced by the {@code xor}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterXor(ASynParser.XorContext ctx);
	/**
	 * Exit a parse tree produced by the {@code xor}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitXor(ASynParser.XorContext ctx);
	/**
	 * Enter a parse tree produced by the {@code priority}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterPriority(ASynParser.PriorityContext ctx);
	/**
	 * Exit a parse tree produced by the {@code priority}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitPriority(ASynParser.PriorityContext ctx);
	/**
	 * Enter a parse tree produced by the {@code multiplyOrDivide}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterMultiplyOrDivide(ASynParser.MultiplyOrDivideContext ctx);
	/**
	 * Exit a parse tree produced by the {@code multiplyOrDivide}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitMultiplyOrDivide(ASynParser.MultiplyOrDivideContext ctx);
	/**
	 * Enter a parse tree produced by the {@code full}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterFull(ASynParser.FullContext ctx);
	/**
	 * Exit a parse tree produced by the {@code full}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitFull(ASynParser.FullContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#argument}.
	 * @param ctx the parse tree
	 */
	void enterArgument(ASynParser.ArgumentContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#argument}.
	 * @param ctx the parse tree
	 */
	void exitArgument(ASynParser.ArgumentContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#param_pair}.
	 * @param ctx the parse tree
	 */
	void enterParam_pair(ASynParser.Param_pairContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#param_pair}.
	 * @param ctx the parse tree
	 */
	void exitParam_pair(ASynParser.Param_pairContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#diff_param}.
	 * @param ctx the parse tree
	 */
	void enterDiff_param(ASynParser.Diff_paramContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#diff_param}.
	 * @param ctx the parse tree
	 */
	void exitDiff_param(ASynParser.Diff_paramContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#balanced}.
	 * @param ctx the parse tree
	 */
	void enterBalanced(ASynParser.BalancedContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#balanced}.
	 * @param ctx the parse tree
	 */
	void exitBalanced(ASynParser.BalancedContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#param}.
	 * @param ctx the parse tree
	 */
	void enterParam(ASynParser.ParamContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#param}.
	 * @param ctx the parse tree
	 */
	void exitParam(ASynParser.ParamContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#name}.
	 * @param ctx the parse tree
	 */
	void enterName(ASynParser.NameContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#name}.
	 * @param ctx the parse tree
	 */
	void exitName(ASynParser.NameContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#label}.
	 * @param ctx the parse tree
	 */
	void enterLabel(ASynParser.LabelContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#label}.
	 * @param ctx the parse tree
	 */
	void exitLabel(ASynParser.LabelContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#sign}.
	 * @param ctx the parse tree
	 */
	void enterSign(ASynParser.SignContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#sign}.
	 * @param ctx the parse tree
	 */
	void exitSign(ASynParser.SignContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#other_all}.
	 * @param ctx the parse tree
	 */
	void enterOther_all(ASynParser.Other_allContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#other_all}.
	 * @param ctx the parse tree
	 */
	void exitOther_all(ASynParser.Other_allContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#other}.
	 * @param ctx the parse tree
	 */
	void enterOther(ASynParser.OtherContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#other}.
	 * @param ctx the parse tree
	 */
	void exitOther(ASynParser.OtherContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#fpga_content}.
	 * @param ctx the parse tree
	 */
	void enterFpga_content(ASynParser.Fpga_contentContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#fpga_content}.
	 * @param ctx the parse tree
	 */
	void exitFpga_content(ASynParser.Fpga_contentContext ctx);
	/**
	 * Enter a parse tree produced by {@link ASynParser#anything_all}.
	 * @param ctx the parse tree
	 */
	void enterAnything_all(ASynParser.Anything_allContext ctx);
	/**
	 * Exit a parse tree produced by {@link ASynParser#anything_all}.
	 * @param ctx the parse tree
	 */
	void exitAnything_all(ASynParser.Anything_allContext ctx);
}

package com.sun.electric.tool.dcs.ASynAntlr;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link ASynParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface ASynVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link ASynParser#code}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCode(ASynParser.CodeContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#fpga}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFpga(ASynParser.FpgaContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#module}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitModule(ASynParser.ModuleContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#instance}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInstance(ASynParser.InstanceContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#input}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInput(ASynParser.InputContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#real}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitReal(ASynParser.RealContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#if_block}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIf_block(ASynParser.If_blockContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#condition}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCondition(ASynParser.ConditionContext ctx);
	/**
	 * Visit a parse tree produced by the {@code diffExpression}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDiffExpression(ASynParser.DiffExpressionContext ctx);
	/**
	 * Visit a parse tree produced by the {@code single}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSingle(ASynParser.SingleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code conditional}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditional(ASynParser.ConditionalContext ctx);
	/**
	 * Visit a parse tree produced by the {@code plusOrMinus}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPlusOrMinus(ASynParser.PlusOrMinusContext ctx);
	/**
	 * Visit a parse tree produced by the {@code priority}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPriority(ASynParser.PriorityContext ctx);
	/**
	 * Visit a parse tree produced by the {@code multiplyOrDivide}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMultiplyOrDivide(ASynParser.MultiplyOrDivideContext ctx);
	/**
	 * Visit a parse tree produced by the {@code full}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFull(ASynParser.FullContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#argument}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArgument(ASynParser.ArgumentContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#param_pair}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParam_pair(ASynParser.Param_pairContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#diff_param}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDiff_param(ASynParser.Diff_paramContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#balanced}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBalanced(ASynParser.BalancedContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#param}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParam(ASynParser.ParamContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#name}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitName(ASynParser.NameContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#label}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLabel(ASynParser.LabelContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#sign}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSign(ASynParser.SignContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#other_all}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitOther_all(ASynParser.Other_allContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#other}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitOther(ASynParser.OtherContext ctx);
	/**
	 * Visit a parse tree produced by {@link ASynParser#anything_all}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAnything_all(ASynParser.Anything_allContext ctx);
}

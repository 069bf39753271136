package com.sun.electric.tool.dcs.VerilogParser;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link VerilogSimpleParser}.
 */
public interface VerilogSimpleListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#code}.
	 *
	 * @param ctx the parse tree
	 */
	void enterCode(VerilogSimpleParser.CodeContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#code}.
	 *
	 * @param ctx the parse tree
	 */
	void exitCode(VerilogSimpleParser.CodeContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#module}.
	 *
	 * @param ctx the parse tree
	 */
	void enterModule(VerilogSimpleParser.ModuleContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#module}.
	 *
	 * @param ctx the parse tree
	 */
	void exitModule(VerilogSimpleParser.ModuleContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#inputs}.
	 *
	 * @param ctx the parse tree
	 */
	void enterInputs(VerilogSimpleParser.InputsContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#inputs}.
	 *
	 * @param ctx the parse tree
	 */
	void exitInputs(VerilogSimpleParser.InputsContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#outputs}.
	 *
	 * @param ctx the parse tree
	 */
	void enterOutputs(VerilogSimpleParser.OutputsContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#outputs}.
	 *
	 * @param ctx the parse tree
	 */
	void exitOutputs(VerilogSimpleParser.OutputsContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#regs}.
	 *
	 * @param ctx the parse tree
	 */
	void enterRegs(VerilogSimpleParser.RegsContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#regs}.
	 *
	 * @param ctx the parse tree
	 */
	void exitRegs(VerilogSimpleParser.RegsContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#bus}.
	 *
	 * @param ctx the parse tree
	 */
	void enterBus(VerilogSimpleParser.BusContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#bus}.
	 *
	 * @param ctx the parse tree
	 */
	void exitBus(VerilogSimpleParser.BusContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#always_block}.
	 *
	 * @param ctx the parse tree
	 */
	void enterAlways_block(VerilogSimpleParser.Always_blockContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#always_block}.
	 *
	 * @param ctx the parse tree
	 */
	void exitAlways_block(VerilogSimpleParser.Always_blockContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#type}.
	 *
	 * @param ctx the parse tree
	 */
	void enterType(VerilogSimpleParser.TypeContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#type}.
	 *
	 * @param ctx the parse tree
	 */
	void exitType(VerilogSimpleParser.TypeContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#reg}.
	 *
	 * @param ctx the parse tree
	 */
	void enterReg(VerilogSimpleParser.RegContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#reg}.
	 *
	 * @param ctx the parse tree
	 */
	void exitReg(VerilogSimpleParser.RegContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#wire}.
	 *
	 * @param ctx the parse tree
	 */
	void enterWire(VerilogSimpleParser.WireContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#wire}.
	 *
	 * @param ctx the parse tree
	 */
	void exitWire(VerilogSimpleParser.WireContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#input}.
	 *
	 * @param ctx the parse tree
	 */
	void enterInput(VerilogSimpleParser.InputContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#input}.
	 *
	 * @param ctx the parse tree
	 */
	void exitInput(VerilogSimpleParser.InputContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#output}.
	 *
	 * @param ctx the parse tree
	 */
	void enterOutput(VerilogSimpleParser.OutputContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#output}.
	 *
	 * @param ctx the parse tree
	 */
	void exitOutput(VerilogSimpleParser.OutputContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#module_name}.
	 *
	 * @param ctx the parse tree
	 */
	void enterModule_name(VerilogSimpleParser.Module_nameContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#module_name}.
	 *
	 * @param ctx the parse tree
	 */
	void exitModule_name(VerilogSimpleParser.Module_nameContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#inouts}.
	 *
	 * @param ctx the parse tree
	 */
	void enterInouts(VerilogSimpleParser.InoutsContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#inouts}.
	 *
	 * @param ctx the parse tree
	 */
	void exitInouts(VerilogSimpleParser.InoutsContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#bus_msb}.
	 *
	 * @param ctx the parse tree
	 */
	void enterBus_msb(VerilogSimpleParser.Bus_msbContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#bus_msb}.
	 *
	 * @param ctx the parse tree
	 */
	void exitBus_msb(VerilogSimpleParser.Bus_msbContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#bus_lsb}.
	 *
	 * @param ctx the parse tree
	 */
	void enterBus_lsb(VerilogSimpleParser.Bus_lsbContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#bus_lsb}.
	 *
	 * @param ctx the parse tree
	 */
	void exitBus_lsb(VerilogSimpleParser.Bus_lsbContext ctx);

	/**
	 * Enter a parse tree produced by {@link VerilogSimpleParser#anything}.
	 *
	 * @param ctx the parse tree
	 */
	void enterAnything(VerilogSimpleParser.AnythingContext ctx);

	/**
	 * Exit a parse tree produced by {@link VerilogSimpleParser#anything}.
	 *
	 * @param ctx the parse tree
	 */
	void exitAnything(VerilogSimpleParser.AnythingContext ctx);
}

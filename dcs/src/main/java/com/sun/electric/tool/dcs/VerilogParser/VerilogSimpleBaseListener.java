package com.sun.electric.tool.dcs.VerilogParser;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * This class provides an empty implementation of {@link VerilogSimpleListener},
 * which can be extended to create a listener which only needs to handle a subset
 * of the available methods.
 */
public class VerilogSimpleBaseListener implements VerilogSimpleListener {
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterCode(VerilogSimpleParser.CodeContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitCode(VerilogSimpleParser.CodeContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterModule(VerilogSimpleParser.ModuleContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitModule(VerilogSimpleParser.ModuleContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterInputs(VerilogSimpleParser.InputsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitInputs(VerilogSimpleParser.InputsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterOutputs(VerilogSimpleParser.OutputsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitOutputs(VerilogSimpleParser.OutputsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterRegs(VerilogSimpleParser.RegsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitRegs(VerilogSimpleParser.RegsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterBus(VerilogSimpleParser.BusContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitBus(VerilogSimpleParser.BusContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterAlways_block(VerilogSimpleParser.Always_blockContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitAlways_block(VerilogSimpleParser.Always_blockContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterType(VerilogSimpleParser.TypeContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitType(VerilogSimpleParser.TypeContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterReg(VerilogSimpleParser.RegContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitReg(VerilogSimpleParser.RegContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterWire(VerilogSimpleParser.WireContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitWire(VerilogSimpleParser.WireContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterInput(VerilogSimpleParser.InputContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitInput(VerilogSimpleParser.InputContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterOutput(VerilogSimpleParser.OutputContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitOutput(VerilogSimpleParser.OutputContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterModule_name(VerilogSimpleParser.Module_nameContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitModule_name(VerilogSimpleParser.Module_nameContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterInouts(VerilogSimpleParser.InoutsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitInouts(VerilogSimpleParser.InoutsContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterBus_msb(VerilogSimpleParser.Bus_msbContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitBus_msb(VerilogSimpleParser.Bus_msbContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterBus_lsb(VerilogSimpleParser.Bus_lsbContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitBus_lsb(VerilogSimpleParser.Bus_lsbContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterAnything(VerilogSimpleParser.AnythingContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitAnything(VerilogSimpleParser.AnythingContext ctx) { }

	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void enterEveryRule(ParserRuleContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void exitEveryRule(ParserRuleContext ctx) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void visitTerminal(TerminalNode node) { }
	/**
	 * {@inheritDoc}
	 *
	 * The default implementation does nothing.
	 */
	@Override public void visitErrorNode(ErrorNode node) { }
}

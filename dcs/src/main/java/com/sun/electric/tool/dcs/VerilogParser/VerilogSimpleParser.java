// Generated from VerilogSimple.g4 by ANTLR 4.13.2
package com.sun.electric.tool.dcs.VerilogParser;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast", "CheckReturnValue", "this-escape"})
public class VerilogSimpleParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.13.2", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, T__4=5, T__5=6, T__6=7, T__7=8, T__8=9, 
		T__9=10, T__10=11, T__11=12, T__12=13, WORD=14, NUMBER=15, STRING=16, 
		LINE_COMMENT=17, BLOCK_COMMENT=18, DIRECTIVE=19, WS=20, OTHER=21;
	public static final int
		RULE_code = 0, RULE_module = 1, RULE_inputs = 2, RULE_outputs = 3, RULE_regs = 4, 
		RULE_bus = 5, RULE_always_block = 6, RULE_type = 7, RULE_reg = 8, RULE_wire = 9, 
		RULE_input = 10, RULE_output = 11, RULE_module_name = 12, RULE_inouts = 13, 
		RULE_bus_msb = 14, RULE_bus_lsb = 15, RULE_anything = 16;
	private static String[] makeRuleNames() {
		return new String[] {
			"code", "module", "inputs", "outputs", "regs", "bus", "always_block", 
			"type", "reg", "wire", "input", "output", "module_name", "inouts", "bus_msb", 
			"bus_lsb", "anything"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, "'module'", "';'", "'endmodule'", "'input'", "','", "'output'", 
			"'reg'", "'['", "':'", "']'", "'always'", "'wire'", "'inout'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, null, null, null, null, null, null, null, null, null, null, null, 
			null, null, "WORD", "NUMBER", "STRING", "LINE_COMMENT", "BLOCK_COMMENT", 
			"DIRECTIVE", "WS", "OTHER"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "VerilogSimple.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	public VerilogSimpleParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@SuppressWarnings("CheckReturnValue")
	public static class CodeContext extends ParserRuleContext {
		public TerminalNode EOF() { return getToken(VerilogSimpleParser.EOF, 0); }
		public List<ModuleContext> module() {
			return getRuleContexts(ModuleContext.class);
		}
		public ModuleContext module(int i) {
			return getRuleContext(ModuleContext.class,i);
		}
		public List<AnythingContext> anything() {
			return getRuleContexts(AnythingContext.class);
		}
		public AnythingContext anything(int i) {
			return getRuleContext(AnythingContext.class,i);
		}
		public CodeContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_code; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterCode(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitCode(this);
		}
	}

	public final CodeContext code() throws RecognitionException {
		CodeContext _localctx = new CodeContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_code);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(38);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 4179750L) != 0)) {
				{
				setState(36);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case T__0:
					{
					setState(34);
					module();
					}
					break;
				case T__1:
				case T__4:
				case T__7:
				case T__8:
				case T__9:
				case WORD:
				case NUMBER:
				case STRING:
				case LINE_COMMENT:
				case BLOCK_COMMENT:
				case DIRECTIVE:
				case WS:
				case OTHER:
					{
					setState(35);
					anything();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				setState(40);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(41);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ModuleContext extends ParserRuleContext {
		public Module_nameContext module_name() {
			return getRuleContext(Module_nameContext.class,0);
		}
		public List<InputsContext> inputs() {
			return getRuleContexts(InputsContext.class);
		}
		public InputsContext inputs(int i) {
			return getRuleContext(InputsContext.class,i);
		}
		public List<OutputsContext> outputs() {
			return getRuleContexts(OutputsContext.class);
		}
		public OutputsContext outputs(int i) {
			return getRuleContext(OutputsContext.class,i);
		}
		public List<InoutsContext> inouts() {
			return getRuleContexts(InoutsContext.class);
		}
		public InoutsContext inouts(int i) {
			return getRuleContext(InoutsContext.class,i);
		}
		public List<RegsContext> regs() {
			return getRuleContexts(RegsContext.class);
		}
		public RegsContext regs(int i) {
			return getRuleContext(RegsContext.class,i);
		}
		public List<WireContext> wire() {
			return getRuleContexts(WireContext.class);
		}
		public WireContext wire(int i) {
			return getRuleContext(WireContext.class,i);
		}
		public List<Always_blockContext> always_block() {
			return getRuleContexts(Always_blockContext.class);
		}
		public Always_blockContext always_block(int i) {
			return getRuleContext(Always_blockContext.class,i);
		}
		public List<AnythingContext> anything() {
			return getRuleContexts(AnythingContext.class);
		}
		public AnythingContext anything(int i) {
			return getRuleContext(AnythingContext.class,i);
		}
		public ModuleContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_module; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterModule(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitModule(this);
		}
	}

	public final ModuleContext module() throws RecognitionException {
		ModuleContext _localctx = new ModuleContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_module);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(43);
			match(T__0);
			setState(44);
			module_name();
			setState(48);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 4194298L) != 0)) {
				{
				{
				setState(45);
				_la = _input.LA(1);
				if ( _la <= 0 || (_la==T__1) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
				}
				setState(50);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(51);
			match(T__1);
			setState(61);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 4194292L) != 0)) {
				{
				setState(59);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case T__3:
					{
					setState(52);
					inputs();
					}
					break;
				case T__5:
					{
					setState(53);
					outputs();
					}
					break;
				case T__12:
					{
					setState(54);
					inouts();
					}
					break;
				case T__6:
					{
					setState(55);
					regs();
					}
					break;
				case T__11:
					{
					setState(56);
					wire();
					}
					break;
				case T__10:
					{
					setState(57);
					always_block();
					}
					break;
				case T__1:
				case T__4:
				case T__7:
				case T__8:
				case T__9:
				case WORD:
				case NUMBER:
				case STRING:
				case LINE_COMMENT:
				case BLOCK_COMMENT:
				case DIRECTIVE:
				case WS:
				case OTHER:
					{
					setState(58);
					anything();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				setState(63);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(64);
			match(T__2);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class InputsContext extends ParserRuleContext {
		public List<InputContext> input() {
			return getRuleContexts(InputContext.class);
		}
		public InputContext input(int i) {
			return getRuleContext(InputContext.class,i);
		}
		public TypeContext type() {
			return getRuleContext(TypeContext.class,0);
		}
		public BusContext bus() {
			return getRuleContext(BusContext.class,0);
		}
		public InputsContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_inputs; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterInputs(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitInputs(this);
		}
	}

	public final InputsContext inputs() throws RecognitionException {
		InputsContext _localctx = new InputsContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_inputs);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(66);
			match(T__3);
			setState(68);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__6 || _la==T__11) {
				{
				setState(67);
				type();
				}
			}

			setState(71);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__7) {
				{
				setState(70);
				bus();
				}
			}

			setState(73);
			input();
			setState(78);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==T__4) {
				{
				{
				setState(74);
				match(T__4);
				setState(75);
				input();
				}
				}
				setState(80);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(81);
			match(T__1);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class OutputsContext extends ParserRuleContext {
		public List<OutputContext> output() {
			return getRuleContexts(OutputContext.class);
		}
		public OutputContext output(int i) {
			return getRuleContext(OutputContext.class,i);
		}
		public TypeContext type() {
			return getRuleContext(TypeContext.class,0);
		}
		public BusContext bus() {
			return getRuleContext(BusContext.class,0);
		}
		public OutputsContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_outputs; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterOutputs(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitOutputs(this);
		}
	}

	public final OutputsContext outputs() throws RecognitionException {
		OutputsContext _localctx = new OutputsContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_outputs);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(83);
			match(T__5);
			setState(85);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__6 || _la==T__11) {
				{
				setState(84);
				type();
				}
			}

			setState(88);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__7) {
				{
				setState(87);
				bus();
				}
			}

			setState(90);
			output();
			setState(95);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==T__4) {
				{
				{
				setState(91);
				match(T__4);
				setState(92);
				output();
				}
				}
				setState(97);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(98);
			match(T__1);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class RegsContext extends ParserRuleContext {
		public List<RegContext> reg() {
			return getRuleContexts(RegContext.class);
		}
		public RegContext reg(int i) {
			return getRuleContext(RegContext.class,i);
		}
		public BusContext bus() {
			return getRuleContext(BusContext.class,0);
		}
		public RegsContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_regs; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterRegs(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitRegs(this);
		}
	}

	public final RegsContext regs() throws RecognitionException {
		RegsContext _localctx = new RegsContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_regs);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(100);
			match(T__6);
			setState(102);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__7) {
				{
				setState(101);
				bus();
				}
			}

			setState(104);
			reg();
			setState(109);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==T__4) {
				{
				{
				setState(105);
				match(T__4);
				setState(106);
				reg();
				}
				}
				setState(111);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(112);
			match(T__1);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class BusContext extends ParserRuleContext {
		public Bus_msbContext bus_msb() {
			return getRuleContext(Bus_msbContext.class,0);
		}
		public Bus_lsbContext bus_lsb() {
			return getRuleContext(Bus_lsbContext.class,0);
		}
		public BusContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_bus; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterBus(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitBus(this);
		}
	}

	public final BusContext bus() throws RecognitionException {
		BusContext _localctx = new BusContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_bus);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(114);
			match(T__7);
			setState(115);
			bus_msb();
			setState(116);
			match(T__8);
			setState(117);
			bus_lsb();
			setState(118);
			match(T__9);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class Always_blockContext extends ParserRuleContext {
		public Always_blockContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_always_block; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterAlways_block(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitAlways_block(this);
		}
	}

	public final Always_blockContext always_block() throws RecognitionException {
		Always_blockContext _localctx = new Always_blockContext(_ctx, getState());
		enterRule(_localctx, 12, RULE_always_block);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(120);
			match(T__10);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class TypeContext extends ParserRuleContext {
		public TypeContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_type; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterType(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitType(this);
		}
	}

	public final TypeContext type() throws RecognitionException {
		TypeContext _localctx = new TypeContext(_ctx, getState());
		enterRule(_localctx, 14, RULE_type);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(122);
			_la = _input.LA(1);
			if ( !(_la==T__6 || _la==T__11) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class RegContext extends ParserRuleContext {
		public TerminalNode WORD() { return getToken(VerilogSimpleParser.WORD, 0); }
		public RegContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_reg; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterReg(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitReg(this);
		}
	}

	public final RegContext reg() throws RecognitionException {
		RegContext _localctx = new RegContext(_ctx, getState());
		enterRule(_localctx, 16, RULE_reg);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(124);
			match(WORD);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class WireContext extends ParserRuleContext {
		public List<TerminalNode> WORD() { return getTokens(VerilogSimpleParser.WORD); }
		public TerminalNode WORD(int i) {
			return getToken(VerilogSimpleParser.WORD, i);
		}
		public BusContext bus() {
			return getRuleContext(BusContext.class,0);
		}
		public WireContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_wire; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterWire(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitWire(this);
		}
	}

	public final WireContext wire() throws RecognitionException {
		WireContext _localctx = new WireContext(_ctx, getState());
		enterRule(_localctx, 18, RULE_wire);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(126);
			match(T__11);
			setState(128);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__7) {
				{
				setState(127);
				bus();
				}
			}

			setState(130);
			match(WORD);
			setState(135);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==T__4) {
				{
				{
				setState(131);
				match(T__4);
				setState(132);
				match(WORD);
				}
				}
				setState(137);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(138);
			match(T__1);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class InputContext extends ParserRuleContext {
		public TerminalNode WORD() { return getToken(VerilogSimpleParser.WORD, 0); }
		public InputContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_input; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterInput(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitInput(this);
		}
	}

	public final InputContext input() throws RecognitionException {
		InputContext _localctx = new InputContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_input);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(140);
			match(WORD);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class OutputContext extends ParserRuleContext {
		public TerminalNode WORD() { return getToken(VerilogSimpleParser.WORD, 0); }
		public OutputContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_output; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterOutput(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitOutput(this);
		}
	}

	public final OutputContext output() throws RecognitionException {
		OutputContext _localctx = new OutputContext(_ctx, getState());
		enterRule(_localctx, 22, RULE_output);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(142);
			match(WORD);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class Module_nameContext extends ParserRuleContext {
		public TerminalNode WORD() { return getToken(VerilogSimpleParser.WORD, 0); }
		public Module_nameContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_module_name; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterModule_name(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitModule_name(this);
		}
	}

	public final Module_nameContext module_name() throws RecognitionException {
		Module_nameContext _localctx = new Module_nameContext(_ctx, getState());
		enterRule(_localctx, 24, RULE_module_name);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(144);
			match(WORD);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class InoutsContext extends ParserRuleContext {
		public List<TerminalNode> WORD() { return getTokens(VerilogSimpleParser.WORD); }
		public TerminalNode WORD(int i) {
			return getToken(VerilogSimpleParser.WORD, i);
		}
		public TypeContext type() {
			return getRuleContext(TypeContext.class,0);
		}
		public BusContext bus() {
			return getRuleContext(BusContext.class,0);
		}
		public InoutsContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_inouts; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterInouts(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitInouts(this);
		}
	}

	public final InoutsContext inouts() throws RecognitionException {
		InoutsContext _localctx = new InoutsContext(_ctx, getState());
		enterRule(_localctx, 26, RULE_inouts);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(146);
			match(T__12);
			setState(148);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__6 || _la==T__11) {
				{
				setState(147);
				type();
				}
			}

			setState(151);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==T__7) {
				{
				setState(150);
				bus();
				}
			}

			setState(153);
			match(WORD);
			setState(158);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==T__4) {
				{
				{
				setState(154);
				match(T__4);
				setState(155);
				match(WORD);
				}
				}
				setState(160);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(161);
			match(T__1);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class Bus_msbContext extends ParserRuleContext {
		public TerminalNode NUMBER() { return getToken(VerilogSimpleParser.NUMBER, 0); }
		public TerminalNode WORD() { return getToken(VerilogSimpleParser.WORD, 0); }
		public Bus_msbContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_bus_msb; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterBus_msb(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitBus_msb(this);
		}
	}

	public final Bus_msbContext bus_msb() throws RecognitionException {
		Bus_msbContext _localctx = new Bus_msbContext(_ctx, getState());
		enterRule(_localctx, 28, RULE_bus_msb);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(163);
			_la = _input.LA(1);
			if ( !(_la==WORD || _la==NUMBER) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class Bus_lsbContext extends ParserRuleContext {
		public TerminalNode NUMBER() { return getToken(VerilogSimpleParser.NUMBER, 0); }
		public TerminalNode WORD() { return getToken(VerilogSimpleParser.WORD, 0); }
		public Bus_lsbContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_bus_lsb; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterBus_lsb(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitBus_lsb(this);
		}
	}

	public final Bus_lsbContext bus_lsb() throws RecognitionException {
		Bus_lsbContext _localctx = new Bus_lsbContext(_ctx, getState());
		enterRule(_localctx, 30, RULE_bus_lsb);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(165);
			_la = _input.LA(1);
			if ( !(_la==WORD || _la==NUMBER) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class AnythingContext extends ParserRuleContext {
		public AnythingContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_anything; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).enterAnything(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof VerilogSimpleListener ) ((VerilogSimpleListener)listener).exitAnything(this);
		}
	}

	public final AnythingContext anything() throws RecognitionException {
		AnythingContext _localctx = new AnythingContext(_ctx, getState());
		enterRule(_localctx, 32, RULE_anything);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(167);
			_la = _input.LA(1);
			if ( _la <= 0 || ((((_la) & ~0x3f) == 0 && ((1L << _la) & 14554L) != 0)) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static final String _serializedATN =
		"\u0004\u0001\u0015\u00aa\u0002\u0000\u0007\u0000\u0002\u0001\u0007\u0001"+
		"\u0002\u0002\u0007\u0002\u0002\u0003\u0007\u0003\u0002\u0004\u0007\u0004"+
		"\u0002\u0005\u0007\u0005\u0002\u0006\u0007\u0006\u0002\u0007\u0007\u0007"+
		"\u0002\b\u0007\b\u0002\t\u0007\t\u0002\n\u0007\n\u0002\u000b\u0007\u000b"+
		"\u0002\f\u0007\f\u0002\r\u0007\r\u0002\u000e\u0007\u000e\u0002\u000f\u0007"+
		"\u000f\u0002\u0010\u0007\u0010\u0001\u0000\u0001\u0000\u0005\u0000%\b"+
		"\u0000\n\u0000\f\u0000(\t\u0000\u0001\u0000\u0001\u0000\u0001\u0001\u0001"+
		"\u0001\u0001\u0001\u0005\u0001/\b\u0001\n\u0001\f\u00012\t\u0001\u0001"+
		"\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001"+
		"\u0001\u0001\u0001\u0005\u0001<\b\u0001\n\u0001\f\u0001?\t\u0001\u0001"+
		"\u0001\u0001\u0001\u0001\u0002\u0001\u0002\u0003\u0002E\b\u0002\u0001"+
		"\u0002\u0003\u0002H\b\u0002\u0001\u0002\u0001\u0002\u0001\u0002\u0005"+
		"\u0002M\b\u0002\n\u0002\f\u0002P\t\u0002\u0001\u0002\u0001\u0002\u0001"+
		"\u0003\u0001\u0003\u0003\u0003V\b\u0003\u0001\u0003\u0003\u0003Y\b\u0003"+
		"\u0001\u0003\u0001\u0003\u0001\u0003\u0005\u0003^\b\u0003\n\u0003\f\u0003"+
		"a\t\u0003\u0001\u0003\u0001\u0003\u0001\u0004\u0001\u0004\u0003\u0004"+
		"g\b\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0005\u0004l\b\u0004\n\u0004"+
		"\f\u0004o\t\u0004\u0001\u0004\u0001\u0004\u0001\u0005\u0001\u0005\u0001"+
		"\u0005\u0001\u0005\u0001\u0005\u0001\u0005\u0001\u0006\u0001\u0006\u0001"+
		"\u0007\u0001\u0007\u0001\b\u0001\b\u0001\t\u0001\t\u0003\t\u0081\b\t\u0001"+
		"\t\u0001\t\u0001\t\u0005\t\u0086\b\t\n\t\f\t\u0089\t\t\u0001\t\u0001\t"+
		"\u0001\n\u0001\n\u0001\u000b\u0001\u000b\u0001\f\u0001\f\u0001\r\u0001"+
		"\r\u0003\r\u0095\b\r\u0001\r\u0003\r\u0098\b\r\u0001\r\u0001\r\u0001\r"+
		"\u0005\r\u009d\b\r\n\r\f\r\u00a0\t\r\u0001\r\u0001\r\u0001\u000e\u0001"+
		"\u000e\u0001\u000f\u0001\u000f\u0001\u0010\u0001\u0010\u0001\u0010\u0000"+
		"\u0000\u0011\u0000\u0002\u0004\u0006\b\n\f\u000e\u0010\u0012\u0014\u0016"+
		"\u0018\u001a\u001c\u001e \u0000\u0004\u0001\u0000\u0002\u0002\u0002\u0000"+
		"\u0007\u0007\f\f\u0001\u0000\u000e\u000f\u0004\u0000\u0001\u0001\u0003"+
		"\u0004\u0006\u0007\u000b\r\u00af\u0000&\u0001\u0000\u0000\u0000\u0002"+
		"+\u0001\u0000\u0000\u0000\u0004B\u0001\u0000\u0000\u0000\u0006S\u0001"+
		"\u0000\u0000\u0000\bd\u0001\u0000\u0000\u0000\nr\u0001\u0000\u0000\u0000"+
		"\fx\u0001\u0000\u0000\u0000\u000ez\u0001\u0000\u0000\u0000\u0010|\u0001"+
		"\u0000\u0000\u0000\u0012~\u0001\u0000\u0000\u0000\u0014\u008c\u0001\u0000"+
		"\u0000\u0000\u0016\u008e\u0001\u0000\u0000\u0000\u0018\u0090\u0001\u0000"+
		"\u0000\u0000\u001a\u0092\u0001\u0000\u0000\u0000\u001c\u00a3\u0001\u0000"+
		"\u0000\u0000\u001e\u00a5\u0001\u0000\u0000\u0000 \u00a7\u0001\u0000\u0000"+
		"\u0000\"%\u0003\u0002\u0001\u0000#%\u0003 \u0010\u0000$\"\u0001\u0000"+
		"\u0000\u0000$#\u0001\u0000\u0000\u0000%(\u0001\u0000\u0000\u0000&$\u0001"+
		"\u0000\u0000\u0000&\'\u0001\u0000\u0000\u0000\')\u0001\u0000\u0000\u0000"+
		"(&\u0001\u0000\u0000\u0000)*\u0005\u0000\u0000\u0001*\u0001\u0001\u0000"+
		"\u0000\u0000+,\u0005\u0001\u0000\u0000,0\u0003\u0018\f\u0000-/\b\u0000"+
		"\u0000\u0000.-\u0001\u0000\u0000\u0000/2\u0001\u0000\u0000\u00000.\u0001"+
		"\u0000\u0000\u000001\u0001\u0000\u0000\u000013\u0001\u0000\u0000\u0000"+
		"20\u0001\u0000\u0000\u00003=\u0005\u0002\u0000\u00004<\u0003\u0004\u0002"+
		"\u00005<\u0003\u0006\u0003\u00006<\u0003\u001a\r\u00007<\u0003\b\u0004"+
		"\u00008<\u0003\u0012\t\u00009<\u0003\f\u0006\u0000:<\u0003 \u0010\u0000"+
		";4\u0001\u0000\u0000\u0000;5\u0001\u0000\u0000\u0000;6\u0001\u0000\u0000"+
		"\u0000;7\u0001\u0000\u0000\u0000;8\u0001\u0000\u0000\u0000;9\u0001\u0000"+
		"\u0000\u0000;:\u0001\u0000\u0000\u0000<?\u0001\u0000\u0000\u0000=;\u0001"+
		"\u0000\u0000\u0000=>\u0001\u0000\u0000\u0000>@\u0001\u0000\u0000\u0000"+
		"?=\u0001\u0000\u0000\u0000@A\u0005\u0003\u0000\u0000A\u0003\u0001\u0000"+
		"\u0000\u0000BD\u0005\u0004\u0000\u0000CE\u0003\u000e\u0007\u0000DC\u0001"+
		"\u0000\u0000\u0000DE\u0001\u0000\u0000\u0000EG\u0001\u0000\u0000\u0000"+
		"FH\u0003\n\u0005\u0000GF\u0001\u0000\u0000\u0000GH\u0001\u0000\u0000\u0000"+
		"HI\u0001\u0000\u0000\u0000IN\u0003\u0014\n\u0000JK\u0005\u0005\u0000\u0000"+
		"KM\u0003\u0014\n\u0000LJ\u0001\u0000\u0000\u0000MP\u0001\u0000\u0000\u0000"+
		"NL\u0001\u0000\u0000\u0000NO\u0001\u0000\u0000\u0000OQ\u0001\u0000\u0000"+
		"\u0000PN\u0001\u0000\u0000\u0000QR\u0005\u0002\u0000\u0000R\u0005\u0001"+
		"\u0000\u0000\u0000SU\u0005\u0006\u0000\u0000TV\u0003\u000e\u0007\u0000"+
		"UT\u0001\u0000\u0000\u0000UV\u0001\u0000\u0000\u0000VX\u0001\u0000\u0000"+
		"\u0000WY\u0003\n\u0005\u0000XW\u0001\u0000\u0000\u0000XY\u0001\u0000\u0000"+
		"\u0000YZ\u0001\u0000\u0000\u0000Z_\u0003\u0016\u000b\u0000[\\\u0005\u0005"+
		"\u0000\u0000\\^\u0003\u0016\u000b\u0000][\u0001\u0000\u0000\u0000^a\u0001"+
		"\u0000\u0000\u0000_]\u0001\u0000\u0000\u0000_`\u0001\u0000\u0000\u0000"+
		"`b\u0001\u0000\u0000\u0000a_\u0001\u0000\u0000\u0000bc\u0005\u0002\u0000"+
		"\u0000c\u0007\u0001\u0000\u0000\u0000df\u0005\u0007\u0000\u0000eg\u0003"+
		"\n\u0005\u0000fe\u0001\u0000\u0000\u0000fg\u0001\u0000\u0000\u0000gh\u0001"+
		"\u0000\u0000\u0000hm\u0003\u0010\b\u0000ij\u0005\u0005\u0000\u0000jl\u0003"+
		"\u0010\b\u0000ki\u0001\u0000\u0000\u0000lo\u0001\u0000\u0000\u0000mk\u0001"+
		"\u0000\u0000\u0000mn\u0001\u0000\u0000\u0000np\u0001\u0000\u0000\u0000"+
		"om\u0001\u0000\u0000\u0000pq\u0005\u0002\u0000\u0000q\t\u0001\u0000\u0000"+
		"\u0000rs\u0005\b\u0000\u0000st\u0003\u001c\u000e\u0000tu\u0005\t\u0000"+
		"\u0000uv\u0003\u001e\u000f\u0000vw\u0005\n\u0000\u0000w\u000b\u0001\u0000"+
		"\u0000\u0000xy\u0005\u000b\u0000\u0000y\r\u0001\u0000\u0000\u0000z{\u0007"+
		"\u0001\u0000\u0000{\u000f\u0001\u0000\u0000\u0000|}\u0005\u000e\u0000"+
		"\u0000}\u0011\u0001\u0000\u0000\u0000~\u0080\u0005\f\u0000\u0000\u007f"+
		"\u0081\u0003\n\u0005\u0000\u0080\u007f\u0001\u0000\u0000\u0000\u0080\u0081"+
		"\u0001\u0000\u0000\u0000\u0081\u0082\u0001\u0000\u0000\u0000\u0082\u0087"+
		"\u0005\u000e\u0000\u0000\u0083\u0084\u0005\u0005\u0000\u0000\u0084\u0086"+
		"\u0005\u000e\u0000\u0000\u0085\u0083\u0001\u0000\u0000\u0000\u0086\u0089"+
		"\u0001\u0000\u0000\u0000\u0087\u0085\u0001\u0000\u0000\u0000\u0087\u0088"+
		"\u0001\u0000\u0000\u0000\u0088\u008a\u0001\u0000\u0000\u0000\u0089\u0087"+
		"\u0001\u0000\u0000\u0000\u008a\u008b\u0005\u0002\u0000\u0000\u008b\u0013"+
		"\u0001\u0000\u0000\u0000\u008c\u008d\u0005\u000e\u0000\u0000\u008d\u0015"+
		"\u0001\u0000\u0000\u0000\u008e\u008f\u0005\u000e\u0000\u0000\u008f\u0017"+
		"\u0001\u0000\u0000\u0000\u0090\u0091\u0005\u000e\u0000\u0000\u0091\u0019"+
		"\u0001\u0000\u0000\u0000\u0092\u0094\u0005\r\u0000\u0000\u0093\u0095\u0003"+
		"\u000e\u0007\u0000\u0094\u0093\u0001\u0000\u0000\u0000\u0094\u0095\u0001"+
		"\u0000\u0000\u0000\u0095\u0097\u0001\u0000\u0000\u0000\u0096\u0098\u0003"+
		"\n\u0005\u0000\u0097\u0096\u0001\u0000\u0000\u0000\u0097\u0098\u0001\u0000"+
		"\u0000\u0000\u0098\u0099\u0001\u0000\u0000\u0000\u0099\u009e\u0005\u000e"+
		"\u0000\u0000\u009a\u009b\u0005\u0005\u0000\u0000\u009b\u009d\u0005\u000e"+
		"\u0000\u0000\u009c\u009a\u0001\u0000\u0000\u0000\u009d\u00a0\u0001\u0000"+
		"\u0000\u0000\u009e\u009c\u0001\u0000\u0000\u0000\u009e\u009f\u0001\u0000"+
		"\u0000\u0000\u009f\u00a1\u0001\u0000\u0000\u0000\u00a0\u009e\u0001\u0000"+
		"\u0000\u0000\u00a1\u00a2\u0005\u0002\u0000\u0000\u00a2\u001b\u0001\u0000"+
		"\u0000\u0000\u00a3\u00a4\u0007\u0002\u0000\u0000\u00a4\u001d\u0001\u0000"+
		"\u0000\u0000\u00a5\u00a6\u0007\u0002\u0000\u0000\u00a6\u001f\u0001\u0000"+
		"\u0000\u0000\u00a7\u00a8\b\u0003\u0000\u0000\u00a8!\u0001\u0000\u0000"+
		"\u0000\u0012$&0;=DGNUX_fm\u0080\u0087\u0094\u0097\u009e";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
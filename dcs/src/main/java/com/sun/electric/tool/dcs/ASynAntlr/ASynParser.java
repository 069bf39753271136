// Generated from ASynParser.g4 by ANTLR 4.13.2
package com.sun.electric.tool.dcs.ASynAntlr;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast", "CheckReturnValue", "this-escape"})
public class ASynParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.13.2", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		MODULE=1, RETURN=2, REAL=3, GLOBAL=4, CRITICAL=5, BALANCE=6, IF=7, VERILOG=8, 
		LPAREN=9, RPAREN=10, LBRACE=11, RBRACE=12, LBRACK=13, RBRACK=14, COMMA=15, 
		SEMI=16, COLON=17, ARROW=18, EQUALS=19, PLUS=20, MINUS=21, MULTIPLY=22, 
		DIVIDE=23, LT=24, GT=25, NOT=26, AND=27, OR=28, XOR=29, FRACTION=30, NUMBER=31, 
		ID=32, COMMENT=33, WS=34, END_VERILOG=35, VERILOG_TEXT=36;
	public static final int
		RULE_code = 0, RULE_fpga = 1, RULE_module = 2, RULE_input = 3, RULE_return_value = 4, 
		RULE_instance = 5, RULE_real = 6, RULE_if_block = 7, RULE_condition = 8, 
		RULE_expression = 9, RULE_diffExpression = 10, RULE_tuple = 11, RULE_argument = 12, 
		RULE_param_pair = 13, RULE_diff_param = 14, RULE_balanced = 15, RULE_param = 16, 
		RULE_name = 17, RULE_label = 18, RULE_sign = 19, RULE_fpga_content = 20, 
		RULE_anything_all = 21, RULE_other_all = 22, RULE_other = 23;
	private static String[] makeRuleNames() {
		return new String[] {
			"code", "fpga", "module", "input", "return_value", "instance", "real", 
			"if_block", "condition", "expression", "diffExpression", "tuple", "argument", 
			"param_pair", "diff_param", "balanced", "param", "name", "label", "sign", 
			"fpga_content", "anything_all", "other_all", "other"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, "'module'", "'return'", "'real'", "'global'", "'critical'", "'balance'", 
			"'if'", "'verilog'", "'('", "')'", "'{'", "'}'", "'['", "']'", "','", 
			"';'", "':'", "'->'", "'='", "'+'", "'-'", "'*'", "'/'", "'<'", "'>'", 
			"'!'", "'&'", "'|'", "'^'", null, null, null, null, null, "'endverilog'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, "MODULE", "RETURN", "REAL", "GLOBAL", "CRITICAL", "BALANCE", "IF", 
			"VERILOG", "LPAREN", "RPAREN", "LBRACE", "RBRACE", "LBRACK", "RBRACK", 
			"COMMA", "SEMI", "COLON", "ARROW", "EQUALS", "PLUS", "MINUS", "MULTIPLY", 
			"DIVIDE", "LT", "GT", "NOT", "AND", "OR", "XOR", "FRACTION", "NUMBER", 
			"ID", "COMMENT", "WS", "END_VERILOG", "VERILOG_TEXT"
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
	public String getGrammarFileName() { return "ASynParser.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	public ASynParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@SuppressWarnings("CheckReturnValue")
	public static class CodeContext extends ParserRuleContext {
		public TerminalNode EOF() { return getToken(ASynParser.EOF, 0); }
		public List<ModuleContext> module() {
			return getRuleContexts(ModuleContext.class);
		}
		public ModuleContext module(int i) {
			return getRuleContext(ModuleContext.class,i);
		}
		public List<InstanceContext> instance() {
			return getRuleContexts(InstanceContext.class);
		}
		public InstanceContext instance(int i) {
			return getRuleContext(InstanceContext.class,i);
		}
		public FpgaContext fpga() {
			return getRuleContext(FpgaContext.class,0);
		}
		public CodeContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_code; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterCode(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitCode(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitCode(this);
			else return visitor.visitChildren(this);
		}
	}

	public final CodeContext code() throws RecognitionException {
		CodeContext _localctx = new CodeContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_code);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(52);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==MODULE || _la==ID) {
				{
				setState(50);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case MODULE:
					{
					setState(48);
					module();
					}
					break;
				case ID:
					{
					setState(49);
					instance();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				setState(54);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(56);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==VERILOG) {
				{
				setState(55);
				fpga();
				}
			}

			setState(58);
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
	public static class FpgaContext extends ParserRuleContext {
		public TerminalNode VERILOG() { return getToken(ASynParser.VERILOG, 0); }
		public Fpga_contentContext fpga_content() {
			return getRuleContext(Fpga_contentContext.class,0);
		}
		public TerminalNode END_VERILOG() { return getToken(ASynParser.END_VERILOG, 0); }
		public FpgaContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_fpga; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterFpga(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitFpga(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitFpga(this);
			else return visitor.visitChildren(this);
		}
	}

	public final FpgaContext fpga() throws RecognitionException {
		FpgaContext _localctx = new FpgaContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_fpga);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(60);
			match(VERILOG);
			setState(61);
			fpga_content();
			setState(63);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==END_VERILOG) {
				{
				setState(62);
				match(END_VERILOG);
				}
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
	public static class ModuleContext extends ParserRuleContext {
		public NameContext module_name;
		public TerminalNode MODULE() { return getToken(ASynParser.MODULE, 0); }
		public TerminalNode LPAREN() { return getToken(ASynParser.LPAREN, 0); }
		public TerminalNode RPAREN() { return getToken(ASynParser.RPAREN, 0); }
		public TerminalNode LBRACE() { return getToken(ASynParser.LBRACE, 0); }
		public Return_valueContext return_value() {
			return getRuleContext(Return_valueContext.class,0);
		}
		public TerminalNode RBRACE() { return getToken(ASynParser.RBRACE, 0); }
		public NameContext name() {
			return getRuleContext(NameContext.class,0);
		}
		public List<InputContext> input() {
			return getRuleContexts(InputContext.class);
		}
		public InputContext input(int i) {
			return getRuleContext(InputContext.class,i);
		}
		public List<RealContext> real() {
			return getRuleContexts(RealContext.class);
		}
		public RealContext real(int i) {
			return getRuleContext(RealContext.class,i);
		}
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public List<TerminalNode> SEMI() { return getTokens(ASynParser.SEMI); }
		public TerminalNode SEMI(int i) {
			return getToken(ASynParser.SEMI, i);
		}
		public List<DiffExpressionContext> diffExpression() {
			return getRuleContexts(DiffExpressionContext.class);
		}
		public DiffExpressionContext diffExpression(int i) {
			return getRuleContext(DiffExpressionContext.class,i);
		}
		public List<If_blockContext> if_block() {
			return getRuleContexts(If_blockContext.class);
		}
		public If_blockContext if_block(int i) {
			return getRuleContext(If_blockContext.class,i);
		}
		public List<InstanceContext> instance() {
			return getRuleContexts(InstanceContext.class);
		}
		public InstanceContext instance(int i) {
			return getRuleContext(InstanceContext.class,i);
		}
		public List<TerminalNode> COMMA() { return getTokens(ASynParser.COMMA); }
		public TerminalNode COMMA(int i) {
			return getToken(ASynParser.COMMA, i);
		}
		public ModuleContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_module; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterModule(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitModule(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitModule(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ModuleContext module() throws RecognitionException {
		ModuleContext _localctx = new ModuleContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_module);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(65);
			match(MODULE);
			setState(66);
			((ModuleContext)_localctx).module_name = name();
			setState(67);
			match(LPAREN);
			setState(76);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 4294967392L) != 0)) {
				{
				setState(68);
				input();
				setState(73);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(69);
					match(COMMA);
					setState(70);
					input();
					}
					}
					setState(75);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
			}

			setState(78);
			match(RPAREN);
			setState(79);
			match(LBRACE);
			setState(91);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 7583304328L) != 0)) {
				{
				setState(89);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,6,_ctx) ) {
				case 1:
					{
					setState(80);
					real();
					}
					break;
				case 2:
					{
					setState(81);
					expression(0);
					setState(82);
					match(SEMI);
					}
					break;
				case 3:
					{
					setState(84);
					diffExpression();
					setState(85);
					match(SEMI);
					}
					break;
				case 4:
					{
					setState(87);
					if_block();
					}
					break;
				case 5:
					{
					setState(88);
					instance();
					}
					break;
				}
				}
				setState(93);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(94);
			return_value();
			setState(95);
			match(RBRACE);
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
		public NameContext name() {
			return getRuleContext(NameContext.class,0);
		}
		public TerminalNode CRITICAL() { return getToken(ASynParser.CRITICAL, 0); }
		public BalancedContext balanced() {
			return getRuleContext(BalancedContext.class,0);
		}
		public InputContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_input; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterInput(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitInput(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitInput(this);
			else return visitor.visitChildren(this);
		}
	}

	public final InputContext input() throws RecognitionException {
		InputContext _localctx = new InputContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_input);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(98);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==CRITICAL) {
				{
				setState(97);
				match(CRITICAL);
				}
			}

			setState(101);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==BALANCE) {
				{
				setState(100);
				balanced();
				}
			}

			setState(103);
			name();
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
	public static class Return_valueContext extends ParserRuleContext {
		public TerminalNode RETURN() { return getToken(ASynParser.RETURN, 0); }
		public TupleContext tuple() {
			return getRuleContext(TupleContext.class,0);
		}
		public TerminalNode SEMI() { return getToken(ASynParser.SEMI, 0); }
		public Return_valueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_return_value; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterReturn_value(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitReturn_value(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitReturn_value(this);
			else return visitor.visitChildren(this);
		}
	}

	public final Return_valueContext return_value() throws RecognitionException {
		Return_valueContext _localctx = new Return_valueContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_return_value);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(105);
			match(RETURN);
			setState(106);
			tuple();
			setState(107);
			match(SEMI);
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
	public static class InstanceContext extends ParserRuleContext {
		public NameContext model;
		public TerminalNode LPAREN() { return getToken(ASynParser.LPAREN, 0); }
		public TerminalNode RPAREN() { return getToken(ASynParser.RPAREN, 0); }
		public TupleContext tuple() {
			return getRuleContext(TupleContext.class,0);
		}
		public TerminalNode SEMI() { return getToken(ASynParser.SEMI, 0); }
		public NameContext name() {
			return getRuleContext(NameContext.class,0);
		}
		public LabelContext label() {
			return getRuleContext(LabelContext.class,0);
		}
		public TerminalNode LBRACK() { return getToken(ASynParser.LBRACK, 0); }
		public List<ArgumentContext> argument() {
			return getRuleContexts(ArgumentContext.class);
		}
		public ArgumentContext argument(int i) {
			return getRuleContext(ArgumentContext.class,i);
		}
		public TerminalNode RBRACK() { return getToken(ASynParser.RBRACK, 0); }
		public TerminalNode ARROW() { return getToken(ASynParser.ARROW, 0); }
		public List<Param_pairContext> param_pair() {
			return getRuleContexts(Param_pairContext.class);
		}
		public Param_pairContext param_pair(int i) {
			return getRuleContext(Param_pairContext.class,i);
		}
		public List<ParamContext> param() {
			return getRuleContexts(ParamContext.class);
		}
		public ParamContext param(int i) {
			return getRuleContext(ParamContext.class,i);
		}
		public List<TerminalNode> COMMA() { return getTokens(ASynParser.COMMA); }
		public TerminalNode COMMA(int i) {
			return getToken(ASynParser.COMMA, i);
		}
		public InstanceContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_instance; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterInstance(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitInstance(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitInstance(this);
			else return visitor.visitChildren(this);
		}
	}

	public final InstanceContext instance() throws RecognitionException {
		InstanceContext _localctx = new InstanceContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_instance);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(110);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,10,_ctx) ) {
			case 1:
				{
				setState(109);
				label();
				}
				break;
			}
			setState(112);
			((InstanceContext)_localctx).model = name();
			setState(124);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==LBRACK) {
				{
				setState(113);
				match(LBRACK);
				setState(114);
				argument();
				setState(119);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(115);
					match(COMMA);
					setState(116);
					argument();
					}
					}
					setState(121);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(122);
				match(RBRACK);
				}
			}

			setState(126);
			match(LPAREN);
			setState(141);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 7516192768L) != 0)) {
				{
				setState(129);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,13,_ctx) ) {
				case 1:
					{
					setState(127);
					param_pair();
					}
					break;
				case 2:
					{
					setState(128);
					param();
					}
					break;
				}
				setState(138);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(131);
					match(COMMA);
					setState(134);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,14,_ctx) ) {
					case 1:
						{
						setState(132);
						param_pair();
						}
						break;
					case 2:
						{
						setState(133);
						param();
						}
						break;
					}
					}
					}
					setState(140);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
			}

			setState(143);
			match(RPAREN);
			setState(145);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==ARROW) {
				{
				setState(144);
				match(ARROW);
				}
			}

			setState(147);
			tuple();
			setState(148);
			match(SEMI);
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
	public static class RealContext extends ParserRuleContext {
		public Token critical;
		public Token global;
		public TerminalNode REAL() { return getToken(ASynParser.REAL, 0); }
		public List<NameContext> name() {
			return getRuleContexts(NameContext.class);
		}
		public NameContext name(int i) {
			return getRuleContext(NameContext.class,i);
		}
		public TerminalNode SEMI() { return getToken(ASynParser.SEMI, 0); }
		public BalancedContext balanced() {
			return getRuleContext(BalancedContext.class,0);
		}
		public List<TerminalNode> COMMA() { return getTokens(ASynParser.COMMA); }
		public TerminalNode COMMA(int i) {
			return getToken(ASynParser.COMMA, i);
		}
		public TerminalNode CRITICAL() { return getToken(ASynParser.CRITICAL, 0); }
		public TerminalNode GLOBAL() { return getToken(ASynParser.GLOBAL, 0); }
		public RealContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_real; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterReal(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitReal(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitReal(this);
			else return visitor.visitChildren(this);
		}
	}

	public final RealContext real() throws RecognitionException {
		RealContext _localctx = new RealContext(_ctx, getState());
		enterRule(_localctx, 12, RULE_real);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(150);
			match(REAL);
			setState(153);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case CRITICAL:
				{
				setState(151);
				((RealContext)_localctx).critical = match(CRITICAL);
				}
				break;
			case GLOBAL:
				{
				setState(152);
				((RealContext)_localctx).global = match(GLOBAL);
				}
				break;
			case BALANCE:
			case ID:
				break;
			default:
				break;
			}
			setState(156);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==BALANCE) {
				{
				setState(155);
				balanced();
				}
			}

			setState(158);
			name();
			setState(163);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(159);
				match(COMMA);
				setState(160);
				name();
				}
				}
				setState(165);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(166);
			match(SEMI);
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
	public static class If_blockContext extends ParserRuleContext {
		public ConditionContext cond;
		public TerminalNode IF() { return getToken(ASynParser.IF, 0); }
		public TerminalNode LPAREN() { return getToken(ASynParser.LPAREN, 0); }
		public TerminalNode RPAREN() { return getToken(ASynParser.RPAREN, 0); }
		public TerminalNode LBRACE() { return getToken(ASynParser.LBRACE, 0); }
		public TerminalNode RBRACE() { return getToken(ASynParser.RBRACE, 0); }
		public ConditionContext condition() {
			return getRuleContext(ConditionContext.class,0);
		}
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public List<TerminalNode> SEMI() { return getTokens(ASynParser.SEMI); }
		public TerminalNode SEMI(int i) {
			return getToken(ASynParser.SEMI, i);
		}
		public If_blockContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_if_block; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterIf_block(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitIf_block(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitIf_block(this);
			else return visitor.visitChildren(this);
		}
	}

	public final If_blockContext if_block() throws RecognitionException {
		If_blockContext _localctx = new If_blockContext(_ctx, getState());
		enterRule(_localctx, 14, RULE_if_block);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(168);
			match(IF);
			setState(169);
			match(LPAREN);
			setState(170);
			((If_blockContext)_localctx).cond = condition();
			setState(171);
			match(RPAREN);
			setState(172);
			match(LBRACE);
			setState(178);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 7583302144L) != 0)) {
				{
				{
				setState(173);
				expression(0);
				setState(174);
				match(SEMI);
				}
				}
				setState(180);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(181);
			match(RBRACE);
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
	public static class ConditionContext extends ParserRuleContext {
		public ExpressionContext left;
		public ExpressionContext expression() {
			return getRuleContext(ExpressionContext.class,0);
		}
		public ConditionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_condition; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterCondition(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitCondition(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitCondition(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ConditionContext condition() throws RecognitionException {
		ConditionContext _localctx = new ConditionContext(_ctx, getState());
		enterRule(_localctx, 16, RULE_condition);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(183);
			((ConditionContext)_localctx).left = expression(0);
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
	public static class ExpressionContext extends ParserRuleContext {
		public ExpressionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_expression; }
	 
		public ExpressionContext() { }
		public void copyFrom(ExpressionContext ctx) {
			super.copyFrom(ctx);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class SingleContext extends ExpressionContext {
		public ParamContext result;
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public SingleContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterSingle(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitSingle(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitSingle(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class NotContext extends ExpressionContext {
		public Token si;
		public ExpressionContext left;
		public TerminalNode NOT() { return getToken(ASynParser.NOT, 0); }
		public ExpressionContext expression() {
			return getRuleContext(ExpressionContext.class,0);
		}
		public NotContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterNot(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitNot(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitNot(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class OrContext extends ExpressionContext {
		public ExpressionContext left;
		public Token si;
		public ExpressionContext right;
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public TerminalNode OR() { return getToken(ASynParser.OR, 0); }
		public OrContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterOr(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitOr(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitOr(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class ConditionalContext extends ExpressionContext {
		public ExpressionContext left;
		public Token si;
		public ExpressionContext right;
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public TerminalNode LT() { return getToken(ASynParser.LT, 0); }
		public TerminalNode GT() { return getToken(ASynParser.GT, 0); }
		public ConditionalContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterConditional(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitConditional(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitConditional(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class AndContext extends ExpressionContext {
		public ExpressionContext left;
		public Token si;
		public ExpressionContext right;
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public TerminalNode AND() { return getToken(ASynParser.AND, 0); }
		public AndContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterAnd(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitAnd(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitAnd(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class PlusOrMinusContext extends ExpressionContext {
		public ExpressionContext left;
		public Token si;
		public ExpressionContext right;
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public TerminalNode PLUS() { return getToken(ASynParser.PLUS, 0); }
		public TerminalNode MINUS() { return getToken(ASynParser.MINUS, 0); }
		public PlusOrMinusContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterPlusOrMinus(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitPlusOrMinus(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitPlusOrMinus(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class XorContext extends ExpressionContext {
		public ExpressionContext left;
		public Token si;
		public ExpressionContext right;
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public TerminalNode XOR() { return getToken(ASynParser.XOR, 0); }
		public XorContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterXor(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitXor(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitXor(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class PriorityContext extends ExpressionContext {
		public ExpressionContext left;
		public TerminalNode LPAREN() { return getToken(ASynParser.LPAREN, 0); }
		public TerminalNode RPAREN() { return getToken(ASynParser.RPAREN, 0); }
		public ExpressionContext expression() {
			return getRuleContext(ExpressionContext.class,0);
		}
		public PriorityContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterPriority(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitPriority(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitPriority(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class MultiplyOrDivideContext extends ExpressionContext {
		public ExpressionContext left;
		public Token si;
		public ExpressionContext right;
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public TerminalNode MULTIPLY() { return getToken(ASynParser.MULTIPLY, 0); }
		public TerminalNode DIVIDE() { return getToken(ASynParser.DIVIDE, 0); }
		public MultiplyOrDivideContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterMultiplyOrDivide(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitMultiplyOrDivide(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitMultiplyOrDivide(this);
			else return visitor.visitChildren(this);
		}
	}
	@SuppressWarnings("CheckReturnValue")
	public static class FullContext extends ExpressionContext {
		public ParamContext result;
		public Token si;
		public ExpressionContext left;
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public TerminalNode EQUALS() { return getToken(ASynParser.EQUALS, 0); }
		public ExpressionContext expression() {
			return getRuleContext(ExpressionContext.class,0);
		}
		public FullContext(ExpressionContext ctx) { copyFrom(ctx); }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterFull(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitFull(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitFull(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ExpressionContext expression() throws RecognitionException {
		return expression(0);
	}

	private ExpressionContext expression(int _p) throws RecognitionException {
		ParserRuleContext _parentctx = _ctx;
		int _parentState = getState();
		ExpressionContext _localctx = new ExpressionContext(_ctx, _parentState);
		ExpressionContext _prevctx = _localctx;
		int _startState = 18;
		enterRecursionRule(_localctx, 18, RULE_expression, _p);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(197);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,22,_ctx) ) {
			case 1:
				{
				_localctx = new PriorityContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;

				setState(186);
				match(LPAREN);
				setState(187);
				((PriorityContext)_localctx).left = expression(0);
				setState(188);
				match(RPAREN);
				}
				break;
			case 2:
				{
				_localctx = new NotContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(190);
				((NotContext)_localctx).si = match(NOT);
				setState(191);
				((NotContext)_localctx).left = expression(9);
				}
				break;
			case 3:
				{
				_localctx = new FullContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(192);
				((FullContext)_localctx).result = param();
				setState(193);
				((FullContext)_localctx).si = match(EQUALS);
				setState(194);
				((FullContext)_localctx).left = expression(2);
				}
				break;
			case 4:
				{
				_localctx = new SingleContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(196);
				((SingleContext)_localctx).result = param();
				}
				break;
			}
			_ctx.stop = _input.LT(-1);
			setState(219);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,24,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					if ( _parseListeners!=null ) triggerExitRuleEvent();
					_prevctx = _localctx;
					{
					setState(217);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,23,_ctx) ) {
					case 1:
						{
						_localctx = new MultiplyOrDivideContext(new ExpressionContext(_parentctx, _parentState));
						((MultiplyOrDivideContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(199);
						if (!(precpred(_ctx, 8))) throw new FailedPredicateException(this, "precpred(_ctx, 8)");
						setState(200);
						((MultiplyOrDivideContext)_localctx).si = _input.LT(1);
						_la = _input.LA(1);
						if ( !(_la==MULTIPLY || _la==DIVIDE) ) {
							((MultiplyOrDivideContext)_localctx).si = (Token)_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(201);
						((MultiplyOrDivideContext)_localctx).right = expression(9);
						}
						break;
					case 2:
						{
						_localctx = new PlusOrMinusContext(new ExpressionContext(_parentctx, _parentState));
						((PlusOrMinusContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(202);
						if (!(precpred(_ctx, 7))) throw new FailedPredicateException(this, "precpred(_ctx, 7)");
						setState(203);
						((PlusOrMinusContext)_localctx).si = _input.LT(1);
						_la = _input.LA(1);
						if ( !(_la==PLUS || _la==MINUS) ) {
							((PlusOrMinusContext)_localctx).si = (Token)_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(204);
						((PlusOrMinusContext)_localctx).right = expression(8);
						}
						break;
					case 3:
						{
						_localctx = new ConditionalContext(new ExpressionContext(_parentctx, _parentState));
						((ConditionalContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(205);
						if (!(precpred(_ctx, 6))) throw new FailedPredicateException(this, "precpred(_ctx, 6)");
						setState(206);
						((ConditionalContext)_localctx).si = _input.LT(1);
						_la = _input.LA(1);
						if ( !(_la==LT || _la==GT) ) {
							((ConditionalContext)_localctx).si = (Token)_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(207);
						((ConditionalContext)_localctx).right = expression(7);
						}
						break;
					case 4:
						{
						_localctx = new AndContext(new ExpressionContext(_parentctx, _parentState));
						((AndContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(208);
						if (!(precpred(_ctx, 5))) throw new FailedPredicateException(this, "precpred(_ctx, 5)");
						setState(209);
						((AndContext)_localctx).si = match(AND);
						setState(210);
						((AndContext)_localctx).right = expression(6);
						}
						break;
					case 5:
						{
						_localctx = new XorContext(new ExpressionContext(_parentctx, _parentState));
						((XorContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(211);
						if (!(precpred(_ctx, 4))) throw new FailedPredicateException(this, "precpred(_ctx, 4)");
						setState(212);
						((XorContext)_localctx).si = match(XOR);
						setState(213);
						((XorContext)_localctx).right = expression(5);
						}
						break;
					case 6:
						{
						_localctx = new OrContext(new ExpressionContext(_parentctx, _parentState));
						((OrContext)_localctx).left = _prevctx;
						pushNewRecursionContext(_localctx, _startState, RULE_expression);
						setState(214);
						if (!(precpred(_ctx, 3))) throw new FailedPredicateException(this, "precpred(_ctx, 3)");
						setState(215);
						((OrContext)_localctx).si = match(OR);
						setState(216);
						((OrContext)_localctx).right = expression(4);
						}
						break;
					}
					} 
				}
				setState(221);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,24,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			unrollRecursionContexts(_parentctx);
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DiffExpressionContext extends ParserRuleContext {
		public Diff_paramContext result;
		public Diff_paramContext left;
		public Diff_paramContext right;
		public ParamContext value;
		public TerminalNode EQUALS() { return getToken(ASynParser.EQUALS, 0); }
		public List<Diff_paramContext> diff_param() {
			return getRuleContexts(Diff_paramContext.class);
		}
		public Diff_paramContext diff_param(int i) {
			return getRuleContext(Diff_paramContext.class,i);
		}
		public SignContext sign() {
			return getRuleContext(SignContext.class,0);
		}
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public DiffExpressionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_diffExpression; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterDiffExpression(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitDiffExpression(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitDiffExpression(this);
			else return visitor.visitChildren(this);
		}
	}

	public final DiffExpressionContext diffExpression() throws RecognitionException {
		DiffExpressionContext _localctx = new DiffExpressionContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_diffExpression);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(222);
			((DiffExpressionContext)_localctx).result = diff_param();
			setState(223);
			match(EQUALS);
			setState(224);
			((DiffExpressionContext)_localctx).left = diff_param();
			setState(230);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 15728640L) != 0)) {
				{
				setState(225);
				sign();
				setState(228);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case LBRACE:
					{
					setState(226);
					((DiffExpressionContext)_localctx).right = diff_param();
					}
					break;
				case FRACTION:
				case NUMBER:
				case ID:
					{
					setState(227);
					((DiffExpressionContext)_localctx).value = param();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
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
	public static class TupleContext extends ParserRuleContext {
		public TerminalNode LPAREN() { return getToken(ASynParser.LPAREN, 0); }
		public TerminalNode RPAREN() { return getToken(ASynParser.RPAREN, 0); }
		public List<ExpressionContext> expression() {
			return getRuleContexts(ExpressionContext.class);
		}
		public ExpressionContext expression(int i) {
			return getRuleContext(ExpressionContext.class,i);
		}
		public List<TerminalNode> COMMA() { return getTokens(ASynParser.COMMA); }
		public TerminalNode COMMA(int i) {
			return getToken(ASynParser.COMMA, i);
		}
		public TupleContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_tuple; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterTuple(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitTuple(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitTuple(this);
			else return visitor.visitChildren(this);
		}
	}

	public final TupleContext tuple() throws RecognitionException {
		TupleContext _localctx = new TupleContext(_ctx, getState());
		enterRule(_localctx, 22, RULE_tuple);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(244);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==LPAREN) {
				{
				setState(232);
				match(LPAREN);
				setState(241);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 7583302144L) != 0)) {
					{
					setState(233);
					expression(0);
					setState(238);
					_errHandler.sync(this);
					_la = _input.LA(1);
					while (_la==COMMA) {
						{
						{
						setState(234);
						match(COMMA);
						setState(235);
						expression(0);
						}
						}
						setState(240);
						_errHandler.sync(this);
						_la = _input.LA(1);
					}
					}
				}

				setState(243);
				match(RPAREN);
				}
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
	public static class ArgumentContext extends ParserRuleContext {
		public Param_pairContext param_pair() {
			return getRuleContext(Param_pairContext.class,0);
		}
		public ArgumentContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_argument; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterArgument(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitArgument(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitArgument(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ArgumentContext argument() throws RecognitionException {
		ArgumentContext _localctx = new ArgumentContext(_ctx, getState());
		enterRule(_localctx, 24, RULE_argument);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(246);
			param_pair();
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
	public static class Param_pairContext extends ParserRuleContext {
		public NameContext left;
		public ParamContext right;
		public TerminalNode EQUALS() { return getToken(ASynParser.EQUALS, 0); }
		public NameContext name() {
			return getRuleContext(NameContext.class,0);
		}
		public ParamContext param() {
			return getRuleContext(ParamContext.class,0);
		}
		public Param_pairContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_param_pair; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterParam_pair(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitParam_pair(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitParam_pair(this);
			else return visitor.visitChildren(this);
		}
	}

	public final Param_pairContext param_pair() throws RecognitionException {
		Param_pairContext _localctx = new Param_pairContext(_ctx, getState());
		enterRule(_localctx, 26, RULE_param_pair);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(248);
			((Param_pairContext)_localctx).left = name();
			setState(249);
			match(EQUALS);
			setState(250);
			((Param_pairContext)_localctx).right = param();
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
	public static class Diff_paramContext extends ParserRuleContext {
		public ParamContext left;
		public ParamContext right;
		public TerminalNode LBRACE() { return getToken(ASynParser.LBRACE, 0); }
		public TerminalNode COMMA() { return getToken(ASynParser.COMMA, 0); }
		public TerminalNode RBRACE() { return getToken(ASynParser.RBRACE, 0); }
		public List<ParamContext> param() {
			return getRuleContexts(ParamContext.class);
		}
		public ParamContext param(int i) {
			return getRuleContext(ParamContext.class,i);
		}
		public Diff_paramContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_diff_param; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterDiff_param(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitDiff_param(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitDiff_param(this);
			else return visitor.visitChildren(this);
		}
	}

	public final Diff_paramContext diff_param() throws RecognitionException {
		Diff_paramContext _localctx = new Diff_paramContext(_ctx, getState());
		enterRule(_localctx, 28, RULE_diff_param);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(252);
			match(LBRACE);
			setState(253);
			((Diff_paramContext)_localctx).left = param();
			setState(254);
			match(COMMA);
			setState(255);
			((Diff_paramContext)_localctx).right = param();
			setState(256);
			match(RBRACE);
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
	public static class BalancedContext extends ParserRuleContext {
		public TerminalNode BALANCE() { return getToken(ASynParser.BALANCE, 0); }
		public TerminalNode LT() { return getToken(ASynParser.LT, 0); }
		public NameContext name() {
			return getRuleContext(NameContext.class,0);
		}
		public TerminalNode GT() { return getToken(ASynParser.GT, 0); }
		public BalancedContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_balanced; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterBalanced(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitBalanced(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitBalanced(this);
			else return visitor.visitChildren(this);
		}
	}

	public final BalancedContext balanced() throws RecognitionException {
		BalancedContext _localctx = new BalancedContext(_ctx, getState());
		enterRule(_localctx, 30, RULE_balanced);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(258);
			match(BALANCE);
			setState(259);
			match(LT);
			setState(260);
			name();
			setState(261);
			match(GT);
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
	public static class ParamContext extends ParserRuleContext {
		public NameContext name() {
			return getRuleContext(NameContext.class,0);
		}
		public TerminalNode NUMBER() { return getToken(ASynParser.NUMBER, 0); }
		public TerminalNode FRACTION() { return getToken(ASynParser.FRACTION, 0); }
		public ParamContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_param; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterParam(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitParam(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitParam(this);
			else return visitor.visitChildren(this);
		}
	}

	public final ParamContext param() throws RecognitionException {
		ParamContext _localctx = new ParamContext(_ctx, getState());
		enterRule(_localctx, 32, RULE_param);
		try {
			setState(266);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case ID:
				enterOuterAlt(_localctx, 1);
				{
				setState(263);
				name();
				}
				break;
			case NUMBER:
				enterOuterAlt(_localctx, 2);
				{
				setState(264);
				match(NUMBER);
				}
				break;
			case FRACTION:
				enterOuterAlt(_localctx, 3);
				{
				setState(265);
				match(FRACTION);
				}
				break;
			default:
				throw new NoViableAltException(this);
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
	public static class NameContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(ASynParser.ID, 0); }
		public NameContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_name; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterName(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitName(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitName(this);
			else return visitor.visitChildren(this);
		}
	}

	public final NameContext name() throws RecognitionException {
		NameContext _localctx = new NameContext(_ctx, getState());
		enterRule(_localctx, 34, RULE_name);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(268);
			match(ID);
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
	public static class LabelContext extends ParserRuleContext {
		public NameContext name() {
			return getRuleContext(NameContext.class,0);
		}
		public TerminalNode COLON() { return getToken(ASynParser.COLON, 0); }
		public LabelContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_label; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterLabel(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitLabel(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitLabel(this);
			else return visitor.visitChildren(this);
		}
	}

	public final LabelContext label() throws RecognitionException {
		LabelContext _localctx = new LabelContext(_ctx, getState());
		enterRule(_localctx, 36, RULE_label);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(270);
			name();
			setState(271);
			match(COLON);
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
	public static class SignContext extends ParserRuleContext {
		public TerminalNode PLUS() { return getToken(ASynParser.PLUS, 0); }
		public TerminalNode MINUS() { return getToken(ASynParser.MINUS, 0); }
		public TerminalNode MULTIPLY() { return getToken(ASynParser.MULTIPLY, 0); }
		public TerminalNode DIVIDE() { return getToken(ASynParser.DIVIDE, 0); }
		public SignContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_sign; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterSign(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitSign(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitSign(this);
			else return visitor.visitChildren(this);
		}
	}

	public final SignContext sign() throws RecognitionException {
		SignContext _localctx = new SignContext(_ctx, getState());
		enterRule(_localctx, 38, RULE_sign);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(273);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 15728640L) != 0)) ) {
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
	public static class Fpga_contentContext extends ParserRuleContext {
		public Anything_allContext anything_all() {
			return getRuleContext(Anything_allContext.class,0);
		}
		public Fpga_contentContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_fpga_content; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterFpga_content(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitFpga_content(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitFpga_content(this);
			else return visitor.visitChildren(this);
		}
	}

	public final Fpga_contentContext fpga_content() throws RecognitionException {
		Fpga_contentContext _localctx = new Fpga_contentContext(_ctx, getState());
		enterRule(_localctx, 40, RULE_fpga_content);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(275);
			anything_all();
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
	public static class Anything_allContext extends ParserRuleContext {
		public List<Other_allContext> other_all() {
			return getRuleContexts(Other_allContext.class);
		}
		public Other_allContext other_all(int i) {
			return getRuleContext(Other_allContext.class,i);
		}
		public Anything_allContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_anything_all; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterAnything_all(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitAnything_all(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitAnything_all(this);
			else return visitor.visitChildren(this);
		}
	}

	public final Anything_allContext anything_all() throws RecognitionException {
		Anything_allContext _localctx = new Anything_allContext(_ctx, getState());
		enterRule(_localctx, 42, RULE_anything_all);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(280);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==VERILOG_TEXT) {
				{
				{
				setState(277);
				other_all();
				}
				}
				setState(282);
				_errHandler.sync(this);
				_la = _input.LA(1);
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
	public static class Other_allContext extends ParserRuleContext {
		public OtherContext other() {
			return getRuleContext(OtherContext.class,0);
		}
		public Other_allContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_other_all; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterOther_all(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitOther_all(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitOther_all(this);
			else return visitor.visitChildren(this);
		}
	}

	public final Other_allContext other_all() throws RecognitionException {
		Other_allContext _localctx = new Other_allContext(_ctx, getState());
		enterRule(_localctx, 44, RULE_other_all);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(283);
			other();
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
	public static class OtherContext extends ParserRuleContext {
		public TerminalNode VERILOG_TEXT() { return getToken(ASynParser.VERILOG_TEXT, 0); }
		public OtherContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_other; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).enterOther(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ASynParserListener ) ((ASynParserListener)listener).exitOther(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof ASynParserVisitor ) return ((ASynParserVisitor<? extends T>)visitor).visitOther(this);
			else return visitor.visitChildren(this);
		}
	}

	public final OtherContext other() throws RecognitionException {
		OtherContext _localctx = new OtherContext(_ctx, getState());
		enterRule(_localctx, 46, RULE_other);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(285);
			match(VERILOG_TEXT);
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

	public boolean sempred(RuleContext _localctx, int ruleIndex, int predIndex) {
		switch (ruleIndex) {
		case 9:
			return expression_sempred((ExpressionContext)_localctx, predIndex);
		}
		return true;
	}
	private boolean expression_sempred(ExpressionContext _localctx, int predIndex) {
		switch (predIndex) {
		case 0:
			return precpred(_ctx, 8);
		case 1:
			return precpred(_ctx, 7);
		case 2:
			return precpred(_ctx, 6);
		case 3:
			return precpred(_ctx, 5);
		case 4:
			return precpred(_ctx, 4);
		case 5:
			return precpred(_ctx, 3);
		}
		return true;
	}

	public static final String _serializedATN =
		"\u0004\u0001$\u0120\u0002\u0000\u0007\u0000\u0002\u0001\u0007\u0001\u0002"+
		"\u0002\u0007\u0002\u0002\u0003\u0007\u0003\u0002\u0004\u0007\u0004\u0002"+
		"\u0005\u0007\u0005\u0002\u0006\u0007\u0006\u0002\u0007\u0007\u0007\u0002"+
		"\b\u0007\b\u0002\t\u0007\t\u0002\n\u0007\n\u0002\u000b\u0007\u000b\u0002"+
		"\f\u0007\f\u0002\r\u0007\r\u0002\u000e\u0007\u000e\u0002\u000f\u0007\u000f"+
		"\u0002\u0010\u0007\u0010\u0002\u0011\u0007\u0011\u0002\u0012\u0007\u0012"+
		"\u0002\u0013\u0007\u0013\u0002\u0014\u0007\u0014\u0002\u0015\u0007\u0015"+
		"\u0002\u0016\u0007\u0016\u0002\u0017\u0007\u0017\u0001\u0000\u0001\u0000"+
		"\u0005\u00003\b\u0000\n\u0000\f\u00006\t\u0000\u0001\u0000\u0003\u0000"+
		"9\b\u0000\u0001\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0001\u0001"+
		"\u0003\u0001@\b\u0001\u0001\u0002\u0001\u0002\u0001\u0002\u0001\u0002"+
		"\u0001\u0002\u0001\u0002\u0005\u0002H\b\u0002\n\u0002\f\u0002K\t\u0002"+
		"\u0003\u0002M\b\u0002\u0001\u0002\u0001\u0002\u0001\u0002\u0001\u0002"+
		"\u0001\u0002\u0001\u0002\u0001\u0002\u0001\u0002\u0001\u0002\u0001\u0002"+
		"\u0001\u0002\u0005\u0002Z\b\u0002\n\u0002\f\u0002]\t\u0002\u0001\u0002"+
		"\u0001\u0002\u0001\u0002\u0001\u0003\u0003\u0003c\b\u0003\u0001\u0003"+
		"\u0003\u0003f\b\u0003\u0001\u0003\u0001\u0003\u0001\u0004\u0001\u0004"+
		"\u0001\u0004\u0001\u0004\u0001\u0005\u0003\u0005o\b\u0005\u0001\u0005"+
		"\u0001\u0005\u0001\u0005\u0001\u0005\u0001\u0005\u0005\u0005v\b\u0005"+
		"\n\u0005\f\u0005y\t\u0005\u0001\u0005\u0001\u0005\u0003\u0005}\b\u0005"+
		"\u0001\u0005\u0001\u0005\u0001\u0005\u0003\u0005\u0082\b\u0005\u0001\u0005"+
		"\u0001\u0005\u0001\u0005\u0003\u0005\u0087\b\u0005\u0005\u0005\u0089\b"+
		"\u0005\n\u0005\f\u0005\u008c\t\u0005\u0003\u0005\u008e\b\u0005\u0001\u0005"+
		"\u0001\u0005\u0003\u0005\u0092\b\u0005\u0001\u0005\u0001\u0005\u0001\u0005"+
		"\u0001\u0006\u0001\u0006\u0001\u0006\u0003\u0006\u009a\b\u0006\u0001\u0006"+
		"\u0003\u0006\u009d\b\u0006\u0001\u0006\u0001\u0006\u0001\u0006\u0005\u0006"+
		"\u00a2\b\u0006\n\u0006\f\u0006\u00a5\t\u0006\u0001\u0006\u0001\u0006\u0001"+
		"\u0007\u0001\u0007\u0001\u0007\u0001\u0007\u0001\u0007\u0001\u0007\u0001"+
		"\u0007\u0001\u0007\u0005\u0007\u00b1\b\u0007\n\u0007\f\u0007\u00b4\t\u0007"+
		"\u0001\u0007\u0001\u0007\u0001\b\u0001\b\u0001\t\u0001\t\u0001\t\u0001"+
		"\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0003"+
		"\t\u00c6\b\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001"+
		"\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001\t\u0001"+
		"\t\u0001\t\u0005\t\u00da\b\t\n\t\f\t\u00dd\t\t\u0001\n\u0001\n\u0001\n"+
		"\u0001\n\u0001\n\u0001\n\u0003\n\u00e5\b\n\u0003\n\u00e7\b\n\u0001\u000b"+
		"\u0001\u000b\u0001\u000b\u0001\u000b\u0005\u000b\u00ed\b\u000b\n\u000b"+
		"\f\u000b\u00f0\t\u000b\u0003\u000b\u00f2\b\u000b\u0001\u000b\u0003\u000b"+
		"\u00f5\b\u000b\u0001\f\u0001\f\u0001\r\u0001\r\u0001\r\u0001\r\u0001\u000e"+
		"\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000f"+
		"\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u0010\u0001\u0010"+
		"\u0001\u0010\u0003\u0010\u010b\b\u0010\u0001\u0011\u0001\u0011\u0001\u0012"+
		"\u0001\u0012\u0001\u0012\u0001\u0013\u0001\u0013\u0001\u0014\u0001\u0014"+
		"\u0001\u0015\u0005\u0015\u0117\b\u0015\n\u0015\f\u0015\u011a\t\u0015\u0001"+
		"\u0016\u0001\u0016\u0001\u0017\u0001\u0017\u0001\u0017\u0000\u0001\u0012"+
		"\u0018\u0000\u0002\u0004\u0006\b\n\f\u000e\u0010\u0012\u0014\u0016\u0018"+
		"\u001a\u001c\u001e \"$&(*,.\u0000\u0004\u0001\u0000\u0016\u0017\u0001"+
		"\u0000\u0014\u0015\u0001\u0000\u0018\u0019\u0001\u0000\u0014\u0017\u0132"+
		"\u00004\u0001\u0000\u0000\u0000\u0002<\u0001\u0000\u0000\u0000\u0004A"+
		"\u0001\u0000\u0000\u0000\u0006b\u0001\u0000\u0000\u0000\bi\u0001\u0000"+
		"\u0000\u0000\nn\u0001\u0000\u0000\u0000\f\u0096\u0001\u0000\u0000\u0000"+
		"\u000e\u00a8\u0001\u0000\u0000\u0000\u0010\u00b7\u0001\u0000\u0000\u0000"+
		"\u0012\u00c5\u0001\u0000\u0000\u0000\u0014\u00de\u0001\u0000\u0000\u0000"+
		"\u0016\u00f4\u0001\u0000\u0000\u0000\u0018\u00f6\u0001\u0000\u0000\u0000"+
		"\u001a\u00f8\u0001\u0000\u0000\u0000\u001c\u00fc\u0001\u0000\u0000\u0000"+
		"\u001e\u0102\u0001\u0000\u0000\u0000 \u010a\u0001\u0000\u0000\u0000\""+
		"\u010c\u0001\u0000\u0000\u0000$\u010e\u0001\u0000\u0000\u0000&\u0111\u0001"+
		"\u0000\u0000\u0000(\u0113\u0001\u0000\u0000\u0000*\u0118\u0001\u0000\u0000"+
		"\u0000,\u011b\u0001\u0000\u0000\u0000.\u011d\u0001\u0000\u0000\u00000"+
		"3\u0003\u0004\u0002\u000013\u0003\n\u0005\u000020\u0001\u0000\u0000\u0000"+
		"21\u0001\u0000\u0000\u000036\u0001\u0000\u0000\u000042\u0001\u0000\u0000"+
		"\u000045\u0001\u0000\u0000\u000058\u0001\u0000\u0000\u000064\u0001\u0000"+
		"\u0000\u000079\u0003\u0002\u0001\u000087\u0001\u0000\u0000\u000089\u0001"+
		"\u0000\u0000\u00009:\u0001\u0000\u0000\u0000:;\u0005\u0000\u0000\u0001"+
		";\u0001\u0001\u0000\u0000\u0000<=\u0005\b\u0000\u0000=?\u0003(\u0014\u0000"+
		">@\u0005#\u0000\u0000?>\u0001\u0000\u0000\u0000?@\u0001\u0000\u0000\u0000"+
		"@\u0003\u0001\u0000\u0000\u0000AB\u0005\u0001\u0000\u0000BC\u0003\"\u0011"+
		"\u0000CL\u0005\t\u0000\u0000DI\u0003\u0006\u0003\u0000EF\u0005\u000f\u0000"+
		"\u0000FH\u0003\u0006\u0003\u0000GE\u0001\u0000\u0000\u0000HK\u0001\u0000"+
		"\u0000\u0000IG\u0001\u0000\u0000\u0000IJ\u0001\u0000\u0000\u0000JM\u0001"+
		"\u0000\u0000\u0000KI\u0001\u0000\u0000\u0000LD\u0001\u0000\u0000\u0000"+
		"LM\u0001\u0000\u0000\u0000MN\u0001\u0000\u0000\u0000NO\u0005\n\u0000\u0000"+
		"O[\u0005\u000b\u0000\u0000PZ\u0003\f\u0006\u0000QR\u0003\u0012\t\u0000"+
		"RS\u0005\u0010\u0000\u0000SZ\u0001\u0000\u0000\u0000TU\u0003\u0014\n\u0000"+
		"UV\u0005\u0010\u0000\u0000VZ\u0001\u0000\u0000\u0000WZ\u0003\u000e\u0007"+
		"\u0000XZ\u0003\n\u0005\u0000YP\u0001\u0000\u0000\u0000YQ\u0001\u0000\u0000"+
		"\u0000YT\u0001\u0000\u0000\u0000YW\u0001\u0000\u0000\u0000YX\u0001\u0000"+
		"\u0000\u0000Z]\u0001\u0000\u0000\u0000[Y\u0001\u0000\u0000\u0000[\\\u0001"+
		"\u0000\u0000\u0000\\^\u0001\u0000\u0000\u0000][\u0001\u0000\u0000\u0000"+
		"^_\u0003\b\u0004\u0000_`\u0005\f\u0000\u0000`\u0005\u0001\u0000\u0000"+
		"\u0000ac\u0005\u0005\u0000\u0000ba\u0001\u0000\u0000\u0000bc\u0001\u0000"+
		"\u0000\u0000ce\u0001\u0000\u0000\u0000df\u0003\u001e\u000f\u0000ed\u0001"+
		"\u0000\u0000\u0000ef\u0001\u0000\u0000\u0000fg\u0001\u0000\u0000\u0000"+
		"gh\u0003\"\u0011\u0000h\u0007\u0001\u0000\u0000\u0000ij\u0005\u0002\u0000"+
		"\u0000jk\u0003\u0016\u000b\u0000kl\u0005\u0010\u0000\u0000l\t\u0001\u0000"+
		"\u0000\u0000mo\u0003$\u0012\u0000nm\u0001\u0000\u0000\u0000no\u0001\u0000"+
		"\u0000\u0000op\u0001\u0000\u0000\u0000p|\u0003\"\u0011\u0000qr\u0005\r"+
		"\u0000\u0000rw\u0003\u0018\f\u0000st\u0005\u000f\u0000\u0000tv\u0003\u0018"+
		"\f\u0000us\u0001\u0000\u0000\u0000vy\u0001\u0000\u0000\u0000wu\u0001\u0000"+
		"\u0000\u0000wx\u0001\u0000\u0000\u0000xz\u0001\u0000\u0000\u0000yw\u0001"+
		"\u0000\u0000\u0000z{\u0005\u000e\u0000\u0000{}\u0001\u0000\u0000\u0000"+
		"|q\u0001\u0000\u0000\u0000|}\u0001\u0000\u0000\u0000}~\u0001\u0000\u0000"+
		"\u0000~\u008d\u0005\t\u0000\u0000\u007f\u0082\u0003\u001a\r\u0000\u0080"+
		"\u0082\u0003 \u0010\u0000\u0081\u007f\u0001\u0000\u0000\u0000\u0081\u0080"+
		"\u0001\u0000\u0000\u0000\u0082\u008a\u0001\u0000\u0000\u0000\u0083\u0086"+
		"\u0005\u000f\u0000\u0000\u0084\u0087\u0003\u001a\r\u0000\u0085\u0087\u0003"+
		" \u0010\u0000\u0086\u0084\u0001\u0000\u0000\u0000\u0086\u0085\u0001\u0000"+
		"\u0000\u0000\u0087\u0089\u0001\u0000\u0000\u0000\u0088\u0083\u0001\u0000"+
		"\u0000\u0000\u0089\u008c\u0001\u0000\u0000\u0000\u008a\u0088\u0001\u0000"+
		"\u0000\u0000\u008a\u008b\u0001\u0000\u0000\u0000\u008b\u008e\u0001\u0000"+
		"\u0000\u0000\u008c\u008a\u0001\u0000\u0000\u0000\u008d\u0081\u0001\u0000"+
		"\u0000\u0000\u008d\u008e\u0001\u0000\u0000\u0000\u008e\u008f\u0001\u0000"+
		"\u0000\u0000\u008f\u0091\u0005\n\u0000\u0000\u0090\u0092\u0005\u0012\u0000"+
		"\u0000\u0091\u0090\u0001\u0000\u0000\u0000\u0091\u0092\u0001\u0000\u0000"+
		"\u0000\u0092\u0093\u0001\u0000\u0000\u0000\u0093\u0094\u0003\u0016\u000b"+
		"\u0000\u0094\u0095\u0005\u0010\u0000\u0000\u0095\u000b\u0001\u0000\u0000"+
		"\u0000\u0096\u0099\u0005\u0003\u0000\u0000\u0097\u009a\u0005\u0005\u0000"+
		"\u0000\u0098\u009a\u0005\u0004\u0000\u0000\u0099\u0097\u0001\u0000\u0000"+
		"\u0000\u0099\u0098\u0001\u0000\u0000\u0000\u0099\u009a\u0001\u0000\u0000"+
		"\u0000\u009a\u009c\u0001\u0000\u0000\u0000\u009b\u009d\u0003\u001e\u000f"+
		"\u0000\u009c\u009b\u0001\u0000\u0000\u0000\u009c\u009d\u0001\u0000\u0000"+
		"\u0000\u009d\u009e\u0001\u0000\u0000\u0000\u009e\u00a3\u0003\"\u0011\u0000"+
		"\u009f\u00a0\u0005\u000f\u0000\u0000\u00a0\u00a2\u0003\"\u0011\u0000\u00a1"+
		"\u009f\u0001\u0000\u0000\u0000\u00a2\u00a5\u0001\u0000\u0000\u0000\u00a3"+
		"\u00a1\u0001\u0000\u0000\u0000\u00a3\u00a4\u0001\u0000\u0000\u0000\u00a4"+
		"\u00a6\u0001\u0000\u0000\u0000\u00a5\u00a3\u0001\u0000\u0000\u0000\u00a6"+
		"\u00a7\u0005\u0010\u0000\u0000\u00a7\r\u0001\u0000\u0000\u0000\u00a8\u00a9"+
		"\u0005\u0007\u0000\u0000\u00a9\u00aa\u0005\t\u0000\u0000\u00aa\u00ab\u0003"+
		"\u0010\b\u0000\u00ab\u00ac\u0005\n\u0000\u0000\u00ac\u00b2\u0005\u000b"+
		"\u0000\u0000\u00ad\u00ae\u0003\u0012\t\u0000\u00ae\u00af\u0005\u0010\u0000"+
		"\u0000\u00af\u00b1\u0001\u0000\u0000\u0000\u00b0\u00ad\u0001\u0000\u0000"+
		"\u0000\u00b1\u00b4\u0001\u0000\u0000\u0000\u00b2\u00b0\u0001\u0000\u0000"+
		"\u0000\u00b2\u00b3\u0001\u0000\u0000\u0000\u00b3\u00b5\u0001\u0000\u0000"+
		"\u0000\u00b4\u00b2\u0001\u0000\u0000\u0000\u00b5\u00b6\u0005\f\u0000\u0000"+
		"\u00b6\u000f\u0001\u0000\u0000\u0000\u00b7\u00b8\u0003\u0012\t\u0000\u00b8"+
		"\u0011\u0001\u0000\u0000\u0000\u00b9\u00ba\u0006\t\uffff\uffff\u0000\u00ba"+
		"\u00bb\u0005\t\u0000\u0000\u00bb\u00bc\u0003\u0012\t\u0000\u00bc\u00bd"+
		"\u0005\n\u0000\u0000\u00bd\u00c6\u0001\u0000\u0000\u0000\u00be\u00bf\u0005"+
		"\u001a\u0000\u0000\u00bf\u00c6\u0003\u0012\t\t\u00c0\u00c1\u0003 \u0010"+
		"\u0000\u00c1\u00c2\u0005\u0013\u0000\u0000\u00c2\u00c3\u0003\u0012\t\u0002"+
		"\u00c3\u00c6\u0001\u0000\u0000\u0000\u00c4\u00c6\u0003 \u0010\u0000\u00c5"+
		"\u00b9\u0001\u0000\u0000\u0000\u00c5\u00be\u0001\u0000\u0000\u0000\u00c5"+
		"\u00c0\u0001\u0000\u0000\u0000\u00c5\u00c4\u0001\u0000\u0000\u0000\u00c6"+
		"\u00db\u0001\u0000\u0000\u0000\u00c7\u00c8\n\b\u0000\u0000\u00c8\u00c9"+
		"\u0007\u0000\u0000\u0000\u00c9\u00da\u0003\u0012\t\t\u00ca\u00cb\n\u0007"+
		"\u0000\u0000\u00cb\u00cc\u0007\u0001\u0000\u0000\u00cc\u00da\u0003\u0012"+
		"\t\b\u00cd\u00ce\n\u0006\u0000\u0000\u00ce\u00cf\u0007\u0002\u0000\u0000"+
		"\u00cf\u00da\u0003\u0012\t\u0007\u00d0\u00d1\n\u0005\u0000\u0000\u00d1"+
		"\u00d2\u0005\u001b\u0000\u0000\u00d2\u00da\u0003\u0012\t\u0006\u00d3\u00d4"+
		"\n\u0004\u0000\u0000\u00d4\u00d5\u0005\u001d\u0000\u0000\u00d5\u00da\u0003"+
		"\u0012\t\u0005\u00d6\u00d7\n\u0003\u0000\u0000\u00d7\u00d8\u0005\u001c"+
		"\u0000\u0000\u00d8\u00da\u0003\u0012\t\u0004\u00d9\u00c7\u0001\u0000\u0000"+
		"\u0000\u00d9\u00ca\u0001\u0000\u0000\u0000\u00d9\u00cd\u0001\u0000\u0000"+
		"\u0000\u00d9\u00d0\u0001\u0000\u0000\u0000\u00d9\u00d3\u0001\u0000\u0000"+
		"\u0000\u00d9\u00d6\u0001\u0000\u0000\u0000\u00da\u00dd\u0001\u0000\u0000"+
		"\u0000\u00db\u00d9\u0001\u0000\u0000\u0000\u00db\u00dc\u0001\u0000\u0000"+
		"\u0000\u00dc\u0013\u0001\u0000\u0000\u0000\u00dd\u00db\u0001\u0000\u0000"+
		"\u0000\u00de\u00df\u0003\u001c\u000e\u0000\u00df\u00e0\u0005\u0013\u0000"+
		"\u0000\u00e0\u00e6\u0003\u001c\u000e\u0000\u00e1\u00e4\u0003&\u0013\u0000"+
		"\u00e2\u00e5\u0003\u001c\u000e\u0000\u00e3\u00e5\u0003 \u0010\u0000\u00e4"+
		"\u00e2\u0001\u0000\u0000\u0000\u00e4\u00e3\u0001\u0000\u0000\u0000\u00e5"+
		"\u00e7\u0001\u0000\u0000\u0000\u00e6\u00e1\u0001\u0000\u0000\u0000\u00e6"+
		"\u00e7\u0001\u0000\u0000\u0000\u00e7\u0015\u0001\u0000\u0000\u0000\u00e8"+
		"\u00f1\u0005\t\u0000\u0000\u00e9\u00ee\u0003\u0012\t\u0000\u00ea\u00eb"+
		"\u0005\u000f\u0000\u0000\u00eb\u00ed\u0003\u0012\t\u0000\u00ec\u00ea\u0001"+
		"\u0000\u0000\u0000\u00ed\u00f0\u0001\u0000\u0000\u0000\u00ee\u00ec\u0001"+
		"\u0000\u0000\u0000\u00ee\u00ef\u0001\u0000\u0000\u0000\u00ef\u00f2\u0001"+
		"\u0000\u0000\u0000\u00f0\u00ee\u0001\u0000\u0000\u0000\u00f1\u00e9\u0001"+
		"\u0000\u0000\u0000\u00f1\u00f2\u0001\u0000\u0000\u0000\u00f2\u00f3\u0001"+
		"\u0000\u0000\u0000\u00f3\u00f5\u0005\n\u0000\u0000\u00f4\u00e8\u0001\u0000"+
		"\u0000\u0000\u00f4\u00f5\u0001\u0000\u0000\u0000\u00f5\u0017\u0001\u0000"+
		"\u0000\u0000\u00f6\u00f7\u0003\u001a\r\u0000\u00f7\u0019\u0001\u0000\u0000"+
		"\u0000\u00f8\u00f9\u0003\"\u0011\u0000\u00f9\u00fa\u0005\u0013\u0000\u0000"+
		"\u00fa\u00fb\u0003 \u0010\u0000\u00fb\u001b\u0001\u0000\u0000\u0000\u00fc"+
		"\u00fd\u0005\u000b\u0000\u0000\u00fd\u00fe\u0003 \u0010\u0000\u00fe\u00ff"+
		"\u0005\u000f\u0000\u0000\u00ff\u0100\u0003 \u0010\u0000\u0100\u0101\u0005"+
		"\f\u0000\u0000\u0101\u001d\u0001\u0000\u0000\u0000\u0102\u0103\u0005\u0006"+
		"\u0000\u0000\u0103\u0104\u0005\u0018\u0000\u0000\u0104\u0105\u0003\"\u0011"+
		"\u0000\u0105\u0106\u0005\u0019\u0000\u0000\u0106\u001f\u0001\u0000\u0000"+
		"\u0000\u0107\u010b\u0003\"\u0011\u0000\u0108\u010b\u0005\u001f\u0000\u0000"+
		"\u0109\u010b\u0005\u001e\u0000\u0000\u010a\u0107\u0001\u0000\u0000\u0000"+
		"\u010a\u0108\u0001\u0000\u0000\u0000\u010a\u0109\u0001\u0000\u0000\u0000"+
		"\u010b!\u0001\u0000\u0000\u0000\u010c\u010d\u0005 \u0000\u0000\u010d#"+
		"\u0001\u0000\u0000\u0000\u010e\u010f\u0003\"\u0011\u0000\u010f\u0110\u0005"+
		"\u0011\u0000\u0000\u0110%\u0001\u0000\u0000\u0000\u0111\u0112\u0007\u0003"+
		"\u0000\u0000\u0112\'\u0001\u0000\u0000\u0000\u0113\u0114\u0003*\u0015"+
		"\u0000\u0114)\u0001\u0000\u0000\u0000\u0115\u0117\u0003,\u0016\u0000\u0116"+
		"\u0115\u0001\u0000\u0000\u0000\u0117\u011a\u0001\u0000\u0000\u0000\u0118"+
		"\u0116\u0001\u0000\u0000\u0000\u0118\u0119\u0001\u0000\u0000\u0000\u0119"+
		"+\u0001\u0000\u0000\u0000\u011a\u0118\u0001\u0000\u0000\u0000\u011b\u011c"+
		"\u0003.\u0017\u0000\u011c-\u0001\u0000\u0000\u0000\u011d\u011e\u0005$"+
		"\u0000\u0000\u011e/\u0001\u0000\u0000\u0000 248?ILY[benw|\u0081\u0086"+
		"\u008a\u008d\u0091\u0099\u009c\u00a3\u00b2\u00c5\u00d9\u00db\u00e4\u00e6"+
		"\u00ee\u00f1\u00f4\u010a\u0118";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
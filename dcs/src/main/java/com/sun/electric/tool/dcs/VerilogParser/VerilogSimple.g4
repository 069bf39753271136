// Grammar of the Verilog subset read by MyVerilogSimpleBaseListener: module names, and the inputs
// and outputs of a module's body declarations. The rules are in the order of the committed
// VerilogSimpleListener. VerilogSimpleParser.java and VerilogSimpleLexer.java were generated once
// from it with the tool of the runtime's version (org.antlr:antlr4:4.13.2), listener generation on
// (the contexts call the listener), and only those two files kept:
//   java -cp <antlr4-4.13.2 and its dependencies> org.antlr.v4.Tool \
//        -package com.sun.electric.tool.dcs.VerilogParser VerilogSimple.g4
grammar VerilogSimple;

code         : ( module | anything )* EOF ;
module       : 'module' module_name ~';'* ';'
               ( inputs | outputs | inouts | regs | wire | always_block | anything )*
               'endmodule' ;
inputs       : 'input' type? bus? input ( ',' input )* ';' ;
outputs      : 'output' type? bus? output ( ',' output )* ';' ;
regs         : 'reg' bus? reg ( ',' reg )* ';' ;
bus          : '[' bus_msb ':' bus_lsb ']' ;
always_block : 'always' ;
type         : 'wire' | 'reg' ;
reg          : WORD ;
wire         : 'wire' bus? WORD ( ',' WORD )* ';' ;
input        : WORD ;
output       : WORD ;
module_name  : WORD ;
inouts       : 'inout' type? bus? WORD ( ',' WORD )* ';' ;
bus_msb      : NUMBER | WORD ;
bus_lsb      : NUMBER | WORD ;
anything     : ~( 'module' | 'endmodule' | 'input' | 'output' | 'inout' | 'reg' | 'wire' | 'always' ) ;

WORD          : [a-zA-Z_] [a-zA-Z0-9_$]* ;
NUMBER        : [0-9]+ ( '\'' [sS]? [bBoOdDhH] [0-9a-fA-FxXzZ_]+ )? | '\'' [sS]? [bBoOdDhH] [0-9a-fA-FxXzZ_]+ ;
STRING        : '"' ( ~["\\\r\n] | '\\' . )* '"' ;
LINE_COMMENT  : '//' ~[\r\n]* -> skip ;
BLOCK_COMMENT : '/*' .*? '*/' -> skip ;
DIRECTIVE     : '`' ~[\r\n]* -> skip ;
WS            : [ \t\r\n]+ -> skip ;
OTHER         : . ;

// Tokens of the ASyn language (analog synthesis). ASynLexer.java and ASynParser.java were generated
// once from this file and ASynParser.g4 with the tool of the runtime's version
// (org.antlr:antlr4:4.13.2), listener and visitor generation on (the contexts call the committed
// ASynParserListener/ASynParserVisitor), and only those two files kept:
//   java -cp <antlr4-4.13.2 and its dependencies> org.antlr.v4.Tool -listener -visitor \
//        -package com.sun.electric.tool.dcs.ASynAntlr ASynLexer.g4 ASynParser.g4
lexer grammar ASynLexer;

MODULE : 'module' ;
RETURN : 'return' ;
REAL : 'real' ;
GLOBAL : 'global' ;
CRITICAL : 'critical' ;
BALANCE : 'balance' ;
IF : 'if' ;
// The Verilog code of the FPGA is kept as it is written, blanks and new lines included.
VERILOG : 'verilog' -> pushMode(VERILOG_MODE) ;

LPAREN : '(' ;
RPAREN : ')' ;
LBRACE : '{' ;
RBRACE : '}' ;
LBRACK : '[' ;
RBRACK : ']' ;
COMMA : ',' ;
SEMI : ';' ;
COLON : ':' ;
ARROW : '->' ;
EQUALS : '=' ;
PLUS : '+' ;
MINUS : '-' ;
MULTIPLY : '*' ;
DIVIDE : '/' ;
LT : '<' ;
GT : '>' ;
NOT : '!' ;
AND : '&' ;
OR : '|' ;
XOR : '^' ;

// A coefficient a/b is one parameter.
FRACTION : [0-9]+ '/' [0-9]+ ;
NUMBER : [0-9]+ ('.' [0-9]+)? ;
ID : [a-zA-Z_] [a-zA-Z_0-9]* ;

COMMENT : '//' ~[\r\n]* -> skip ;
WS : [ \t\r\n]+ -> skip ;

mode VERILOG_MODE;
END_VERILOG : 'endverilog' -> popMode ;
VERILOG_TEXT : . ;

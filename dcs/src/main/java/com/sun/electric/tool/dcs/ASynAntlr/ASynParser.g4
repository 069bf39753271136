// The ASyn language: modules of analog expressions, their instances on the chip's pads, and the
// Verilog code of the FPGA.
parser grammar ASynParser;

options { tokenVocab = ASynLexer; }

code : (module | instance)* fpga? EOF ;

fpga : VERILOG fpga_content END_VERILOG? ;

module : MODULE module_name=name LPAREN (input (COMMA input)*)? RPAREN LBRACE
         ( real | expression SEMI | diffExpression SEMI | if_block | instance )*
         return_value RBRACE ;

input : CRITICAL? balanced? name ;

return_value : RETURN tuple SEMI ;

instance : label? model=name (LBRACK argument (COMMA argument)* RBRACK)?
           LPAREN ((param_pair | param) (COMMA (param_pair | param))*)? RPAREN
           ARROW? tuple SEMI ;

real : REAL (critical=CRITICAL | global=GLOBAL)? balanced? name (COMMA name)* SEMI ;

if_block : IF LPAREN cond=condition RPAREN LBRACE (expression SEMI)* RBRACE ;

condition : left=expression ;

expression
    : LPAREN left=expression RPAREN                             # priority
    | si=NOT left=expression                                    # not
    | left=expression si=(MULTIPLY | DIVIDE) right=expression   # multiplyOrDivide
    | left=expression si=(PLUS | MINUS) right=expression        # plusOrMinus
    | left=expression si=(LT | GT) right=expression             # conditional
    | left=expression si=AND right=expression                   # and
    | left=expression si=XOR right=expression                   # xor
    | left=expression si=OR right=expression                    # or
    | result=param si=EQUALS left=expression                    # full
    | result=param                                              # single
    ;

diffExpression : result=diff_param EQUALS left=diff_param (sign (right=diff_param | value=param))? ;

// The outputs of an instance or of a module; no outputs gives an empty tuple.
tuple : (LPAREN (expression (COMMA expression)*)? RPAREN)? ;

argument : param_pair ;

param_pair : left=name EQUALS right=param ;

diff_param : LBRACE left=param COMMA right=param RBRACE ;

balanced : BALANCE LT name GT ;

param : name | NUMBER | FRACTION ;

name : ID ;

label : name COLON ;

sign : PLUS | MINUS | MULTIPLY | DIVIDE ;

fpga_content : anything_all ;

anything_all : other_all* ;

other_all : other ;

other : VERILOG_TEXT ;

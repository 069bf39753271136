// The FPGA sample design: a 4-bit counter whose carry goes out through a flip-flop.
`timescale 1ns / 1ps
module counter(clk, rst, q, carry);
    input clk;
    input rst;
    output [3:0] q;
    output carry;
    reg [3:0] q;
    wire full;

    assign full = &q;

    always @(posedge clk)
        if (rst)
            q <= 4'd0;
        else
            q <= q + 4'd1;

    dff carry_ff(.clk(clk), .d(full), .q(carry));
endmodule

/* verilator lint_off DECLFILENAME */
module dff(clk, d, q);
    input clk;
    input d;
    output q;
    reg q;

    always @(posedge clk)
        q <= d;
endmodule

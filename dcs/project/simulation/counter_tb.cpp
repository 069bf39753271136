// Verilator test bench of the FPGA sample design: runs the counter for 40 clock edges and writes
// its waveform to counter.vcd.
#include "Vcounter.h"
#include "verilated.h"
#include "verilated_vcd_c.h"

int main(int argc, char** argv) {
    Verilated::commandArgs(argc, argv);
    Verilated::traceEverOn(true);
    Vcounter* top = new Vcounter;
    VerilatedVcdC* tfp = new VerilatedVcdC;
    top->trace(tfp, 99);
    tfp->open("counter.vcd");
    top->rst = 1;
    for (int t = 0; t < 40; t++) {
        if (t == 4) top->rst = 0;
        top->clk = t & 1;
        top->eval();
        tfp->dump(t);
    }
    tfp->close();
    delete tfp;
    delete top;
    return 0;
}

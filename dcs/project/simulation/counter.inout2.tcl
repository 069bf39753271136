set xc(inout) {
{clk FROM_PAD_CLK1}
{rst FROM_PAD5}
{q0 TO_PAD12}
{carry TO_PAD13}
}
set xc(inout_type) {
{clk xa_clk_ib a }
{rst xa_ib a }
{q0 xa_ob x }
{carry xa_ob x }
}

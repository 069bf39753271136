/*
 * ANTLR listener that acts when the walk leaves the root code rule. It stores the names of all
 * modules, plus the input and output port names of the first module only, into three public static
 * lists. Every instance shares these lists and each walk replaces them, so callers read them after
 * a walk and see only its result.
 */
package com.sun.electric.tool.dcs.VerilogParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.tree.TerminalNode;

public class MyVerilogSimpleBaseListener extends VerilogSimpleBaseListener {
    /**
     * Module names in source order; exitCode reassigns this field rather than clearing it.
     */
    static public List<String> mods = new ArrayList<String>();
    static public List<String> inps = new ArrayList<String>();
    static public List<String> outps = new ArrayList<String>();

    @Override
    public void exitCode(VerilogSimpleParser.CodeContext ctx) {
        mods = new ArrayList<String>();
        inps = new ArrayList<String>();
        outps = new ArrayList<String>();
        List<VerilogSimpleParser.ModuleContext> modules = ctx.module();
        mods = modules.stream()
                .map(VerilogSimpleParser.ModuleContext::module_name)
                .map(VerilogSimpleParser.Module_nameContext::WORD)
                .map(TerminalNode::getText)
                .collect(Collectors.toList());
        // Only the first module is read; with no modules, orElse supplies an empty stream and the
        // list ends up empty. For modules A then B, mods is [A, B] while inps holds only A's
        // inputs, flattened in order across all of A's input groups.
        inps = modules.stream()
                .findFirst()
                .map(module -> module.inputs().stream())
                .orElse(new ArrayList<VerilogSimpleParser.InputsContext>().stream())
                .map(VerilogSimpleParser.InputsContext::input)
                .flatMap(Collection::stream)
                .map(VerilogSimpleParser.InputContext::WORD)
                .map(TerminalNode::getText)
                .collect(Collectors.toList());
        // Built the same way as the inputs, from the output groups of the first module.
        outps = modules.stream()
                .findFirst()
                .map(module -> module.outputs().stream())
                .orElse(new ArrayList<VerilogSimpleParser.OutputsContext>().stream())
                .map(VerilogSimpleParser.OutputsContext::output)
                .flatMap(Collection::stream)
                .map(VerilogSimpleParser.OutputContext::WORD)
                .map(TerminalNode::getText)
                .collect(Collectors.toList());
    }
}

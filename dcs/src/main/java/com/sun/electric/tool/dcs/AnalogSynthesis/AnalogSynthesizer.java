/*
 * Drives synthesis of a parsed ASynStructure through an ASynRules built on it: inouts first, then
 * every module instance in the node hierarchy, then the final result. It also renders the
 * hierarchy as a string by the same depth-first walk.
 */
package com.sun.electric.tool.dcs.AnalogSynthesis;

import com.sun.electric.tool.dcs.AnalogSynthesis.ASynStructure.Node;

import java.util.Set;

public class AnalogSynthesizer {

    private final ASynRules rules;
    private final ASynStructure structure;

    public AnalogSynthesizer(ASynStructure structure) {
        this.structure = structure;
        rules = new ASynRules(this.structure);
    }

    public void synthesis() {
        rules.handleInouts(structure);
        handleInstances(structure.getRoots(), rules);
        rules.buildResult();
    }

    /**
     * Pre-order walk: a node whose module is a black box goes to formBlackBox. Otherwise its
     * expressions and then its diff expressions go to the rules. Its children are walked in either
     * case.
     */
    private void handleInstances(Set<Node> nodes, ASynRules rules) {
        for (Node root : nodes) {
            if (root.getInstance().getModule().isBlackBox()) rules.formBlackBox(root.getInstance());
            else {
                root.getInstance().getModule().getExpressions().forEach(exp -> rules.handleExpressions(exp));
                root.getInstance().getModule().getDiffExpressions().forEach(exp -> rules.handleDiffExpression(exp));
            }
            handleInstances(root.getChildren(), rules);
        }
    }

    public String getPrintableInformation() {
        return getPrintableInformation(new StringBuilder("Printable info: "), structure.getRoots()).toString();
    }

    private StringBuilder getPrintableInformation(StringBuilder builder, Set<Node> nodes) {
        for (Node root : nodes) {
            builder.append(root.getInstance());
            builder.append(getPrintableInformation(new StringBuilder(), root.getChildren()));
        }
        return builder;
    }
}

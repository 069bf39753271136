/*
 * Returns the text of a param parse node, or null when the node is null.
 */
package com.sun.electric.tool.dcs.ASynAntlr;

import java.util.Optional;

public class ASynStringVisitor {
    public String visitParameter(ASynParser.ParamContext ctx) {
        return Optional.ofNullable(ctx).map(c -> c.getText()).orElse(null);
    }
}

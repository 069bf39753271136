package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.variable.Variable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks of the user's cell before autotracing.
 */
public class Verification {
    private static final Logger logger = LoggerFactory.getLogger(Verification.class);

    /**
     * No two pads of the cell may have the same non-zero "inout" number.
     *
     * @param cell user's cell.
     * @return true if the cell passed the checks.
     */
    public static boolean verifyCell(Cell cell) {
        boolean result = true;
        Map<String, String> padNumbers = new HashMap<>();
        for (Iterator<NodeInst> itr = cell.getNodes(); itr.hasNext(); ) {
            NodeInst ni = itr.next();
            for (Iterator<Variable> varItr = ni.getParametersAndVariables(); varItr.hasNext(); ) {
                Variable var = varItr.next();
                if (!var.getKey().getName().toLowerCase().contains("inout")) continue;
                String num = var.getObject().toString();
                if (num.equals("0")) continue;
                String other = padNumbers.put(num, ni.getName());
                if (other != null) {
                    logger.error("Pads {} and {} have the same number {}", other, ni.getName(), num);
                    result = false;
                }
            }
        }
        return result;
    }
}

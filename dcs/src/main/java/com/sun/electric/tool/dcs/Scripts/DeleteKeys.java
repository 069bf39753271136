package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.Connection;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.dcs.Data.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Opens keys of a block: the arcs on its key ports mAd&lt;key&gt;_1 and mAd&lt;key&gt;_2 are
 * deleted. The NoJob methods change the database, so they run inside a CHANGE job.
 */
public class DeleteKeys {

    private DeleteKeys() {
    }

    /**
     * Opens the given keys (local key addresses of the block) on the block.
     */
    public static void doDeleteNoJob(NodeInst block, List<String> keys) {
        List<ArcInst> arcs = new ArrayList<>();
        for (String key : keys) {
            for (String tail : new String[]{"_1", "_2"}) {
                PortInst port = block.findPortInst(Constants.getPinPatternHead() + key + tail);
                if (port == null) {
                    continue;
                }
                Iterator<Connection> conItr = port.getConnections();
                while (conItr.hasNext()) {
                    ArcInst arc = conItr.next().getArc();
                    if (!arcs.contains(arc)) {
                        arcs.add(arc);
                    }
                }
            }
        }
        for (ArcInst arc : arcs) {
            arc.kill();
        }
    }

    /**
     * Gives each parameter of the nodes the default value of its cell.
     */
    public static void resetParametersToDefaultNoJob(List<NodeInst> nodes) {
        EditingPreferences ep = EditingPreferences.getInstance();
        for (NodeInst ni : nodes) {
            if (!ni.isCellInstance()) {
                continue;
            }
            Cell proto = (Cell) ni.getProto();
            List<Variable> defined = new ArrayList<>();
            ni.getDefinedParameters().forEachRemaining(defined::add);
            for (Variable var : defined) {
                Variable def = proto.getParameter(var.getKey());
                if (def != null) {
                    ni.updateParam(var.getKey(), def.getObject(), ep);
                }
            }
        }
    }
}

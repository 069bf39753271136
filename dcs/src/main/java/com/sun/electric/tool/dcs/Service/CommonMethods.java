package com.sun.electric.tool.dcs.Service;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Export;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.hierarchy.View;
import com.sun.electric.database.network.Netlist;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.ElectricObject;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.SpecificStructures.Triad;
import com.sun.electric.tool.user.User;

import java.util.Iterator;
import java.util.List;

/**
 * Operations on cells, blocks and their parameters that the DCS tools share.
 */
public class CommonMethods {

    private CommonMethods() {
    }

    /** Returns the schematic of the cell in the library, or null when either is missing. */
    public static Cell getCellFromLibAndCellName(String libName, String cellName) {
        Library lib = Library.findLibrary(libName);
        if (lib == null) {
            return null;
        }
        return lib.findNodeProto(cellName + "{" + View.SCHEMATIC.getAbbreviation() + "}");
    }

    /**
     * Says whether the key inside the block's schematic is closed in this instance of the block:
     * one of the key's nets is exported as its own key port (mAd<adr>_...) that is wired outside.
     */
    public static boolean isClosedKey(NodeInst block, NodeInst key) {
        String keyPort = Constants.getPinPatternHead() + gettingParameterValueFromBlockByItsName(key, "adr") + "_";
        Netlist netlist = block.getProtoEquivalent().getNetlist();
        for (Iterator<PortInst> portItr = key.getPortInsts(); portItr.hasNext(); ) {
            Network net = netlist.getNetwork(portItr.next());
            if (net == null) {
                continue;
            }
            for (Iterator<Export> expItr = net.getExports(); expItr.hasNext(); ) {
                Export export = expItr.next();
                if (export.getName().startsWith(keyPort)) {
                    PortInst outside = block.findPortInstFromEquivalentProto(export);
                    if (outside != null && outside.hasConnections()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Returns the text of the value of the node's first parameter, or null when it has none. */
    public static String getOnlyParamOfNodeInst(NodeInst ni) {
        Iterator<Variable> paramItr = ni.getParameters();
        return paramItr.hasNext() ? paramItr.next().getObject().toString() : null;
    }

    /** Returns the node's parameter with this name, or null when it has none. */
    public static Variable getOnlyParamOfNodeInst(NodeInst ni, String trueName) {
        for (Iterator<Variable> paramItr = ni.getParameters(); paramItr.hasNext(); ) {
            Variable var = paramItr.next();
            if (var.getTrueName().equals(trueName)) {
                return var;
            }
        }
        return null;
    }

    /** Returns the text of the value of the node's parameter with this name, or null. */
    public static String gettingParameterValueFromBlockByItsName(NodeInst ni, String trueName) {
        Variable var = getOnlyParamOfNodeInst(ni, trueName);
        return var == null ? null : var.getObject().toString();
    }

    /**
     * Sets the value of the node's variable: at once inside a job, otherwise through a job of its own.
     */
    public static void changeVariableInNodeInst(NodeInst ni, Variable var, String value) {
        if (Job.inServerThread()) {
            ni.updateVarText(var.getKey(), value, EditingPreferences.getInstance());
        } else {
            new ChangeVariableJob(ni, var.getKey().getName(), value).startJob();
        }
    }

    /** Sets the texts of variables; called inside jobs. */
    public static void changeVariablesTexts(List<Triad<ElectricObject, Variable.Key, String>> changes) {
        EditingPreferences ep = EditingPreferences.getInstance();
        for (Triad<ElectricObject, Variable.Key, String> change : changes) {
            change.getFirstObject().updateVarText(change.getSecondObject(), change.getThirdObject(), ep);
        }
    }

    private static class ChangeVariableJob extends Job {

        private final NodeInst ni;
        private final String keyName;
        private final String value;

        ChangeVariableJob(NodeInst ni, String keyName, String value) {
            super("Change Variable", User.getUserTool(), Job.Type.CHANGE, null, null, Job.Priority.USER);
            this.ni = ni;
            this.keyName = keyName;
            this.value = value;
        }

        @Override
        public boolean doIt() {
            ni.updateVarText(Variable.newKey(keyName), value, EditingPreferences.getInstance());
            return true;
        }
    }
}

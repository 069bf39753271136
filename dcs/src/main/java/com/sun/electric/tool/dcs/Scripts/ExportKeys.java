package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.Service.Translator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exports the keys closed in a cell. A key is closed when its port mAd&lt;local&gt;_1 on a block
 * with a global address is connected.
 */
public class ExportKeys {

    /**
     * True keys of the cell's closed keys, one a line.
     */
    public StringBuilder getConfigExport(Cell cell) {
        StringBuilder builder = new StringBuilder();
        for (String key : getClosedKeys(cell)) {
            for (String trueKey : Translator.getGeneralTrueAddress(key)) {
                builder.append(trueKey).append("\n");
            }
        }
        return builder;
    }

    /**
     * Keys as the block's true global address followed by the local key address, e.g. "69274".
     */
    private static List<String> getClosedKeys(Cell cell) {
        List<String> keys = new ArrayList<>();
        Pattern pat = Pattern.compile("^" + Constants.getPinPatternHead() + "(.+)" + Constants.getPinPatternTailFirst() + "$");
        Iterator<NodeInst> nodeItr = cell.getNodes();
        while (nodeItr.hasNext()) {
            NodeInst node = nodeItr.next();
            String gAdr = CommonMethods.gettingParameterValueFromBlockByItsName(node, Constants.getNameParameterGAdr());
            if (gAdr == null) {
                continue;
            }
            String global = Translator.getTrueGlobalAddress(gAdr);
            Iterator<PortInst> portItr = node.getPortInsts();
            while (portItr.hasNext()) {
                PortInst port = portItr.next();
                Matcher matcher = pat.matcher(port.getPortProto().getName());
                if (matcher.matches() && port.hasConnections()) {
                    keys.add(global + matcher.group(1));
                }
            }
        }
        return keys;
    }

    /**
     * The closed keys before translation, one a line.
     */
    public static class AnalogConfigExport {

        public StringBuilder getAnalogConfig(Cell cell) {
            StringBuilder builder = new StringBuilder();
            for (String key : getClosedKeys(cell)) {
                builder.append(key).append("\n");
            }
            return builder;
        }
    }

    public static class DigitalConfigExport {

        /**
         * The first node whose prototype is named nodeName, or null.
         */
        public static NodeInst getFPGACell(Cell cell, String nodeName) {
            Iterator<NodeInst> nodeItr = cell.getNodes();
            while (nodeItr.hasNext()) {
                NodeInst node = nodeItr.next();
                if (node.getProto().getName().equals(nodeName)) {
                    return node;
                }
            }
            return null;
        }
    }
}

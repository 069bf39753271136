/*
 * Connects two highlighted wires through the configuration graph and writes the resulting keys
 * into the current cell. It first exports the cell's current keys through ExportKeys and deletes
 * each one from the "main" graph, then reads exactly two highlighted arcs from the edit window.
 * For each arc's network it builds a BlockMap.BlockReference from a qualifying port and asks the
 * graph for a configuration path between the two references. Each returned key is expanded through
 * Translator.getGeneralTrueAddress, and the flattened list is passed to ImportKeys.importKeys.
 */
package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.network.Netlist;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.BlockMap;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Data.MemoryMap;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.dcs.autotracing.Interfaces.DeikstraResponse;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;
import com.sun.electric.tool.dcs.autotracing.LowLevel.GlobalGraphRefactored;
import com.sun.electric.tool.user.Highlighter;
import com.sun.electric.tool.user.ui.EditWindow;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class PointToPoint {
    public static void pointToPoint() {
        Cell cell = Job.getUserInterface().getCurrentCell();
        MemoryMap.getInstance();
        String[] split = {};
        try {
            // Any exception while exporting is printed and leaves split empty, so no chain is
            // deleted and the method goes on to the arc checks.
            StringBuilder builder = new ExportKeys().getConfigExport(cell);
            split = builder.toString().split("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ITraceable nogg = GlobalGraphRefactored.GlobalFactory.createGlobalGraph("main");
        for(String str: split) {
            System.out.println("Trying to delete: " + str);
            // Each exported key line is passed with a null chain element, so deletion goes by key
            // alone.
            nogg.deleteChainByChainElementOrKey(null, str);
        }
        EditWindow wnd = EditWindow.needCurrent();
        if (wnd == null) {
            throw new HardFunctionalException("Edit window was not found.", "Окно редактирования не найдено");
        }
        Highlighter highlighter = wnd.getHighlighter();
        List<ArcInst> theArcs = highlighter.getHighlightedArcs();
        // Exactly two arcs are required, one for each end of the connection; any other count
        // throws with English and Russian messages.
        if (theArcs.size() != 2) {
            throw new HardFunctionalException("2 arcs must be highlighted", "Должно быть выделено ровно 2 провода");
        }
        Netlist netlist = cell.getNetlist();
        BlockMap.BlockReference context1 = null;
        BlockMap.BlockReference context2 = null;
        ArcInst first = theArcs.get(0);
        // Only the network at index 0 of each arc is used.
        Network firstNet = netlist.getNetwork(first, 0);
        ArcInst second = theArcs.get(1);
        Network secondNet = netlist.getNetwork(second, 0);
        Iterator<PortInst> ports = firstNet.getPorts();
        // The labelled continue skips ports on invisible node prototypes, jumping to the next port
        // rather than the next invisible name.
        portsCycle:
        while (ports.hasNext()) {
            PortInst port = ports.next();
            for (String p : Constants.getAvailableInvisibleNodeInstsInScheme()) {
                if (port.getNodeInst().getProto().getName().equals(p)) continue portsCycle;
            }
            // Key-control ports (mAd...) lie on the nets of their keys but are no graph ports.
            if (port.getPortProto().getName().startsWith(Constants.getPinPatternHead())) continue;
            String name = port.getNodeInst().getProto().getName();
            String addr = null;
            Iterator<Variable> varItr = port.getNodeInst().getParametersAndVariables();
            while(varItr.hasNext()) {
                Variable var = varItr.next();
                // If several variables match, the last one wins; if none matches, addr stays null.
                if(var.getTrueName().equals(Constants.getNameParameterUniq())) {
                    addr = var.getObject().toString();
                }
            }
            String prt = port.getPortProto().getName();
            // Each qualifying port overwrites context1, so the reference comes from the last
            // qualifying port the iterator returns; if none qualifies, context1 stays null.
            context1 = new BlockMap.BlockReference(
                    name,
                    addr,
                    prt,
                    (byte) 0);
        }
        // The second arc's network goes through the same filtering to give context2.
        ports = secondNet.getPorts();
        portsCycle2:
        while (ports.hasNext()) {
            PortInst port = ports.next();
            for (String p : Constants.getAvailableInvisibleNodeInstsInScheme()) {
                if (port.getNodeInst().getProto().getName().equals(p)) continue portsCycle2;
            }
            if (port.getPortProto().getName().startsWith(Constants.getPinPatternHead())) continue;
            String name = port.getNodeInst().getProto().getName();
            String addr = null;
            Iterator<Variable> varItr = port.getNodeInst().getParametersAndVariables();
            while(varItr.hasNext()) {
                Variable var = varItr.next();
                if(var.getTrueName().equals(Constants.getNameParameterUniq())) {
                    addr = var.getObject().toString();
                }
            }
            String prt = port.getPortProto().getName();
            context2 = new BlockMap.BlockReference(
                    name,
                    addr,
                    prt,
                    (byte) 0);
        }
        Object dummy = new Object();
        DeikstraResponse deikstra = nogg.getConfigurationPath(context1, context2, false, dummy);
        // A key can translate to several true addresses, and the lists are concatenated in path
        // order: keys A→[a1,a2] and B→[b1] give [a1,a2,b1].
        List<String> trueKeys =deikstra.getKeysList().stream()
                .map(key -> Translator.getGeneralTrueAddress(key))
                .flatMap(list -> list.stream())
                .collect(Collectors.toList());

        ImportKeys.importKeys(trueKeys, cell);
    }
}

package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.network.Netlist;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Configurations.IAutotracingSystem;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.Service.Accessory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Autotracing of the current cell: its nets are routed over the graph of the chip, the result is
 * written to the analog configuration file and the autotracing cell of the chip is rebuilt.
 */
public class Autotracing {
    private static final Logger logger = LoggerFactory.getLogger(Autotracing.class);

    public void invokeAutotracing() {
        Cell cell = Job.getUserInterface().getCurrentCell();
        IAutotracingSystem system = ConfigurationManager.getAutotracingSystem();
        List<NodeInst> startingNodes = getStartingNodes(cell);
        Queue<Network> netQueue = getNetQueue(cell, startingNodes);
        if (!system.startAutotracing(cell, startingNodes, netQueue)) {
            Accessory.showMessage("Autotracing was not finished successfully.");
            return;
        }
        StringBuilder results = system.writeResults();
        Accessory.cleanFile(LinksHolder.ANALOG_CONFIG_PATH);
        Accessory.write(LinksHolder.ANALOG_CONFIG_PATH, results.toString());
        system.recreationOfTheTraceScheme();
    }

    /**
     * @return pads of the cell: nodes with a parameter or variable "inout".
     */
    private static List<NodeInst> getStartingNodes(Cell cell) {
        List<NodeInst> startingNodes = new ArrayList<>();
        for (Iterator<NodeInst> itr = cell.getNodes(); itr.hasNext(); ) {
            NodeInst ni = itr.next();
            for (Iterator<Variable> varItr = ni.getParametersAndVariables(); varItr.hasNext(); ) {
                if (varItr.next().getTrueName().contains("inout")) {
                    startingNodes.add(ni);
                    break;
                }
            }
        }
        return startingNodes;
    }

    /**
     * Nets with two or more block ports, ordered so that each one has a port on a node which a pad
     * with a number or an earlier net has addressed.
     */
    private static Queue<Network> getNetQueue(Cell cell, List<NodeInst> startingNodes) {
        Set<NodeInst> addressed = new HashSet<>();
        for (NodeInst ni : startingNodes) {
            if (AuxilaryAutotracing.Helper.getInoutNumber(ni, "inout") != 0) {
                addressed.add(ni);
            }
        }
        List<Network> nets = new ArrayList<>();
        Netlist netlist = cell.getNetlist();
        for (Iterator<Network> itr = netlist.getNetworks(); itr.hasNext(); ) {
            Network net = itr.next();
            if (getBlockPorts(net).size() > 1) {
                nets.add(net);
            }
        }
        Queue<Network> netQueue = new ArrayDeque<>();
        boolean added = true;
        while (added) {
            added = false;
            for (Iterator<Network> itr = nets.iterator(); itr.hasNext(); ) {
                Network net = itr.next();
                List<PortInst> ports = getBlockPorts(net);
                if (ports.stream().noneMatch(port -> addressed.contains(port.getNodeInst()))) continue;
                netQueue.add(net);
                ports.forEach(port -> addressed.add(port.getNodeInst()));
                itr.remove();
                added = true;
            }
        }
        for (Network net : nets) {
            logger.error("Network {} is not connected to any pad and is not routed", net.getName());
        }
        return netQueue;
    }

    /**
     * @return ports of the net on nodes other than pins and the core.
     */
    private static List<PortInst> getBlockPorts(Network net) {
        List<PortInst> ports = new ArrayList<>();
        ports:
        for (Iterator<PortInst> itr = net.getPorts(); itr.hasNext(); ) {
            PortInst port = itr.next();
            for (String str : Constants.getAvailableInvisibleNodeInstsInScheme()) {
                if (port.toString().contains(str)) continue ports;
            }
            if (port.getNodeInst().getProto().getName().contains("core")) continue;
            ports.add(port);
        }
        return ports;
    }
}

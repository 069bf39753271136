/*
 * Finds the arcs in a cell that join the outer ports of blocks whose inner key is closed, or which
 * hold a highlighter, and redraws them as Generic arcs, coloured from a saved project when a
 * config path is given. getAllHighlights gathers those outer ports through highlightKey. For each
 * port it labels every reachable arc with its least arc count through getPathesToHighlight. It
 * then pairs the port with each other gathered port on the same net and walks back with
 * backDeikstra along falling counts, giving one arc set per pair. nextArc is the step both walks
 * share, and the HighlightPathes job applies the result inside a change job.
 */
package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Export;
import com.sun.electric.database.network.Netlist;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.Connection;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.technology.ArcProto;
import com.sun.electric.technology.technologies.Generic;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.Service.ProjectRecovery.ProjectRecovery;
import com.sun.electric.tool.dcs.SpecificStructures.ArcInstContainer;
import com.sun.electric.tool.dcs.SpecificStructures.Pair;
import com.sun.electric.tool.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HighlightPath {
    private static final Logger logger = LoggerFactory.getLogger(HighlightPath.class);
    private final Cell cell;
    /**
     * Netlist of the top cell, read once here; getConnectedPorts uses it to tell which outer ports
     * share a net.
     */
    private final Netlist mainNetlist;

    public HighlightPath(Cell cell) {
        this.cell = cell;
        mainNetlist = cell.getNetlist();
    }

    /**
     * The job starts itself in its constructor, so creating it is enough; with a null config path
     * every highlighted arc becomes the universal arc.
     */
    public void startHighlightJob() {
        new HighlightPathes(cell, null);
    }

    public void startHighlightJob(String configPath) {
        new HighlightPathes(cell, configPath);
    }
    
    /**
     * Returns one set of arcs per pair of joined outer ports, and no arc is in two sets.
     */
    public List<Set<ArcInstContainer>> getAllHighlights() {
        System.out.println("start getting highlightts: " + Accessory.timeStart(3) + "ms");


        List<Set<ArcInstContainer>> outSet = new ArrayList<>();
        List<PortInst> outsidePorts = new ArrayList<>();
        Iterator<NodeInst> nodeItr = cell.getNodes();

        while (nodeItr.hasNext()) {
            NodeInst node = nodeItr.next();

            Cell equiv = node.getProtoEquivalent();
            if (equiv == null) {
                continue;
            }

            Iterator<NodeInst> possibleKeyItr = equiv.getNodes();

            while (possibleKeyItr.hasNext()) {
                NodeInst possibleKey = possibleKeyItr.next();

                // && binds tighter than ||, so a "highlighter" node is taken whatever state the
                // key check would give, while a "key" node must be closed.
                if (possibleKey.getProto().getName().equals("key") && CommonMethods.isClosedKey(node, possibleKey)
                        || possibleKey.getProto().getName().equals("highlighter")) {

                    highlightKey(node, possibleKey, outsidePorts);
                }
            }
        }

        System.out.println("filling outside ports: " + Accessory.timeStart(3) + "ms");

        // Keyed by port text. highlightKey can add the same outer port more than once, and a
        // partner port is marked once its pair is done, so each pair is handled from one side
        // only.
        Set<String> usedPorts = new TreeSet<>();
        for (PortInst port : outsidePorts) {
            if (usedPorts.contains(port.toString())) {
                continue;
            }

            usedPorts.add(port.toString());

            // Holds the depth of every arc reachable from this port. It is shared by all of the
            // port's connections, so an arc keeps the least depth any of their walks reaches.
            Map<ArcInstContainer, Integer> map = new HashMap<>();
            Iterator<Connection> conItr = port.getConnections();

            while (conItr.hasNext()) {
                Connection ctn = conItr.next();
                ArcInstContainer arc = new ArcInstContainer(ctn.getArc());
                getPathesToHighlight(ctn, arc, map, 0);
            }


            // Partners are the other gathered ports on this port's net in the top cell; a port
            // with none yields no set.
            List<PortInst> connectedPorts = getConnectedPorts(port, outsidePorts);

            for (PortInst next : connectedPorts) {
                // Only the partner's first connection is used; highlightKey kept only ports that
                // have connections, so next() has an element.
                ArcInstContainer endArc = new ArcInstContainer(next.getConnections().next().getArc());

                // The end arc is not reached when the two ports are joined inside a block, by its
                // closed key: then the arcs reached from each of the two ports are highlighted.
                if (map.get(endArc) == null) {
                    logger.error("{} item is null", endArc);
                    Set<ArcInstContainer> conts = new HashSet<>(map.keySet());
                    Map<ArcInstContainer, Integer> nextMap = new HashMap<>();
                    Iterator<Connection> nextItr = next.getConnections();
                    while (nextItr.hasNext()) {
                        Connection nextCtn = nextItr.next();
                        getPathesToHighlight(nextCtn, new ArcInstContainer(nextCtn.getArc()), nextMap, 0);
                    }
                    conts.addAll(nextMap.keySet());
                    // These arcs are reached again from the net's other ports: each arc stays
                    // only in the first set that holds it, so it is replaced and coloured once.
                    outSet.forEach(conts::removeAll);
                    outSet.add(conts);
                    usedPorts.add(next.toString());
                    continue;
                }
                int count = map.get(endArc);

                // Starts at the partner's arc with its depth and keeps only arcs one step closer
                // each time. For example, an end arc at depth 3 collects arcs at depths 2, 1 and
                // 0, back to the start port.
                Set<ArcInstContainer> conts = backDeikstra(next.getConnections().next(), endArc, new HashSet<>(), map, count, new HashSet<>());
                if (conts != null) {
                    outSet.forEach(conts::removeAll);
                    outSet.add(conts);
                }
                usedPorts.add(next.toString());
            }
        }

        return outSet;
    }

    /**
     * Finds the outer ports of a block instance that sit on the same inner net as any port of the
     * given key or highlighter. It goes through the exports of that net and maps each one back to
     * the instance's port.
     */
    private void highlightKey(NodeInst node, NodeInst key, List<PortInst> outsidePorts) {
        Netlist netlist = node.getProtoEquivalent().getNetlist();
        Iterator<PortInst> portItr = key.getPortInsts();
        while (portItr.hasNext()) {
            PortInst pi = portItr.next();
            Network net = netlist.getNetwork(pi);
            Iterator<Export> expItr = net.getExports();
            while (expItr.hasNext()) {
                Export export = expItr.next();

                PortInst outsidePort = node.findPortInstFromEquivalentProto(export);

                // Unconnected ports and ports whose text contains "mAd" are left out.
                if (outsidePort.hasConnections() && !outsidePort.toString().contains("mAd")) {
                    outsidePorts.add(outsidePort);
                }
            }
        }
    }

    private List<PortInst> getConnectedPorts(PortInst current, List<PortInst> outsidePorts) {
        List<PortInst> ports = new ArrayList<>();
        Network net = mainNetlist.getNetwork(current);

        for (PortInst port : outsidePorts) {
            // Nets are matched by name, and the port itself is excluded by identity.
            if (mainNetlist.getNetwork(port).getName().equals(net.getName()) && current != port) {
                ports.add(port);
            }
        }

        return ports;
    }

    // Marks every reachable arc with its distance (in arcs) from the starting arc.
    private void getPathesToHighlight(Connection ctn, ArcInstContainer start, Map<ArcInstContainer, Integer> map, int count) {
        // A visit no shorter than the arc's depth so far returns at once, which also stops the
        // walk from looping round cycles in the arc graph; so each arc keeps its least depth.
        if (map.get(start) != null && map.get(start) <= count) {
            return;
        }
        map.put(start, count);

        List<Pair<ArcInst, Connection>> list = nextArc(ctn, start.getArc());

        for (Pair<ArcInst, Connection> pair : list) {
            getPathesToHighlight(pair.getSecondObject(), new ArcInstContainer(pair.getFirstObject()), map, count + 1);
        }
    }

    // Walks back towards the start, following arcs whose distance is one less than the current one.
    private Set<ArcInstContainer> backDeikstra(Connection ctn, ArcInstContainer arc, Set<String> usedArcs, Map<ArcInstContainer, Integer> map, int count, Set<ArcInstContainer> result) {
        // Arcs are tracked by their text, so an arc reached from two neighbours is added and
        // expanded once.
        if (!usedArcs.add(arc.getArc().toString())) {
            return result;
        }

        result.add(arc);

        List<Pair<ArcInst, Connection>> list = nextArc(ctn, arc.getArc());

        for (Pair<ArcInst, Connection> pair : list) {

            // Only neighbours whose depth is exactly one less are followed. The result therefore
            // holds the arcs of every shortest route between the two ports, not just one route.
            if (map.get(new ArcInstContainer(pair.getFirstObject())) == count - 1) {

                backDeikstra(pair.getSecondObject(), new ArcInstContainer(pair.getFirstObject()), usedArcs, map, count - 1, result);
            }
        }
        return result;
    }

    /**
     * ctn must be one end of currentArc. The walk crosses the arc to the other end and lists every
     * other arc on that port, each paired with its own connection there, which becomes the entered
     * end for the next step.
     */
    private List<Pair<ArcInst, Connection>> nextArc(Connection ctn, ArcInst currentArc) {
        List<Pair<ArcInst, Connection>> list = new ArrayList<>();

        Connection head = currentArc.getConnection(1);
        Connection tail = currentArc.getConnection(0);

        // Ends are matched by their text, with index 1 as head and index 0 as tail.
        if (ctn.toString().equals(head.toString())) {
            Iterator<Connection> conItr = tail.getPortInst().getConnections();
            while (conItr.hasNext()) {
                Connection conn = conItr.next();
                if (!conn.toString().equals(tail.toString())) {
                    list.add(new Pair(conn.getArc(), conn));
                }
            }

            return list;
        }

        if (ctn.toString().equals(tail.toString())) {
            Iterator<Connection> conItr = head.getPortInst().getConnections();
            while (conItr.hasNext()) {
                Connection conn = conItr.next();
                if (!conn.toString().equals(head.toString())) {
                    list.add(new Pair(conn.getArc(), conn));
                }
            }

            return list;
        }

        throw new IllegalStateException("Connections are not equal.");
    }
    
    /**
     * Gives each arc a colour number taken from the project's saved colouring. The key is built as
     * prototype name, then the node's unique-name parameter, then port name, all joined by dots.
     * Arcs whose end addresses have no entry are left out.
     */
    private Map<ArcInstContainer, Integer> getColouring(ProjectRecovery recovery) {
        Map<ArcInstContainer, Integer> map = new HashMap<>();
                
        Map<String, Integer> chainElementsColouring = recovery.getColouring();
        
        Iterator<ArcInst> arcItr = cell.getArcs();

        while (arcItr.hasNext()) {
            ArcInst arc = arcItr.next();
            
            PortInst port1 = arc.getPortInst(0);

            if (port1 != null) {
                NodeInst node = port1.getNodeInst();

                String parameter = null;
                Iterator<Variable> varItr = node.getParametersAndVariables();

                while (varItr.hasNext()) {
                    Variable var = varItr.next();

                    // If several variables match, the last one wins; if none does, the address
                    // holds the text "null".
                    if (var.getTrueName().equals(Constants.getNameParameterUniq())) {
                        parameter = var.getObject().toString();
                    }
                }
                String addr = node.getProto().getName() + "." + parameter + "." + port1.getPortProto().getName();


                if (chainElementsColouring.get(addr) != null) {
                    
                    map.put(new ArcInstContainer(arc), chainElementsColouring.get(addr));
                }
            }

            // When both ends have an entry, the port 1 value overwrites the port 0 value.
            PortInst port2 = arc.getPortInst(1);
            if (port2 != null) {
                NodeInst node = port2.getNodeInst();

                String parameter = null;
                Iterator<Variable> varItr = node.getParametersAndVariables();

                while (varItr.hasNext()) {
                    Variable var = varItr.next();

                    if (var.getTrueName().equals(Constants.getNameParameterUniq())) {
                        parameter = var.getObject().toString();
                    }
                }
                
                String addr = node.getProto().getName() + "." + parameter + "." + port2.getPortProto().getName();
                
                if (chainElementsColouring.get(addr) != null) {
                    
                    map.put(new ArcInstContainer(arc), chainElementsColouring.get(addr));
                }
            }
        }
        
        System.out.println(map);
        return map;
    }

    /**
     * Change job that computes the highlights and replaces the arcs; the constructor queues it as
     * soon as the fields are set.
     */
    public static class HighlightPathes extends Job {
        private final Cell cell;
        private final String configPath;

        public HighlightPathes(Cell cell, String configPath) {
            // CHANGE type, since doIt alters arcs in the database.
            super("HighlightPathes", User.getUserTool(), Type.CHANGE, null, null, Priority.USER);
            this.cell = cell;
            this.configPath = configPath;
            this.startJob();
        }

        @Override
        public boolean doIt() {

            System.out.println("start: " + Accessory.timeStart(3) + "ms");

            HighlightPath hp = new HighlightPath(cell);
            System.out.println("initialize highlight path object: " + Accessory.timeStart(3) + "ms");
            List<Set<ArcInstContainer>> arcList = hp.getAllHighlights();
            System.out.println("get all highlights: " + Accessory.timeStart(3) + "ms");

            ArcProto universalArcProto = Generic.tech().universal_arc;
            // 9.07 has no ColourfulNets technology; its colours are told apart by the two Generic
            // arcs that connect to any port.
            ArcProto[] colours = {universalArcProto, Generic.tech().unrouted_arc};

            EditingPreferences ep = EditingPreferences.getInstance();
            double SIZE = 0.5;

            if (configPath != null) {
                ProjectRecovery recovery = new ProjectRecovery(configPath);
                Map<ArcInstContainer, Integer> map = hp.getColouring(recovery);
                System.out.println("get colouring: " + Accessory.timeStart(3) + "ms");
                
                for (Set<ArcInstContainer> set : arcList) {
                    // Colour 0 is used when no arc in the set has an entry. Otherwise the first
                    // arc found in HashSet order decides, and that value, modulo their number,
                    // indexes the colours above.
                    int colour = 0;

                    for (ArcInstContainer cont : set) {
                        if (map.get(cont) != null) {
                            colour = map.get(cont);
                            break;
                        }
                    }

                    for (ArcInstContainer cont : set) {
                        // Width is set on the old arc before it is replaced by the chosen Generic
                        // arc.
                        cont.getArc().setLambdaBaseWidth(SIZE);
                        cont.getArc().replace(colours[colour % colours.length], ep);
                    }
                }

                System.out.println("replace arcs: " + Accessory.timeStart(3) + "ms");
            } else {
                // Without a config path there is no colouring, and every arc of every set is
                // replaced by the universal arc.
                arcList.stream().
                        flatMap(set -> set.stream())
                        .map(cont -> cont.getArc())
                        .forEach(arc -> {
                            arc.setLambdaBaseWidth(SIZE);
                            arc.replace(universalArcProto, ep);
                        });
            }
            
            return true;
        }
    }
}

package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.ElectricObject;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Configurations.IAutotracingSystem;
import com.sun.electric.tool.dcs.Data.BlockMap;
import com.sun.electric.tool.dcs.Data.BlockMapRefactored;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Exceptions.BalanceFailedException;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.StepFailedException;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.SpecificStructures.Pair;
import com.sun.electric.tool.dcs.SpecificStructures.Triad;
import com.sun.electric.tool.dcs.autotracing.Interfaces.DeikstraResponse;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This abstraction is used to provide some common methods and fields
 * which can be used by different versions of autotracing system.
 */
public abstract class AuxilaryAutotracing implements IAutotracingSystem {

    protected static final Logger logger = LoggerFactory.getLogger(AuxilaryAutotracing.class);
    private final BlockMapRefactored blockPattern = BlockMapRefactored.getBlockPattern();
    protected final BalancePathes balance = new BalancePathes();
    private final CriticalPathes criticals = new CriticalPathes();
    /**
     * This field contains a state of current autotracing.
     */
    public AutotracingState state;
    /**
     * This set contains addresses of PAMs whose second part is still free.
     * A PAM is added when its first part is used and removed
     * when its second part is used.
     */
    public Set<String> freePAMs = new HashSet<>();
    /**
     * This field maps ports to their assigned addresses.
     */
    public Map<PortInst, String> addressMap;
    /**
     * This field contains a list of keys of current configuration.
     */
    public List<String> configurationKeys;
    /**
     * Parameter changes collected while routing. This field has no initializer here, so it must be
     * assigned before routeOneLink or balancing adds to it.
     */
    protected List<Triad<ElectricObject, Variable.Key, String>> parasiticsList;
    /**
     * This map contains pairs: [balance group, list of networks of this group].
     */
    public Map<String, List<Network>> balancedNetworks = new TreeMap<>();
    /**
     * This field contains a Map[network name, list of responses], which are provided by Deikstra.
     * Each networks have one or more responses.
     */
    protected Map<String, List<DeikstraResponse>> historiesMap = new TreeMap<>();
    /**
     * This field defines if the filter was provided by user.
     */
    public boolean isFilterUsed = false;

    /**
     * Parasitics are reset before anything else. A new state is then built, which refills the free
     * AOP list from the current configuration. fullReset runs after that, and addressMap has no
     * initializer here, so fullReset must create it before the putAll below. With no starting
     * nodes the method returns early: every AOP stays free and no port has an address.
     */
    protected void init(Cell cell, List<NodeInst> startingNodes, Queue<Network> netQueue) {
        resetAllParasitics(cell);
        state = new AutotracingState(netQueue);
        fullReset();
        if (startingNodes.isEmpty()) {
            return;
        }
        state.init(startingNodes);
        addressMap.putAll(state.initAddressMap);
    }

    /**
     * The main method of current class, which starting whole process.
     *
     * @param cell          A cell, which will be checked.
     * @param startingNodes A list of nodes, which will be used as starting points.
     * @param netQueue      A queue with networks, which will be used in autotracing.
     * @return true if autotracing was successful, else false (if some errors is found).
     */
    @Override
    public abstract boolean startAutotracing(Cell cell, List<NodeInst> startingNodes, Queue<Network> netQueue);

    /**
     * Returns a list of histories
     *
     * @return a list of histories
     */
    @Override
    public List<DeikstraResponse> getHistoriesList() {
        List<DeikstraResponse> historiesList = new ArrayList<>();
        // Histories are flattened in network name order, because historiesMap is a TreeMap.
        for (List<DeikstraResponse> response : historiesMap.values()) {
            historiesList.addAll(response);
        }
        return historiesList;
    }

    /**
     * Returns a list of configuration keys
     *
     * @return a list of configuration keys
     */
    @Override
    public List<String> getConfigurationKeys() {
        return configurationKeys;
    }

    /**
     * Returns an empty builder.
     *
     * @return an empty builder.
     */
    @Override
    public StringBuilder writeResults() {
        return new StringBuilder();
    }

    /**
     * Does nothing in this implementation.
     */
    @Override
    public void recreationOfTheTraceScheme() {

    }

    //------------------------OVERRIDEN METHODS--------------------------//

    /**
     * This method is called once when autotracing is started and serves to initialization some fields and structures.
     */
    protected abstract void fullReset();

    /**
     * This method is performing all actions to routing one network and is overridden to each type of autotracing system.
     *
     * @param net     Network, which needs to route.
     * @param graph Configuration, received from previous step.
     * @throws StepFailedException
     */
    protected abstract void routeOneNetwork(Network net, ITraceable graph) throws StepFailedException;

    //----------------------INTERNAL CLASSES-----------------------//

    //------------------------AUTOTRACING STATE-------------------//
    /**
     * A class to organize a current state of the autotracing system.
     */
    protected class AutotracingState {
        public final Queue<Integer> freeAOPs = new ArrayDeque<>();
        public final Map<PortInst, String> initAddressMap = new HashMap<>();
        public final Queue<Network> netQueue;

        /**
         * @param netQueue - список сетей, который является приоритетным.
         */
        protected AutotracingState(Queue netQueue) {
            this.netQueue = netQueue;
            for(Integer aop : ConfigurationManager.getCurrentConfiguration().getFreeAOP()) {
                freeAOPs.add(aop);
            }
        }

        /**
         * Adds ports of starting nodes to initAddressMap.
         * @param startingNodes - stored templates, for which ports need to add in initAddressMap.
         */
        protected void init(List<NodeInst> startingNodes) {
            for (NodeInst startingNode : startingNodes) {
                int num = Helper.getInoutNumber(startingNode, "inout");
                // A starting node whose inout value is 0 gets no address and does not use an AOP.
                if (num == 0) {
                    continue;
                }
                // num is boxed, so this is Collection.remove(Object), which removes by value. A
                // number that is already taken, or that the configuration never listed as free,
                // fails here. This throws on the second starting node with the same number.
                if(!freeAOPs.remove(num)){
                    throw new HardFunctionalException("Several AOPs with the same number are used "+num,"Используются несколько площадок с одинаковым номером"+num);
                }
                Iterator<PortInst> portItr = startingNode.getPortInsts();
                while(portItr.hasNext()) {
                    PortInst port = portItr.next();
                    // Every port of the starting node gets the same address; for example, num 7
                    // gives "AOP_7".
                    initAddressMap.put(port,"AOP_"+num);
                }
            }
        }
    }
    //--------------------------ROUTE ONE LINK------------------//

    /**
     * Method providing an autotracing of one link in network.
     *
     * @param startingPort A starting port, which will be used as first point in Deikstra algorithm.
     * @param endingPort   Ending point, from which a history is received in current state.
     * @param graph      Configuration, received from previous step.
     * @param net          Current network, which needs to route.
     * @return param history, which contains information for next step in currently network.
     */
    public DeikstraResponse routeOneLink(PortDummy startingPort, PortDummy endingPort, ITraceable graph, Network net) throws StepFailedException {
        System.out.println(startingPort.nodeInst.getName()+" "+startingPort.portInst.getPortProto());
        System.out.println(endingPort.nodeInst.getName()+" "+endingPort.portInst.getPortProto());
        BlockMap.BlockReference startingPattern = Helper.getReferenceForPort(blockPattern, startingPort);
        System.out.println("startingPort " + startingPattern);
        BlockMap.BlockReference endingPattern = Helper.getReferenceForPort(blockPattern, endingPort);
        System.out.println("endingPort " + endingPattern);
        DeikstraResponse response;
        // Networks whose name starts with "critical_" are routed with the critical path search;
        // all others use the normal search.
        if (criticals.isCriticalNetwork(net)) {
            System.out.println("Handling critical net: " + net.getName());
            response = graph.getCriticalConfigurationPath(startingPattern, endingPattern, net);
        } else {
            response = graph.getConfigurationPath(startingPattern, endingPattern, false, net);
        }
        // No path was found. If the ending block already has a fixed address there is nothing else
        // to try, so the step fails. Only an unaddressed ending may fall back to the second part
        // of a PAM.
        if (response == null) {
            if (endingPattern.getAddrPattern() != null) {
                throw new StepFailedException("Can not find path from " + startingPort.getDescriber() + " " + endingPort.getDescriber(),
                        "Не найден путь от " + startingPort.getDescriber() + " до " + endingPort.getDescriber());
            }
            //если не нашли, попытвемся доставить на вторую ногу ПАМа
            Pair<DeikstraResponse, BlockMap.BlockReference> historyPair = tryToUseSecondPartOfPAM(startingPort, endingPort, graph, net);
            response = historyPair.getFirstObject();
            if (response == null) {
                logger.error("Can not find path from {} to {}", startingPort.getDescriber(), endingPort.getDescriber());
                throw new StepFailedException("Can not find path from " + startingPort.getDescriber() + " " + endingPort.getDescriber(),
                        "Не найден путь от " + startingPort.getDescriber() + " до " + endingPort.getDescriber());
            }
            // The reached address must be one whose first part was taken earlier. Removing it
            // marks the second part as used, so it cannot be offered again.
            boolean success = freePAMs.remove(Helper.getNextNodeAddress(response));
            if (!success) {
                logger.error("Unexpected error while using 2nd part of block.");
                throw new HardFunctionalException("Unexpected error.", "Непредвиденная ошибка. Пожалуйста, свяжитесь с нашей службой поддержки");
            }
            //не по первой, а по второй ноге
            endingPattern = historyPair.getSecondObject();
            endingPattern.setAddrPattern(Helper.getNextNodeAddress(response));
            setAddressToNodeInst(endingPort.getNodeInst(), endingPattern.getAddrPattern().toString()+"~2");
        }
        if (response == null) {
            logger.error("Deikstra failed, can not find path from {} to {}", startingPort.getDescriber(), endingPort.getDescriber());
            logger.error("Can not find path from {} to {}", startingPattern, endingPattern);
            throw new HardFunctionalException("Unexpected error.", "Непредвиденная ошибка. Пожалуйста, свяжитесь с нашей службой поддержки");
        }
        parasiticsList.addAll(setParasiticsToPort(endingPort, response));
        // Only an ending that had no address takes the address of the node the path reached. If
        // that block's name contains "PAM", only its first part is now in use, so its address is
        // offered for second-part routing. The fallback branch above has already set an address,
        // so it skips this.
        if (endingPattern.getAddrPattern() == null) {
            String endingAddress = Helper.getNextNodeAddress(response);
            setAddressToNodeInst(endingPort.getNodeInst(), endingAddress);
            if (endingPattern.getTrueName().contains("PAM")) {
                freePAMs.add(endingAddress);
            }
        }
        return response;
    }

    //------------------------------Internal Classes-------------------//

    /**
     * A nested class to handle Critical Networks. Is responsible for all critical networks, which are traced
     * by autotracing system.
     */
    private static class CriticalPathes {
        /**
         * Checks if given network is critical.
         *
         * @param net current network to be checked
         * @return true if given network is critical,
         * false otherwise.
         */
        public boolean isCriticalNetwork(Network net) {
            String name = net.getName();
            Pattern p = Pattern.compile("^critical_.*");
            Matcher m = p.matcher(name);
            return m.matches();
        }
    }

    /**
     * A class to handle Balanced Networks. Is responsible for all balanced networks, which are traced
     * by autotracing system.
     */
    protected class BalancePathes {
        /**
         * Checks if current network is balanced.
         * If the case if true, this network is putting in a map for further needs.
         *
         * @param net Given network, which needs to check.
         */
        public void handleBalancedNetwork(Network net) {
            String name = net.getName();
            // The group includes the angle brackets, and .* is greedy, so "balance<1>_x" gives
            // "<1>" while "balance<1>x<2>" gives "<1>x<2>". Networks with the same group are
            // balanced against each other.
            Pattern p = Pattern.compile("^balance(\\<.*\\>).*");
            Matcher m = p.matcher(name);
            if (m.matches()) {
                String group = m.group(1);
                List<Network> list = balancedNetworks.get(group);
                if (list == null) {
                    list = new ArrayList<>();
                    balancedNetworks.put(group, list);
                }
                list.add(net);
            }
        }

        /**
         * If current set contains any balanced networks, this method is called to traced them.
         * Responds for trace of current networks and controls the quality of this process.
         *
         * @throws StepFailedException
         */
        public void balanceNetworks(ITraceable graph) throws StepFailedException {
            // Groups are processed in TreeMap key order. Every network in a group must already
            // have an entry in historiesMap from an earlier routing pass; the lookup below does
            // not allow for a missing one.
            for (List<Network> value : balancedNetworks.values()) {
                //первый проход для определения количества ветвей c сопротивлениями
                int max = 0;
                for (Network net : value) {
                    List<DeikstraResponse> responseList = historiesMap.get(net.getName());
                    for (DeikstraResponse resp : responseList) {
                        // The target length is the largest key count of any single response in the
                        // group.
                        int num = resp.getKeysList().size();
                        if (num > max) {
                            max = num;
                        }
                    }
                }
                System.out.println("max is " + max);
                //второй проход для балансировки сетей
                for (Network net : value) {
                    boolean result = false;
                    int additive = 0;
                    while (!result) {
                        if (additive >= 15) {
                            break;
                        }
                        result = true;
                        // Before each attempt, the network's old histories are dropped, pending
                        // changes are applied, and the cells marked by this network are restored.
                        // This way the attempt starts from a grid without its previous path.
                        historiesMap.remove(net.getName());
                        graph.applyChanges(true);
                        graph.restoreVertecesByMarker(net); //восстанавливаем исходную клетку
                        result = result && routeOneBalancedNetwork(net, max + additive, graph);
                        additive++;
                    }
                    if (!result) {
                        throw new HardFunctionalException("Balancing is not possible", "Балансировка невозможна");
                    }
                }
            }
        }

        /**
         * This method traced current network, which needs to balance.
         * Implements a process of balancing network. If the network can not route according max number,
         * then this method returns false and next attempt of routing will started.
         *
         * @param net    A network, which needs to balance
         * @param numEdges - number of edges, which needs to traced. Needs to ensure current condition of balancing that all networks with the same name
         *                 have the same number of elements.
         * @param graph   Instance of Autotracing System, using for routing current network.
         * @return true if all links of the network were routed, false otherwise.
         * @throws StepFailedException - if current step is failed.
         */
        private boolean routeOneBalancedNetwork(Network net, int numEdges, ITraceable graph) throws StepFailedException {
            // All links start from the same determined port. If any link fails, the attempt is
            // abandoned and no history is stored for the network.
            Pair<PortInst, List<PortInst>> connection = getPortsPairsFromNetwork(net);
            PortInst startingPort = connection.getFirstObject();
            List<PortInst> connectedPorts = connection.getSecondObject();
            graph.restoreVertecesByMarker(net);
            List<DeikstraResponse> histories = new ArrayList<>();
            for (PortInst endingPort : connectedPorts) {
                PortDummy startingDummyPort = new PortDummy(startingPort);
                PortDummy endingDummyPort = new PortDummy(endingPort);
                DeikstraResponse response;
                try {
                    response = routeOneBalancedLink(startingDummyPort, endingDummyPort, net, numEdges, graph);
                } catch (BalanceFailedException bfe) {
                    System.out.println("Balancing step failed. Next step.");
                    return false;
                }
                if (response == null) {
                    return false;
                }
                histories.add(response);
            }
            historiesMap.put(net.getName(), histories);
            graph.applyChanges(true);
            return true;
        }

        /**
         * This method traced one link from one port to another.
         *
         * @param startingPort Port, which is used as start point of routing.
         * @param endingPort   Port, which is used as end point of routing.
         * @param net          Current network, which needs to trace.
         * @param numEdges     - number of edges, which needs to traced. Needs to ensure current condition of balancing that all networks with the same name
         *                     have the same number of elements.
         * @param graph      Instance of Autotracing System, using for routing current network.
         * @throws StepFailedException - if current step is failed.
         */
        private DeikstraResponse routeOneBalancedLink(PortDummy startingPort, PortDummy endingPort, Network net, int numEdges, ITraceable graph)
                throws StepFailedException {
            BlockMap.BlockReference startingPattern = Helper.getReferenceForPort(blockPattern, startingPort);
            System.out.println("startingBalancedPort " + startingPattern);
            BlockMap.BlockReference endingPattern = Helper.getReferenceForPort(blockPattern, endingPort);
            System.out.println("endingBalancedPort " + endingPattern);
            // The first search, with zero extra length, only measures the shortest path. delta is
            // the extra length needed to reach the target; for example, a target of 8 and a
            // shortest path of 5 give delta 3 for the second search.
            DeikstraResponse response = graph.getConfigurationPath(startingPattern, endingPattern, 0, true, net);
            if (response == null) {
                logger.error("history is null for ports {} and {}", startingPattern, endingPattern);
                throw new HardFunctionalException("There is no result for current state", "Не найден результат для текущего состояния");
            }
            int delta = numEdges - response.getKeysList().size();
            // The shortest path is already longer than the target. Returning null makes the caller
            // retry with a larger target.
            if (delta < 0) {
                System.out.println("delta < 0 => next balancing step");
                return null;
            }
            System.out.println("history: " + response.getKeysList().size());
            System.out.println(delta);
            response = graph.getConfigurationPath(startingPattern, endingPattern, delta, false, net);
            if (response == null) {
                logger.error("Deikstra failed, can not find path from {} to {}", startingPort.getDescriber(), endingPort.getDescriber());
                logger.error("Can not find path from {} to {}", startingPattern, endingPattern);
                System.out.println("There is no new history");
                return null;
            }
            System.out.println("new history: " + response.getKeysList().size());
            parasiticsList.addAll(setParasiticsToPort(endingPort, response));
            // Unlike routeOneLink, balancing neither assigns addresses nor falls back to a PAM
            // second part, so an ending without an address is an error here.
            if (endingPattern.getAddrPattern() == null) {
                throw new HardFunctionalException("Undefined address while balancing", "Найден неопределённый адрес с процессе балансировки");
            }
            return response;
        }

    }

    /**
     * This method tries to route the ending port to the second part of one of the free PAMs.
     *
     * @param startingPort Port, which is used as starting point in Deikstra algorithm.
     * @param endingPort   Port, which is used as ending point in Deikstra algorithm.
     * @param graph      Configuration, received from previous step.
     * @param marker       Marker passed to the path search, the current network.
     * @return Pair of DeikstaResponse and Block Reference, which contains references for ending port, if response, received from Deikstra, is successful.
     * Else Pair will contains two nulls, which need to ensure in caller method.
     * @throws StepFailedException - If no free PAMs are left.
     */
    private Pair<DeikstraResponse, BlockMap.BlockReference> tryToUseSecondPartOfPAM(PortDummy startingPort, PortDummy endingPort, ITraceable graph, Object marker) {
        // Only nodes whose name contains "PAM" are eligible, excluding the plain "PAM" and names
        // containing "DIF" or "COMP". Any other node yields (null, null), and the caller then
        // fails the step.
        if (endingPort.getNodeName().contains("PAM") && !endingPort.getNodeName().equals("PAM") && !endingPort.getNodeName().contains("DIF") && !endingPort.getNodeName().contains("COMP")) {
            System.out.println("analyse 2nd part of PAM:");
            BlockMap.BlockReference startingPattern = Helper.getReferenceForPort(blockPattern, startingPort);
            System.out.println("startingPort " + startingPattern);
            BlockMap.BlockReference endingPattern = Helper.getReferenceForPort(blockPattern, endingPort);
            System.out.println("endingPort " + endingPattern);
            //пробуем пройти на оставшееся множество свободных PAM-ов
            StringBuilder builder = new StringBuilder();
            // This builds a regex alternation of the quoted free addresses, for example {a, b}
            // gives "(\Qa\E)|(\Qb\E)|". The trailing "|" is cut below. HashSet order decides the
            // order of the alternatives.
            for (String addr : freePAMs) {
                builder.append("(").append(Pattern.quote(addr)).append(")").append("|");
            }
            if (builder.length() != 0) { //если есть варианты
                builder.setLength(builder.length() - 1);
                // The same block type and port is searched, but against any free PAM address, and
                // as part 2.
                BlockMap.BlockReference newEndingPattern = new BlockMap.BlockReference(blockPattern, endingPattern.getTrueName(), builder.toString(), endingPattern.getTruePort(), (byte) 2);
                return new Pair<>(graph.getConfigurationPath(startingPattern, newEndingPattern, false, marker), newEndingPattern);
            }
            // freePAMs is empty: every PAM of this type has both parts in use.
            logger.error("Too many elements of type: {}", endingPattern.getTrueName());
            throw new StepFailedException("Too many elements of type: " + endingPattern.getTrueName(),
                    "Слишком много элементов: " + endingPattern.getTrueName());
        }
        return new Pair<>(null, null);
    }

    /**
     * Sets address to all ports in current node.
     *
     * @param node    A node, which is addressed.
     * @param address A address of current node.
     */
    private void setAddressToNodeInst(NodeInst node, String address) {
        if (node == null) {
            logger.error("Node is empty while trying to set address.");
            return;
        }
        Iterator<PortInst> portItr = node.getPortInsts();
        while (portItr.hasNext()) {
            addressMap.put(portItr.next(), address);
        }
    }

    /**
     * Creates a pair, which contains one starting port and list of ending ports.
     *
     * @param network current network, which needs to route.
     * @return Pair, which contains one starting port and list of ending ports.
     */
    protected Pair<PortInst, List<PortInst>> getPortsPairsFromNetwork(Network network) {
        // The starting port is the first addressed port. The remaining ports become endings,
        // except ports whose text contains an invisible node name. The starting port is excluded
        // by identity.
        PortInst startingPort = getDeterminedPort(network);
        List<PortInst> portList = new ArrayList<>();
        Iterator<PortInst> portItr = network.getPorts();
        ports:
        while (portItr.hasNext()) {
            PortInst port = portItr.next();
            for (String str : Constants.getAvailableInvisibleNodeInstsInScheme()) {
                if (port.toString().contains(str)) {
                    continue ports;
                }
            }
            if (port == startingPort) {
                continue;
            }
            portList.add(port);
        }
        return new Pair<>(startingPort, portList);
    }

    /**
     * This method is a part of process, where queue of ports is creating. It is use some methods
     * to find a suitable port in specified network.
     *
     * @param net A current network, which needs to route.
     * @return The first port of the network which already has an address. This port will be used as starting point in routing.
     */
    private PortInst getDeterminedPort(Network net) {
        Iterator<PortInst> portItr = net.getPorts();
        // The first port in network order that already has an address is returned, for example one
        // on an AOP starting node or one on a node addressed by earlier routing. A network with no
        // addressed port cannot be queued.
        while (portItr.hasNext()) {
            PortInst port = portItr.next();
            String adr = Helper.getTrueAddress(addressMap, port);
            if (adr != null) {
                return port;
            }
        }
        logger.error("Determined port is not found for {}, {}", net);
        throw new HardFunctionalException("Queue creation was failed", "Создание очереди завершего с ошибкой");
    }

    /**
     * This method reset all parasitics in initialial cell to default values.
     *
     * @param cell A cell, which contains parasitics.
     */
    private void resetAllParasitics(Cell cell) {
        // For every port of every node, the parameters "R_<port>" and "C_<port>" are reset to 600
        // and "1e-15". All changes are applied in one batch call.
        Iterator<com.sun.electric.database.topology.NodeInst> nodeItr = cell.getNodes();
        int resistance = 600;
        String capacity = "1e-15";
        List<Triad<ElectricObject, Variable.Key, String>> listOfChanges = new ArrayList<>();
        while (nodeItr.hasNext()) {
            NodeInst node = nodeItr.next();
            Iterator<PortInst> portItr = node.getPortInsts();
            while (portItr.hasNext()) {
                PortInst port = portItr.next();
                Iterator<Variable> varItr = node.getParameters();
                while (varItr.hasNext()) {
                    Variable var = varItr.next();
                    if (var.getTrueName().equals("R_" + port.getPortProto().getName())) {
                        listOfChanges.add(new Triad<>(node, var.getKey(), String.valueOf(resistance)));
                        continue;
                    }
                    if (var.getTrueName().equals("C_" + port.getPortProto().getName())) {
                        listOfChanges.add(new Triad<>(node, var.getKey(), capacity));
                    }
                }
            }
        }
        CommonMethods.changeVariablesTexts(listOfChanges);
    }

    /**
     * This method is called during routing and provides names and value of setting parasitics to current port.
     *
     * @param port    Port, which is used as ending point in current routing.
     * @param history From this param will be extracted resistance and capacity, which needs to set on current port.
     */
    private List<Triad<ElectricObject, Variable.Key, String>> setParasiticsToPort(PortDummy port, DeikstraResponse history) {
        List<Triad<ElectricObject, Variable.Key, String>> triadList = new ArrayList<>();
        int num = 0;
        // num is the total key count over all connection histories. Resistance is 600 per key; for
        // example, histories with 3 and 4 keys give 7 * 600 = 4200.
        num = history.getConnectionHistories().stream().map(resp -> resp.getKeyList().size()).reduce(num, Integer::sum);
        // default resistance per used key
        int resistance = 600;
        resistance *= num;
        String capacity = history.getCapacity();
        NodeInst node = port.getNodeInst();
        // Returns null when the port has no node, and an empty list when the node has no matching
        // R_ or C_ parameter.
        if (node == null) {
            logger.info("Node not found for block: " + port.getDescriber());
            return null;
        }
        boolean set = false;
        Iterator<Variable> varItr = node.getParameters();
        while (varItr.hasNext()) {
            Variable var = varItr.next();
            if (var.getTrueName().equals("R_" + port.getPortName())) {
                triadList.add(new Triad<>(node, var.getKey(), String.valueOf(resistance)));
                set = true;
                continue;
            }
            if (var.getTrueName().equals("C_" + port.getPortName())) {
                triadList.add(new Triad<>(node, var.getKey(), capacity));
                set = true;
            }
        }
        if (!set) {
            logger.info("Parasitics parameters was not found for {} and {}.", "R_" + port.getPortName(), "C_" + port.getPortName());
        }
        return triadList;
    }

    /**
     * This class is used to store some information about port. Need to separate from native port item of Electric.
     */
    public class PortDummy {
        private final NodeInst nodeInst;
        private final PortInst portInst;
        private final String nodeName;
        private final String portName;
        private final String address;
        private int part;
        private final Map<String,String> parametersOfNodeInst;
        private final String describer;

        public PortDummy(PortInst port) {
            nodeName = port.getNodeInst().getProto().getName();
            portName = Helper.getPort(port);
            parametersOfNodeInst = new HashMap<>();
            nodeInst = port.getNodeInst();
            portInst = port;
            Iterator<Variable> nodeIterator = nodeInst.getParameters();
            while (nodeIterator.hasNext()) {
                Variable parameterNode = nodeIterator.next();
                parametersOfNodeInst.put(parameterNode.getTrueName(), parameterNode.getObject().toString());
            }
            // The order matters here. Parameters are read first, then a non-empty "known_address"
            // is written to addressMap for the whole node, but only if this port has no address
            // yet. address and part are then read back, so they reflect it. Both are a snapshot:
            // later changes to addressMap are not seen by this object.
            String knownAddress = parametersOfNodeInst.get("known_address");
            if (knownAddress !=null && Helper.getTrueAddress(addressMap,port)==null) {
                if (!knownAddress.equals("")) {
                    setAddressToNodeInst(nodeInst,knownAddress);
                }
            }
            address = Helper.getTrueAddress(addressMap,port);
            part = Helper.getPart(addressMap,port);
            describer = port.describe(false);
        }

        /* GETTERS and SETTERS*/
        public Map<String, String> getMapParameters(){
            return parametersOfNodeInst;
        }
        public String getNodeName() {
            return nodeName;
        }

        public String getPortName() {
            return portName;
        }

        public String getAddress() {
            return address;
        }

        public int getPart() {
            return part;
        }

        public String getDescriber() {
            return describer;
        }

        public NodeInst getNodeInst() {
            return nodeInst;
        }

        public PortInst getPortInst(){
            return portInst;
        }

        public void setPart(int part) {
            this.part = part;
        }
    }

    /**
     * A class to provide a simple help methods for different needs. Responds for getting some information about
     * nodes and ports, creating reference for DeikstraResponse, getting addresses and so on.
     */
    public static class Helper {
        /**
         * This method return an integer value from one of variable in specified node.
         *
         * @param pin     A node, which is sought for variable.
         * @param varName text which the name of the searched variable contains.
         * @return integer value of AOP
         */
        public static int getInoutNumber(NodeInst pin, String varName) {
            Iterator<Variable> varItr = pin.getParametersAndVariables();
            while (varItr.hasNext()) {
                Variable var = varItr.next();
                // Only the key name is lowercased, so varName must be lowercase to match. The
                // first matching variable wins. A non-numeric value throws NumberFormatException,
                // and no match at all throws.
                if (var.getKey().getName().toLowerCase().contains(varName)) {
                    String inout = var.getObject().toString();
                    return Integer.valueOf(inout);
                }
            }
            logger.error("Error in inout of block {}", pin.getName());
            throw new HardFunctionalException("Error in inout of block " + pin.getName(), "Ошибка в номере площадки AOP "+pin.getName());
        }

        /**
         * This method returns a block reference, which contains information of given port.
         *
         * @param blockPattern Pattern, which will be used in creating pattern.
         * @param port         Given port, which information can be encoded in pattern.
         * @return Created block reference, which contains information about given port,
         * is used in Deikstra algorithm.
         */
        public static BlockMap.BlockReference getReferenceForPort(BlockMapRefactored blockPattern, PortDummy port) {
            String name = port.getNodeName();
            String address = port.getAddress();
            // The reference's address is matched as a pattern, as the alternation built for PAM
            // second parts shows. A "$" is escaped so it matches literally; for example, "a$b"
            // becomes "a\$b". No other characters are escaped.
            if(address!=null){
                address = address.replaceAll("\\$", Matcher.quoteReplacement("\\$"));
            }
            String portName = port.getPortName();
            return new BlockMap.BlockReference(blockPattern, name, address, portName, (byte) port.getPart());
        }

        /**
         * This method returns a address of next node.
         *
         * @param history A history, from which an address is extracted.
         * @return A address of node.
         */
        public static String getNextNodeAddress(DeikstraResponse history) {
            return history.getNextElementAddr();
        }

        /**
         * This method presents a address, which was not imposed with some information.
         *
         * @param addressMap Map, in which the address is stored.
         * @param port       Port, which is sought for in this map.
         * @return A string with needed address.
         */
        public static String getTrueAddress(Map<PortInst, String> addressMap, PortInst port) {
            String addr = addressMap.get(port);
            if (addr == null) {
                return addr;
            }
            // Every "~" followed by one digit is removed, for example "X~2" gives "X".
            if (addr.contains("~")) {
                addr = addr.replaceAll("~(\\d)", "");
            }
            return addr;
        }

        /**
         * This method presents a part (~1, ~2, ~3...) of required port. Is used
         * to separate different partitions (ports) of PAM.
         *
         * @param addressMap Map, in which the address is stored.
         * @param port       Port, which is sought for in this map.
         * @return number of part (~1, ~2, ~3...) of required port.
         */
        public static int getPart(Map<PortInst, String> addressMap, PortInst port) {
            String addr = addressMap.get(port);
            if (addr == null) {
                return 1;
            }
            // The first "~" and digit gives the part number, for example "X~2" gives 2. An
            // unaddressed port or an address without a suffix counts as part 1. Only one digit is
            // read.
            Pattern pat = Pattern.compile("~(\\d)");
            Matcher m = pat.matcher(addr);
            if (m.find()) {
                return Integer.valueOf(m.group(1));
            }
            return 1;
        }

        /**
         * This method is used during creation pattern to return port name and considered the case if it's null
         *
         * @param port a port, which name receive.
         * @return A port's name.
         */
        public static String getPort(PortInst port) {
            if (port == null) {
                logger.error("Null found while checking ports");
                throw new HardFunctionalException("Null found while checking ports", "Найдено нулевое значение в процессе проверки портов");
            }
            String portName = port.getPortProto().getName();
            if(portName==null){
                throw new HardFunctionalException("Null found while checking ports", "Найдено нулевое значение в процессе проверки портов");
            }
            return portName;
        }
    }
}

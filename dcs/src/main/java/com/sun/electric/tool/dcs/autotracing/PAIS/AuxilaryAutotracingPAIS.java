/*
 * Routes every network queued for a cell through a routing graph, marks used addresses, and
 * collects the configuration keys that describe the routes. startAutotracing sets up shared state
 * through init and marks addresses fixed by node parameters as used. It then routes each queued
 * network with routeOneNetwork, balances the results and re-routes the networks that the histories
 * report as broken; if a step fails, the whole pass restarts on a copy of the graph.
 * routeOneNetwork gives each link to BlockHandler, which handles AOP, RES and CAP end nodes and
 * writes their addresses into addressMap; any other link goes to routeOneLink. writeResults turns
 * the stored histories into sorted keys, and recreationOfTheTraceScheme rebuilds the traced copy
 * of the main cell.
 */
package com.sun.electric.tool.dcs.autotracing.PAIS;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.dcs.Configurations.PAISProjectConfiguration;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.StepFailedException;
import com.sun.electric.tool.dcs.Scripts.DeleteUnusedPart;
import com.sun.electric.tool.dcs.Scripts.HighlightPath;
import com.sun.electric.tool.dcs.Scripts.ImportKeysPAIS;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.Service.ProjectRecovery.ProjectRecovery;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.dcs.SpecificStructures.Pair;
import com.sun.electric.tool.dcs.autotracing.AuxilaryAutotracing;
import com.sun.electric.tool.dcs.autotracing.Interfaces.DeikstraResponse;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;
import com.sun.electric.tool.dcs.autotracing.LowLevel.GlobalGraphRefactored;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class AuxilaryAutotracingPAIS extends AuxilaryAutotracing {

    @Override
    public boolean startAutotracing(final Cell cell, final List<NodeInst> startingNodes, final Queue<Network> netQueue) {
        // init runs before the check, so the check sees the histories left by an earlier run. A
        // second call on the same object finds them non-empty and throws, which limits each
        // instance to one run.
        init(cell, startingNodes, netQueue);
        if (!this.historiesMap.isEmpty()) {
            throw new HardFunctionalException("Auxilary object shouldn't be used more than once.",
                    "Объект не может быть использован несколько раз");
        }
        final JFrame progress = new JFrame("Autotracing progress");
        // Closing the window only disables the frame, and only after the user confirms. The
        // routing loop reads that flag between passes, so a stop takes effect at the start of the
        // next pass, not in the middle of one.
        progress.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent windowEvent) {
                if (JOptionPane.showConfirmDialog(progress, "Are you sure you want to stop autotracing process?", "Stop autotracing",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    progress.setEnabled(false);
                }
            }
        });
        // DO_NOTHING_ON_CLOSE keeps the frame alive after the close request, so the loop can still
        // read its enabled flag.
        progress.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The maximum is the queue size because each routed network moves the bar by one.
        // Re-routing a restored network does not move it, so the bar shows only the main queue.
        final JProgressBar progressBar = new JProgressBar(0, this.state.netQueue.size());
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progress.add(progressBar);
        progress.setVisible(true);
        progressBar.setPreferredSize(new Dimension(300, 30));
        progress.pack();
        boolean success = false;
        try {
            ITraceable nogg = GlobalGraphRefactored.GlobalFactory.createGlobalGraph("main");
            String path = null;
            uniteWithConfig(nogg, path);
            // Each of up to 150 passes is a full routing attempt over the whole queue. The loop
            // leaves after the first pass that finishes without StepFailedException.
            root:
            for (int i = 0; i < 150; i++) {
                System.out.println("--------");
                // The known addresses are marked again in every pass because a failed pass
                // replaces nogg with a copy. A node with no "known_address" parameter, or with an
                // empty value, adds nothing.
                Iterator<NodeInst> niItr = cell.getNodes();
                while (niItr.hasNext()) {
                    NodeInst next = niItr.next();
                    Variable param = CommonMethods.getOnlyParamOfNodeInst(next, "known_address");
                    if (param != null) {
                        String paramValue = param.getObject().toString();
                        if (!paramValue.isEmpty()) {
                            nogg.setElementAsUsed(paramValue);
                        }
                    }
                }
                if (!progress.isEnabled()) {
                    break root;
                }
                // The bar starts again from zero for each retry.
                progressBar.setValue(0);
                try {
                    // The lambda below needs a variable that is not reassigned. nogg is reassigned
                    // in the catch block, so this copy stands in for it inside the lambda.
                    ITraceable currentNogg = nogg;
                    for (Network net : this.state.netQueue) {
                        routeOneNetwork(net, nogg);
                        progressBar.setValue(progressBar.getValue() + 1);
                    }
                    // Balancing runs only after every queued network has a history. The networks
                    // it marks as broken are then read back from those histories and routed again
                    // on the same graph.
                    this.balance.balanceNetworks(nogg);
                    this.historiesMap.values().stream().flatMap(List::stream)
                            .flatMap(hist -> hist.getBrokenNetworks().stream())
                            .forEach(restoredNet -> {
                                // Every broken-network marker must be a Network; any other type
                                // stops the run with HardFunctionalException.
                                if (restoredNet instanceof Network) {
                                    System.out.println("Restoring network: " + ((Network) restoredNet).getName());
                                    routeOneNetwork((Network) restoredNet, currentNogg);
                                } else {
                                    throw new HardFunctionalException("Marker is not instance of network", "Маркер имеет некорректный тип");
                                }
                            });
                    success = true;
                    break;
                } catch (StepFailedException sfe) {
                    logger.info("Step failed");
                    fullReset();
                    nogg = nogg.copySelf(false);
                    uniteWithConfig(nogg, path);
                }
            }
        } catch (Exception e) {
            progress.dispose();
            throw e;
        } finally {
            // Runs on every exit path, so the progress window does not outlive the call.
            progress.dispose();
        }
        // Reached when all 150 passes failed or the user stopped the run. In that case no
        // configuration keys are added and no variable texts change.
        if (!success) {
            logger.info("Autotracing was not finished successfully.");
            return false;
        }
        // addressMap now holds the addresses that the block handlers assigned during the
        // successful pass. The internal export keys are derived from them and the cell.
        getConfigurationKeys().addAll(ExportInternalKeysPAIS.getExportInternalKeys().getConfigurationKeys(cell, this.addressMap));
        CommonMethods.changeVariablesTexts(this.parasiticsList);
        return true;
    }

    @Override
    public StringBuilder writeResults() {
        // Each history key may translate into several true addresses. The TreeSet sorts them and
        // removes duplicates across all histories, so a key produced by two networks is written
        // once. The configuration keys follow in list order, with no sorting or removal of
        // duplicates.
        List<DeikstraResponse> historyList = getHistoriesList();
        Set<String> allKeys = new TreeSet<>();
        for (DeikstraResponse history : historyList) {
            List<String> list = history.getKeysList();
            for (String key : list) {
                List<String> listTrueKey = Translator.getGeneralTrueAddress(key);
                for (String trueKey : listTrueKey) {
                    allKeys.add(trueKey);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String key : allKeys) {
            builder.append(key).append(System.lineSeparator());
        }
        for (String key : getConfigurationKeys()) {
            builder.append(key).append(System.lineSeparator());
        }
        return builder;
    }

    @Override
    public void recreationOfTheTraceScheme() {
        PAISProjectConfiguration configuration = PAISProjectConfiguration.getPAISProjectConfiguration();
        // Any earlier traced cell is removed first, so the copy below can reuse its name.
        Cell autracingCell = CommonMethods.getCellFromLibAndCellName(configuration.getMainLibraryName(), configuration.getMainCellAutotracing());
        if (autracingCell != null) {
            autracingCell.kill();
        }
        Cell mainCell = CommonMethods.getCellFromLibAndCellName(configuration.getMainLibraryName(), configuration.getMainCellName());
        Iterator<Library> itrLib = Library.getLibraries();
        while (itrLib.hasNext()) {
            Library lib = itrLib.next();
            if (lib.getName().equals(configuration.getMainLibraryName())) {
                // The copy goes into the library whose name matches the main library name, under
                // the autotracing cell name. The later steps change only this copy, not the main
                // cell.
                Cell.copyNodeProto(mainCell, lib, configuration.getMainCellAutotracing(), true);
                break;
            }
        }
        // The cell is looked up again to get the newly created copy, because the earlier reference
        // points to a killed cell or is null.
        autracingCell = CommonMethods.getCellFromLibAndCellName(configuration.getMainLibraryName(), configuration.getMainCellAutotracing());
        // Keys from the analog configuration are imported before the highlight, delete and
        // arc-removal steps run on the same cell.
        ImportKeysPAIS.instance().importFunction(autracingCell, LinksHolder.ANALOG_CONFIG_PATH);
        new HighlightPath(autracingCell).startHighlightJob(LinksHolder.ANALOG_CONFIG_PATH);
        new DeleteUnusedPart(autracingCell, LinksHolder.ANALOG_CONFIG_PATH);
        new ProjectRecovery.DeleteAllGeneralArcs(autracingCell);
    }

    @Override
    protected void routeOneNetwork(Network net, ITraceable nogg) throws StepFailedException {
        // The balancer is told about the network before any of its links are routed.
        this.balance.handleBalancedNetwork(net);
        // The first port is the source, and every other port on the network is routed from it, so
        // the links form a star around the source. Fresh dummies are built for each link.
        Pair<PortInst, List<PortInst>> connection = getPortsPairsFromNetwork(net);
        PortInst startingPort = connection.getFirstObject();
        List<PortInst> connectedPorts = connection.getSecondObject();
        List<DeikstraResponse> histories = new ArrayList<>();
        for (PortInst endingPort : connectedPorts) {
            PortDummy startingDummyPort = new PortDummy(startingPort);
            PortDummy endingDummyPort = new PortDummy(endingPort);
            // BlockHandler returns null when the end node is not an AOP, RES or CAP block; those
            // links are routed plainly by routeOneLink. A StepFailedException from either call
            // ends the pass.
            DeikstraResponse response = BlockHandler.handle(this, startingDummyPort, endingDummyPort, nogg, net);
            if (response == null) {
                response = routeOneLink(startingDummyPort, endingDummyPort, nogg, net);
            }
            histories.add(response);
        }
        // Histories are keyed by network name, so a second network with the same name replaces the
        // first one's entry.
        this.historiesMap.put(net.getName(), histories);
        // Graph changes are applied once, after all links of the network have been routed.
        nogg.applyChanges(true);
    }

    @Override
    protected void fullReset() {
        this.isFilterUsed = false;
        // addressMap starts again from the initial addresses, so the assignments made before
        // autotracing survive a failed pass. Histories, free PAMs, keys, parasitics and balanced
        // networks start empty, and the filter flag is cleared.
        this.addressMap = new HashMap<>();
        this.addressMap.putAll(this.state.initAddressMap);
        this.historiesMap = new TreeMap<>();
        this.freePAMs = new HashSet<>();
        this.configurationKeys = new ArrayList<>();
        this.parasiticsList = new ArrayList<>();
        this.balancedNetworks = new TreeMap<>();
    }

    /**
     * With a null path the graph is left untouched. Otherwise the file is read one line per entry;
     * a read error shows a message, and the lines read so far are still used. Active blocks from
     * the project recovery at the same path are marked as used. Each line is then passed to
     * deleteChainByChainElementOrKey as a key, with a null chain element.
     */
    private void uniteWithConfig(ITraceable nogg, String path){
        List<String> hexConfig = new ArrayList<>();
        if (path == null) {
            System.out.println("Путь некорректен. Объединение прервано.");
            return;
        }
        try (BufferedReader br = InputFactory.bufferedReader(path)) {
            String line;
            while ((line = br.readLine()) != null) {
                hexConfig.add(line);
            }
        } catch (IOException ioe) {
            Accessory.showMessage("File for translation was not found");
        }
        ProjectRecovery recovery = new ProjectRecovery(path);
        recovery.getActiveBlocks().forEach(activeBlock ->
                nogg.setElementAsUsed(activeBlock.getAddr()));
        for (String hexString : hexConfig) {
            System.out.println("Trying to delete: " + hexString);
            nogg.deleteChainByChainElementOrKey(null, hexString);
        }
    }

    private static class BlockHandler {

        /**
         * matches() requires the whole name to match, so this accepts exactly OUTPUT_1x5_ADR,
         * OUTPUT_ADR, OUTPUT_DDR, OUTPUT and INPUT.
         */
        private final static Pattern AOP = Pattern.compile("^(OUTPUT_((1x5_ADR)|(ADR)|(DDR)))|(OUTPUT)|(INPUT)$");
        private final static Pattern RES = Pattern.compile("^RES$");
        private final static Pattern CAP = Pattern.compile("^CAP$");

        /**
         * Only the end port's node name decides the handler; the starting port is not checked.
         * Names that match none of the three patterns return null, so the caller routes the link
         * itself.
         */
        private static DeikstraResponse handle(AuxilaryAutotracing autotracing, PortDummy starterPort, PortDummy specialPort, ITraceable nogg, Network net) throws StepFailedException {
            if (AOP.matcher(specialPort.getNodeName()).matches()) {
                return AOPHandler.handle(autotracing, starterPort, specialPort, nogg, net);
            } else if (RES.matcher(specialPort.getNodeName()).matches()) {
                return RESHandler.handle(autotracing, starterPort, specialPort, nogg, net);
            } else if (CAP.matcher(specialPort.getNodeName()).matches()) {
                return CAPHandler.handle(autotracing, starterPort, specialPort, nogg, net);
            } else {
                return null;
            }
        }

        private static class AOPHandler {
            public static DeikstraResponse handle(AuxilaryAutotracing autotracing, PortDummy starterPort, PortDummy specialPort, ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                // A value of 0 means no number is assigned yet, so one is taken from the head of
                // the free queue. For an OUTPUT_1x5_ADR node, 35 is dropped and the next free
                // number is taken instead.
                int num = AuxilaryAutotracing.Helper.getInoutNumber(ni, "inout");
                Iterator<PortInst> portItr = ni.getPortInsts();
                if (num == 0) {
                    try {
                        num = autotracing.state.freeAOPs.poll();
                        if (ni.getProto().getName().equals("OUTPUT_1x5_ADR") && num == 35) {
                            num = autotracing.state.freeAOPs.poll();
                        }
                    } catch (NullPointerException e) {
                        throw new HardFunctionalException("Problems with 0 parameter in AOP block, please insert number by yourself.",
                                "Проблема с автоматической заменой парамтра 0 во входной площадке. Пожалуйста введите номер площадки вручную.");
                    }
                } else {
                    // A number set by hand is removed from the free queue, so automatic assignment
                    // cannot hand it out again.
                    autotracing.state.freeAOPs.remove(Integer.valueOf(num));
                }
                while (portItr.hasNext()) {
                    PortInst port = portItr.next();
                    // Every port of the block gets the same address. For example, num 7 maps each
                    // port to "AOP_7".
                    autotracing.addressMap.put(port, "AOP_" + num);
                }
                // The dummy is rebuilt from the same port after its address has been stored in
                // addressMap.
                specialPort = autotracing.new PortDummy(specialPort.getPortInst());
                DeikstraResponse response = autotracing.routeOneLink(starterPort, specialPort, nogg, net);
                // After routing, the chosen number is written into every variable whose name
                // contains "inout". A block that had 0 then keeps its number for later runs.
                Iterator<Variable> varItr = ni.getParametersAndVariables();
                while (varItr.hasNext()) {
                    Variable variable = varItr.next();
                    if (variable.getTrueName().contains("inout")) {
                        CommonMethods.changeVariableInNodeInst(ni, variable, String.valueOf(num));
                    }
                }
                return response;
            }
        }

        private static class RESHandler {

            private final static String LEFT_PORT_TOP = "P1";
            private final static String LEFT_PORT_BOTTOM = "P2";
            private final static String RIGHT_PORT_TOP = "P3";
            private final static String RIGHT_PORT_BOTTOM = "P4";

            /**
             * The link is routed first, and the element the route enters next decides which part
             * of the RES block is used. If the end port already has a part of 2 or more, the
             * response returns as is and addressMap is not touched.
             */
            public static DeikstraResponse handle(AuxilaryAutotracing autotracing, PortDummy starterPort, PortDummy specialPort, ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                DeikstraResponse response = autotracing.routeOneLink(starterPort, specialPort, nogg, net);
                String addr = response.getNextElementAddr();
                String portName = response.getNextElementPort();
                if (specialPort.getPart() >= 2) {
                    return response;
                }
                int part = 0;
                // For an address containing _R1, port PO gives part 2 on the left ports P1/P2 and
                // 3 on the right ports P3/P4; port PP swaps the two. For _R2, PQ gives 4 on the
                // left and 5 on the right, and PR swaps them. Any other combination throws
                // HardFunctionalException.
                if (addr.contains("_R1") && portName.equals("PO")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 2;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 3;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES");
                    }
                } else if (addr.contains("_R1") && portName.equals("PP")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 3;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 2;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES");
                    }
                } else if (addr.contains("_R2") && portName.equals("PQ")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 4;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 5;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES");
                    }
                } else if (addr.contains("_R2") && portName.equals("PR")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 5;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 4;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES");
                    }
                } else {
                    logger.error("Undefined part of element near RES");
                    throw new HardFunctionalException("Undefined part of element near RES",
                            "Некорректное состояние в процессе трассировки блока RES");
                }
                if (part == 0) {
                    throw new HardFunctionalException("Undefined part of element near RES",
                            "Некорректное состояние в процессе трассировки блока RES");
                }
                // Every port of the RES node gets the neighbour's address plus the part. For
                // example, an address containing _R2 reached through PR from P1 maps each port to
                // that address followed by "~5".
                Iterator<PortInst> portItr = ni.getPortInsts();
                while (portItr.hasNext()) {
                    PortInst port = portItr.next();
                    autotracing.addressMap.put(port, addr + "~" + part);
                }
                return response;
            }
        }

        private static class CAPHandler {

            private final static String LEFT_PORT_TOP = "C1";
            private final static String LEFT_PORT_BOTTOM = "C2";
            private final static String RIGHT_PORT_TOP = "C3";
            private final static String RIGHT_PORT_BOTTOM = "C4";

            /**
             * Works like the RES handler, using C ports and capacitor elements. An end port whose
             * part is already 2 or more returns the response with no address written.
             */
            public static DeikstraResponse handle(AuxilaryAutotracing autotracing, PortDummy starterPort, PortDummy specialPort, ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                DeikstraResponse response = autotracing.routeOneLink(starterPort, specialPort, nogg, net);
                String addr = response.getNextElementAddr();
                String portName = response.getNextElementPort();
                if (specialPort.getPart() >= 2) {
                    return response;
                }
                int part = 0;
                // For an address containing _C1, port PX gives part 2 on the left ports C1/C2 and
                // 3 on the right ports C3/C4; port PY swaps the two. For _C2, PV gives 4 on the
                // left and 5 on the right, and PZ swaps them. Any other combination throws
                // HardFunctionalException.
                if (addr.contains("_C1") && portName.equals("PX")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 2;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 3;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing CAP",
                                "Некорректное состояние в процессе трассировки блока CAP");
                    }
                } else if (addr.contains("_C1") && portName.equals("PY")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 3;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 2;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing CAP",
                                "Некорректное состояние в процессе трассировки блока CAP");
                    }
                } else if (addr.contains("_C2") && portName.equals("PV")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 4;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 5;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing CAP",
                                "Некорректное состояние в процессе трассировки блока CAP");
                    }
                } else if (addr.contains("_C2") && portName.equals("PZ")) {
                    if (specialPort.getPortName().equals(LEFT_PORT_TOP) || specialPort.getPortName().equals(LEFT_PORT_BOTTOM)) {
                        part = 5;
                    } else if (specialPort.getPortName().equals(RIGHT_PORT_TOP) || specialPort.getPortName().equals(RIGHT_PORT_BOTTOM)) {
                        part = 4;
                    } else {
                        logger.error("addr is {}, port name is {}, special name is {}", addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing CAP",
                                "Некорректное состояние в процессе трассировки блока CAP");
                    }
                } else {
                    logger.error("Undefined part of element near CAP");
                    throw new HardFunctionalException("Undefined part of element near CAP",
                            "Некорректное состояние в процессе трассировки блока CAP");
                }
                if (part == 0) {
                    throw new HardFunctionalException("Undefined part of element near CAP",
                            "Некорректное состояние в процессе трассировки блока CAP");
                }
                // Each port of the CAP node is mapped to the neighbour's address joined to the
                // part by "~". For example, an address containing _C1 reached through PX from C3
                // gets "~3".
                Iterator<PortInst> portItr = ni.getPortInsts();
                while (portItr.hasNext()) {
                    PortInst port = portItr.next();
                    autotracing.addressMap.put(port, addr + "~" + part);
                }
                return response;
            }
        }
    }
}

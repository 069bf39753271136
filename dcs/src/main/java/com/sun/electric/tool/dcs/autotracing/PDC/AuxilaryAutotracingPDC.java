/*
 * Routes a cell's networks automatically on a PDC target and rebuilds the traced scheme
 * afterwards. startAutotracing makes up to 150 attempts. Each attempt routes every queued network
 * through routeOneNetwork, balances the networks, then reroutes any network reported as broken. A
 * StepFailedException clears the per-attempt state with fullReset and retries on a copy of the
 * graph. routeOneNetwork hands each link to BlockHandler, which picks a handler by the end node's
 * name to write addresses into addressMap around the routeOneLink call, or returns null so the
 * link is routed plainly. writeResults later turns the recorded route keys and configuration keys
 * into translated output.
 */
package com.sun.electric.tool.dcs.autotracing.PDC;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.Data.MemoryMap;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.StepFailedException;
import com.sun.electric.tool.dcs.Scripts.HighlightPath;
import com.sun.electric.tool.dcs.Scripts.ImportKeys;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.dcs.SpecificStructures.Pair;
import com.sun.electric.tool.dcs.autotracing.AuxilaryAutotracing;
import com.sun.electric.tool.dcs.autotracing.Interfaces.DeikstraResponse;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;
import com.sun.electric.tool.dcs.autotracing.LowLevel.GlobalGraphRefactored;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * PDC variant of the autotracing helper: it shares addressMap, historiesMap, state and the other
 * tracing fields with its base class, and adds handling for special block types.
 */
public class AuxilaryAutotracingPDC extends AuxilaryAutotracing {
    /**
     * Lazily created shared instance returned by getAuxilaryAutotracing.
     */
    private static AuxilaryAutotracingPDC instancePDC;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * startAutotracing throws if historiesMap already holds entries after init, so reusing an
     * object with recorded histories fails.
     */
    public static AuxilaryAutotracingPDC getAuxilaryAutotracing() {
        if (instancePDC == null) { instancePDC = new AuxilaryAutotracingPDC(); }
        return instancePDC;
    }

    @Override
    public boolean startAutotracing(Cell cell, List<NodeInst> startingNodes, Queue<Network> netQueue){
        // init runs before the reuse check, so the check sees whatever historiesMap holds after
        // initialisation.
        init(cell, startingNodes, netQueue);
        if(!historiesMap.isEmpty())
            throw new HardFunctionalException(
                    "Auxilary object shouldn't be used more than once.",
                    "Вспомогательный объект не должен быть использован более одного раза");
        // The progress window doubles as a stop switch: its enabled flag is read at the start of
        // each attempt.
        JFrame progress = new JFrame("Autotracing progress");
        progress.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                // Confirming the dialog only disables the frame. The attempt already running
                // finishes or fails normally, and no further attempt starts.
                if(JOptionPane.showConfirmDialog(progress,
                        "Are you sure you want to stop autotracing process?",
                        "Stop autotracing",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                        == JOptionPane.YES_OPTION)
                    progress.setEnabled(false);
            }
        });
        // With DO_NOTHING_ON_CLOSE the window stays open when the user closes it. The listener
        // above decides what happens instead.
        progress.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // The bar's maximum is the number of queued networks. Networks rerouted during restoration
        // do not advance the bar.
        JProgressBar progressBar = new JProgressBar(0, state.netQueue.size());
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progress.add(progressBar);
        progress.setVisible(true);
        progressBar.setPreferredSize(new Dimension(300, 30));
        progress.pack();
        boolean success = false;
        try{
            // The graph named "main" is created once. After a failed step it is replaced by a copy
            // for the next attempt.
            ITraceable nogg = GlobalGraphRefactored.GlobalFactory.createGlobalGraph("main");
            // At most 150 attempts run. The loop also ends early once the frame has been disabled
            // or an attempt succeeds.
            for (int i = 0; (i < 150) && progress.isEnabled(); i++) {
                // The bar restarts at zero because every attempt routes the whole queue again.
                progressBar.setValue(0);
                try {
                    ITraceable graphForNetworks = nogg;
                    for(Network net: state.netQueue) {
                        routeOneNetwork(net, graphForNetworks);
                        progressBar.setValue(progressBar.getValue() + 1);
                    }
                    // Balancing runs only after every queued network has been routed, so it sees
                    // the complete set of routes for this attempt.
                    balance.balanceNetworks(graphForNetworks);
                    // Histories from all networks are flattened, and each broken network they
                    // report is routed again. Rerouting a network replaces its entry in
                    // historiesMap, because entries are keyed by network name.
                    historiesMap.values().stream().flatMap(x -> x.stream())
                            .flatMap(hist -> hist.getBrokenNetworks().stream()).forEach(net -> {
                        if (net instanceof Network) {
                            System.out.println("Restoring network: " + ((Network) net).getName());
                            routeOneNetwork((Network) net, graphForNetworks);
                        }
                        else
                            throw new HardFunctionalException("Marker is not instance of network",
                                    "Маркер имеет тип отличный от связи"); //NOI18N
                    });
                    // Only an attempt that reaches this point without a StepFailedException counts
                    // as success and ends the loop.
                    success = true;
                    break;
                } catch (StepFailedException sfe) {
                    logger.info("Step failed");
                    // Per-attempt collections are rebuilt before the retry, so keys and addresses
                    // from the failed attempt do not leak into the next one.
                    fullReset();
                    // The next attempt works on a copy made from the current graph rather than on
                    // the graph itself.
                    nogg = nogg.copySelf(false);
                }
            }
        }
        finally {
            // The window is disposed whatever the outcome, including an aborting
            // HardFunctionalException.
            progress.dispose();
        }
        // Reached after 150 failed attempts or after the user stopped the process. No keys are
        // exported in either case.
        if(!success){
            logger.info("Autotracing was not finished successfully.");
            return false;
        }
        // Export keys are derived from the addresses assigned during the successful attempt and
        // appended to the configuration keys.
        getConfigurationKeys().addAll(ExportInternalKeysPDC.getExportInternalKeys().getConfigurationKeys(cell, addressMap));
        // The parasitic entries gathered while routing are written back into variable texts only
        // after success.
        CommonMethods.changeVariablesTexts(parasiticsList);
        return true;
    }

    @Override
    protected void routeOneNetwork(Network net, ITraceable nogg) throws StepFailedException {
        // The network is registered with the balancer before its links are routed.
        balance.handleBalancedNetwork(net);
        // Splits the network into one source port and the list of ports it must reach. One link is
        // routed from the source to each of those ports.
        Pair<PortInst, List<PortInst>> connection = getPortsPairsFromNetwork(net);
        PortInst startingPort = connection.getFirstObject();
        List<PortInst> connectedPorts = connection.getSecondObject();
        List<DeikstraResponse> histories = new ArrayList<>();
        for(PortInst endingPort : connectedPorts){
            // Fresh dummies are built for every link, so one link's handler cannot change the
            // start dummy used by the next link.
            PortDummy startingDummyPort = new PortDummy(startingPort);
            PortDummy endingDummyPort = new PortDummy(endingPort);
            // A special block at the end port is routed by its own handler. A null result means no
            // handler matched, and the link is routed directly.
            DeikstraResponse response = BlockHandler.handle(this,
                    startingDummyPort, endingDummyPort,
                    nogg, net);
            if(response == null)
                response = routeOneLink(startingDummyPort, endingDummyPort, nogg, net);
            histories.add(response);
        }
        // One history per end port, stored under the network name. A later put for the same name
        // replaces the earlier list.
        historiesMap.put(net.getName(), histories);
        // Graph changes are committed once per network, after all of its links are routed.
        nogg.applyChanges(true);
    }

    @Override
    public void recreationOfTheTraceScheme() {
        // Rebuilds the autotracing cell as a fresh copy of the main cell, then reloads its maps,
        // imports keys and highlights the paths.
        PDCProjectConfiguration configuration = PDCProjectConfiguration.getPDCConfiguration();
        Cell autracingCell = CommonMethods.getCellFromLibAndCellName(configuration.getMainLibraryName(),
                configuration.getMainCellAutotracing());
        // Any earlier autotracing cell is deleted first, even if the main cell then turns out to
        // be missing.
        if (autracingCell != null)
            autracingCell.kill();
        Cell mainCell = CommonMethods.getCellFromLibAndCellName(configuration.getMainLibraryName(),
                configuration.getMainCellName());
        if (mainCell == null)
            return;
        // Searches the open libraries for the main library by name and copies the main cell into
        // it under the autotracing cell name.
        Iterator<Library> itrLib = Library.getLibraries();
        while (itrLib.hasNext()) {
            Library lib = itrLib.next();
            if (lib.getName().equals(configuration.getMainLibraryName())) {
                Cell.copyNodeProto(mainCell, lib, configuration.getMainCellAutotracing(), true);
                break;
            }
        }
        // The copied cell is looked up again by name, so the steps below work on the new copy.
        autracingCell = CommonMethods.getCellFromLibAndCellName(configuration.getMainLibraryName(),
                configuration.getMainCellAutotracing());
        MemoryMap.getInstance().fillExportAndImportMaps(autracingCell);
        ImportKeys.instance().importFunction(autracingCell, LinksHolder.ANALOG_CONFIG_PATH);
        new HighlightPath(autracingCell).startHighlightJob();
    }

    @Override
    protected void fullReset(){
        // Resets every per-attempt collection. isFilterUsed is cleared so that only an SWCell met
        // in the next attempt sets it again.
        isFilterUsed = false;
        addressMap = new HashMap<>();
        // The address map starts from the initial addresses kept in state, so pre-assigned
        // addresses survive each reset.
        addressMap.putAll(state.initAddressMap);
        historiesMap = new TreeMap<>();
        freePAMs = new HashSet<>();
        configurationKeys = new ArrayList<>();
        parasiticsList = new ArrayList<>();
        balancedNetworks = new TreeMap<>();
        // Restores the SWCell block counter, so the next attempt can place a new SWCell again.
        BlockHandler.reset();
    }

    /**
     * Translates the general addresses of all tracing keys and the
     * configuration keys collected during autotracing.
     * @return StringBuilder with results of autotracing
     */
    @Override
    public StringBuilder writeResults() {
        Translator translator = new Translator();

        // Each key stored in a route history can expand into several true addresses, and every one
        // of them is added.
        for(DeikstraResponse history : getHistoriesList()) {
            for (String key : history.getKeysList())
                for (String trueKey : Translator.getGeneralTrueAddress(key)) {
                    System.out.println("tracing key: " + trueKey);
                    translator.addHexToAddressMap(trueKey);
                }
        }
        // Configuration keys are added as they stand, without the address expansion used for
        // tracing keys.
        for(String key : getConfigurationKeys()) {
            System.out.println("configuration key: " + key);
            translator.addHexToAddressMap(key);
        }


        // The translation is formed only after all keys have been added. The result is then taken
        // out of the translator and returned.
        translator.formTranslationResultUsingCurrentConfiguration();
        return translator.getTranslationResultsAndDeleteIt();
    }

    /**
     * Returns the translated filter general keys when an SWCell was routed in this run, and an
     * empty builder otherwise.
     */
    private StringBuilder getGeneralKeysForFilterConfiguration(AuxilaryAutotracing auxiliaryTracing){
        StringBuilder builder = new StringBuilder();
        if(isFilterUsed){
            return new Translator(PDCProjectConfiguration.getPDCConfiguration().PATH_TO_FILTER_GENERAL_KEYS).getTranslationResultsAndDeleteIt();
        }
        return builder;
    }

    /**
     * Returns the translated filter configuration when an SWCell was routed in this run, and an
     * empty builder otherwise.
     */
    private StringBuilder getFilterConfiguration(AuxilaryAutotracing auxiliaryTracing){
        StringBuilder builder = new StringBuilder();
        if(isFilterUsed){
            return new Translator(PDCProjectConfiguration.getPDCConfiguration().PATH_TO_FILTER_CONFIG).getTranslationResultsAndDeleteIt();
        }
        return builder;
    }

    /**
     * Dispatches a link by the node name of its end port to the handler for that block type. The
     * handlers assign addresses in the shared addressMap or node variables and call routeOneLink
     * themselves.
     */
    private static class BlockHandler {
        private static final Pattern SW_CELL =
                Pattern.compile("^SWCell$"); //NOI18N
        /**
         * matches() needs the whole name to match, so this accepts exactly OUTPUT_ADR_X2,
         * OUTPUT_ADR, OUTPUT_DDR, OUTPUT or INPUT.
         */
        private static final Pattern AOP =
                Pattern.compile("^(OUTPUT_((ADR_X2)|(ADR)|(DDR)))|(OUTPUT)|(INPUT)$"); //NOI18N
        private static final Pattern RES =
                Pattern.compile("^RES$"); //NOI18N
        private static final Pattern FPGA_CONNECTOR =
                Pattern.compile("^FPGA_connector$"); //NOI18N
        private static final Pattern GAL =
                Pattern.compile("^GAL$"); //NOI18N
        private static final Pattern SPM =
                Pattern.compile("^SPM$");
        private static final Pattern AKey =
                Pattern.compile("^SWITCH$");

        private static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                               ITraceable nogg, Network net) throws StepFailedException {
            // Patterns are tried in a fixed order, and the first match decides the handler.
            // Reaching an SWCell also marks the filter as used for the result methods.
            if(SW_CELL.matcher(specialPort.getNodeName()).matches()) {
                pdc.isFilterUsed = true;
                return SWCellHandler.handle(pdc, starterPort, specialPort, nogg, net);
            }
            if(AOP.matcher(specialPort.getNodeName()).matches())
                return AOPHandler.handle(pdc, starterPort, specialPort, nogg, net);
            if(RES.matcher(specialPort.getNodeName()).matches())
                return RESHandler.handle(pdc, starterPort, specialPort, nogg, net);
            if(FPGA_CONNECTOR.matcher(specialPort.getNodeName()).matches())
                return FPGAConnectorHandler.handle(pdc, starterPort, specialPort, nogg, net);
            if(GAL.matcher(specialPort.getNodeName()).matches())
                return GALHandler.handle(pdc, starterPort, specialPort, nogg, net);
            if(SPM.matcher(specialPort.getNodeName()).matches())
                return SPMHandler.handle(pdc, starterPort, specialPort, nogg, net);
            if(AKey.matcher(specialPort.getNodeName()).matches())
                return AKeyHandler.handle(pdc, starterPort, specialPort, nogg, net);
            // A null return tells routeOneNetwork to route the link without special handling.
            return null;
        }

        /**
         * Called from fullReset so the SWCell counter starts at its full value on each attempt.
         */
        private static void reset(){
            SWCellHandler.freeBlocks = 4;
        }

        private static class SWCellHandler {
            /**
             * Block counter shared by all SWCell links within one attempt. A new SWCell uses all
             * four blocks.
             */
            private static int freeBlocks = 4;
            public static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                                  ITraceable nogg, Network net) throws StepFailedException {
                // An SWCell already holding an address skips the block check and reuses that
                // address on each of its ports.
                int blockNum = 4;
                // A new SWCell throws while fewer than blockNum (4) blocks are free. reset() restores
                // the count to 4 for each new attempt.
                if(freeBlocks < blockNum && specialPort.getAddress() == null)
                    throw new HardFunctionalException("Too many blocks of type: SWCell",
                            "Слишком много элементов SWCell");
                NodeInst specialNode = specialPort.getNodeInst();
                Iterator<PortInst> portItr = specialNode.getPortInsts();
                boolean addrWasAlreadySet = false;
                while (portItr.hasNext()) {
                    PortInst port = portItr.next();
                    String portName = Helper.getPort(port);
                    // Ports named INP, INM, OUTP and OUTM are addressed. Any other port name is
                    // left unchanged.
                    switch (portName){
                        case "INP":
                            String addr = specialPort.getAddress();
                            if(addr == null){
                                // With freeBlocks at 4 this gives 50 - 4 = 46, so both input ports
                                // get "SWCell_i46".
                                addr = String.valueOf(50 - freeBlocks); //NOI18N
                                addr = "SWCell_i" + addr;
                            }
                            else
                                addrWasAlreadySet = true;
                            setAddressToPortInst(pdc, port, addr);
                            break;
                        case "INM": //NOI18N
                            String addrM = specialPort.getAddress();
                            if (addrM == null) {
                                addrM = String.valueOf(50 - freeBlocks); //NOI18N
                                addrM = "SWCell_i" + addrM;
                            }
                            else
                                addrWasAlreadySet = true;
                            setAddressToPortInst(pdc, port, addrM);
                            break;
                        case "OUTP": //NOI18N
                            String addrOP = specialPort.getAddress();
                            if(addrOP == null){
                                // With freeBlocks at 4 this gives 49 - 4 + 4 = 49, so both output
                                // ports get "SWCell_i49".
                                addrOP = String.valueOf(49 - freeBlocks + blockNum); //NOI18N
                                addrOP = "SWCell_i" + addrOP;
                            }
                            else
                                addrWasAlreadySet = true;
                            setAddressToPortInst(pdc, port, addrOP);
                            break;
                        case "OUTM": //NOI18N
                            String addrOM = specialPort.getAddress();
                            if(addrOM == null){
                                addrOM = String.valueOf(49 - freeBlocks + blockNum); //NOI18N
                                addrOM = "SWCell_i" + addrOM;
                            }
                            else
                                addrWasAlreadySet = true;
                            setAddressToPortInst(pdc, port, addrOM);
                            break;
                    }
                }
                // Only a new SWCell takes free blocks.
                if(!addrWasAlreadySet)
                    freeBlocks -= blockNum;
                // The dummy is rebuilt from the same PortInst only after the new addresses are in
                // addressMap, and the rebuilt dummy is what gets routed.
                specialPort = pdc.new PortDummy(specialPort.getPortInst());
                return pdc.routeOneLink(starterPort, specialPort, nogg, net);
            }

            /**
             * Records the address in the tracer's shared map, which fullReset later rebuilds.
             */
            private static void setAddressToPortInst(AuxilaryAutotracing pdc, PortInst port, String address) {
                pdc.addressMap.put(port, address);
            }
        }

        private static class AOPHandler {
            public static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                                  ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                // A number of 0 from the "inout" variable means no amplifier is chosen yet, so the
                // next free one is taken from the pool. A nonzero number is removed from the pool
                // so it is not handed out to another node.
                int num = Helper.getInoutNumber(ni, "inout");
                Iterator<PortInst> portItr = ni.getPortInsts();
                if (num == 0)
                    num = pdc.state.freeAOPs.poll();
                else
                    pdc.state.freeAOPs.remove(Integer.valueOf(num));
                // Every port of the node gets the same address, for example "AOP_2" when num is 2.
                while (portItr.hasNext()) {
                    PortInst port = portItr.next();
                    pdc.addressMap.put(port, "AOP_" + num);
                }

                // The dummy is rebuilt after the address is written, and the rebuilt dummy is
                // routed.
                specialPort = pdc.new PortDummy(specialPort.getPortInst());
                DeikstraResponse response = pdc.routeOneLink(starterPort, specialPort, nogg, net);
                // After routing, the chosen number is written into every variable whose name
                // contains "inout".
                Iterator<Variable> varItr = ni.getParametersAndVariables();
                while (varItr.hasNext()) {
                    Variable var = varItr.next();
                    if (var.getTrueName().contains("inout")) {
                        CommonMethods.changeVariableInNodeInst(ni, var, String.valueOf(num));
                    }
                }
                return response;
            }
        }

        private static class RESHandler {
            private final static String P1 = "P1";
            private final static String P2 = "P2";
            private final static String P3 = "P3";
            private final static String P4 = "P4";
            public static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                                            ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                // RES is routed before its part is known. The part is then read from where the
                // route entered the neighbouring element.
                DeikstraResponse response = pdc.routeOneLink(starterPort, specialPort, nogg, net);
                String addr = response.getNextElementAddr();
                String portName = response.getNextElementPort();
                // A dummy already reporting a part above 2 keeps its addresses, and the response
                // is returned unchanged.
                if(specialPort.getPart() > 2)
                    return response;
                int part = 0;
                /* Определение части элемента */
                if ((addr.contains("R1") || addr.contains("_R1")) && (portName.equals("PL") || portName.equals("PQ") || portName.equals("PO"))) {
                    if (specialPort.getPortName().equals(P1) || specialPort.getPortName().equals(P3))
                        part = 2;
                    else if(specialPort.getPortName().equals(P2) || specialPort.getPortName().equals(P4))
                        part = 3;
                    else {
                        logger.error("addr is {}, port name is {}, special name is {}",
                                addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES"
                        );
                    }
                } else if ((addr.contains("R1") || addr.contains("_R1")) && (portName.equals("PR") || portName.equals("PP"))) {
                    if(specialPort.getPortName().equals(P1) || specialPort.getPortName().equals(P3))
                        part = 3;
                    else if(specialPort.getPortName().equals(P2) || specialPort.getPortName().equals(P4))
                        part = 2;
                    else{
                        logger.error("addr is {}, port name is {}, special name is {}",
                                addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES");
                    }
                } else if ((addr.contains("R2") || addr.contains("_R2")) && (portName.equals("PL") || portName.equals("PQ") || portName.equals("PO"))) {
                    if (specialPort.getPortName().equals(P1) || specialPort.getPortName().equals(P3))
                        part = 4;
                    else if(specialPort.getPortName().equals(P2) || specialPort.getPortName().equals(P4))
                        part = 5;
                    else {
                        logger.error("addr is {}, port name is {}, special name is {}",
                                addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES");
                    }
                } else if ((addr.contains("R2") || addr.contains("_R2")) && (portName.equals("PR") || portName.equals("PP"))) {
                    if(specialPort.getPortName().equals(P1) || specialPort.getPortName().equals(P3))
                        part = 5;
                    else if(specialPort.getPortName().equals(P2) || specialPort.getPortName().equals(P4))
                        part = 4;
                    else{
                        logger.error("addr is {}, port name is {}, special name is {}",
                                addr, portName, specialPort.getPortName());
                        throw new HardFunctionalException("Incorrect state while tracing RES",
                                "Некорректное состояние в процессе трассировки блока RES");
                    }
                } else {
                    logger.error("Undefined part of element near RES");
                    throw new HardFunctionalException("Undefined part of element near RES",
                            "Некорректное состояние в процессе трассировки блока RES");
                }
                if(part == 0) throw new HardFunctionalException("Undefined part of element near RES",
                        "Некорректное состояние в процессе трассировки блока RES");
                // Every port of the node gets the neighbour address plus "~" and the part. For
                // example, an address containing R2 entered at PR from port P2 gives part 4.
                Iterator<PortInst> portItr2 = ni.getPortInsts();
                while(portItr2.hasNext()){
                    PortInst port = portItr2.next();
                    pdc.addressMap.put(port, addr + "~" + part);
                }
                return response;
            }
        }

        private static class AKeyHandler {
            private final static String LEFT_PORT = "P1";
            private final static String RIGHT_PORT = "P2";

            public static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                                            ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                // The switch is routed first, and the address and port of the element it reaches
                // decide the part.
                DeikstraResponse response = pdc.routeOneLink(starterPort, specialPort, nogg, net);
                String addr = response.getNextElementAddr();
                String portName = response.getNextElementPort();
                // A dummy already reporting a part above 1 keeps its addresses.
                if(specialPort.getPart() > 1)
                    return response;

                // Reaching port PL1 fixes the part directly: 2 next to S1, 4 next to S2. It is
                // written to every port before the dummy is rebuilt.
                if(addr.contains("S1") && portName.equals("PL1")){
                    int part = 2;
                    //Set true state
                    Iterator<PortInst> portItr2 = ni.getPortInsts();
                    while(portItr2.hasNext()){
                        PortInst port = portItr2.next();
                        pdc.addressMap.put(port, addr + "~" + part);
                    }
                }
                else if(addr.contains("S2") && portName.equals("PL1")){
                    int part = 4;
                    //Set true state
                    Iterator<PortInst> portItr2 = ni.getPortInsts();
                    while(portItr2.hasNext()){
                        PortInst port = portItr2.next();
                        pdc.addressMap.put(port, addr + "~" + part);
                    }
                }

                // The dummy is rebuilt after the map update and checked again. If it now reports a
                // part above 1, the handler stops here.
                specialPort = pdc.new PortDummy(specialPort.getPortInst());
                if(specialPort.getPart() > 1)
                    return response;
                int part = 0;
                /* Определение части элемента */
                if (addr.contains("S1") && portName.equals("PL2")) {
                    switch (specialPort.getPortName()) {
                        case LEFT_PORT:
                            part = 2;
                            break;
                        case RIGHT_PORT:
                            part = 3;
                            break;
                        default:
                            logger.error("addr is {}, port name is {}, special name is {}",
                                    addr, portName, specialPort.getPortName());
                            throw new HardFunctionalException("Incorrect state while tracing analog key",
                                    "Некорректное состояние в процессе трассировки блока SWITCH"
                            );
                    }
                } else if (addr.contains("S1") && portName.equals("PR")) {
                    switch (specialPort.getPortName()) {
                        case LEFT_PORT:
                            part = 3;
                            break;
                        case RIGHT_PORT:
                            part = 2;
                            break;
                        default:
                            logger.error("addr is {}, port name is {}, special name is {}",
                                    addr, portName, specialPort.getPortName());
                            throw new HardFunctionalException("Incorrect state while tracing analog key",
                                    "Некорректное состояние в процессе трассировки блока SWITCH");
                    }
                } else if (addr.contains("S2") && portName.equals("PL2")) {
                    switch (specialPort.getPortName()) {
                        case LEFT_PORT:
                            part = 4;
                            break;
                        case RIGHT_PORT:
                            part = 5;
                            break;
                        default:
                            logger.error("addr is {}, port name is {}, special name is {}",
                                    addr, portName, specialPort.getPortName());
                            throw new HardFunctionalException("Incorrect state while tracing analog key",
                                    "Некорректное состояние в процессе трассировки блока SWITCH"
                            );
                    }
                } else if (addr.contains("S2") && portName.equals("PR")) {
                    switch (specialPort.getPortName()) {
                        case LEFT_PORT:
                            part = 5;
                            break;
                        case RIGHT_PORT:
                            part = 4;
                            break;
                        default:
                            logger.error("addr is {}, port name is {}, special name is {}",
                                    addr, portName, specialPort.getPortName());
                            throw new HardFunctionalException("Incorrect state while tracing analog key",
                                    "Некорректное состояние в процессе трассировки блока SWITCH"
                            );
                    }
                } else {
                    logger.error("Undefined part of element near analog key: portName is {}, addr is {}",
                            portName, addr);
                    throw new HardFunctionalException("Undefined part of element near analog key: portName",
                            "Номер части элемента не определён");
                }

                if(part == 0) throw new HardFunctionalException("Undefined part of element near analog key: ",
                        "Номер части элемента не определён");
                // The part found in the table above is written to every port of the switch as the
                // neighbour address plus "~" and the part.
                Iterator<PortInst> portItr2 = ni.getPortInsts();
                while(portItr2.hasNext()){
                    PortInst port = portItr2.next();
                    pdc.addressMap.put(port, addr + "~" + part);
                }
                return response;
            }
        }

        private static class FPGAConnectorHandler {
            public static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                                  ITraceable nogg, Network net) throws StepFailedException {
                NodeInst connector = specialPort.getNodeInst();
                // The connector is routed through a dummy rebuilt from its PortInst.
                specialPort = pdc.new PortDummy(specialPort.getPortInst());
                DeikstraResponse history = pdc.routeOneLink(starterPort, specialPort, nogg, net);
                history.getNextElementName();
                history.getNextElementAddr();
                // The port of the element the route reached is written into every connector
                // variable whose name contains "FPGA_INOUT".
                String port = history.getNextElementPort();
                Iterator<Variable> varItr = connector.getParametersAndVariables();
                while (varItr.hasNext()) {
                    Variable var = varItr.next();
                    if (var.getTrueName().contains("FPGA_INOUT"))
                        CommonMethods.changeVariableInNodeInst(connector, var, port);
                }
                return history;
            }
        }

        private static class GALHandler {
            public static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                                  ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                // Every GAL port gets "GAL_" followed by the number Helper.getInoutNumber reads
                // for "gal_port". This happens before routing, so the rebuilt dummy is created
                // with the new address in place.
                Iterator<PortInst> portItr = ni.getPortInsts();
                while (portItr.hasNext()) {
                    PortInst port = portItr.next();
                    pdc.addressMap.put(port, "GAL_" + Helper.getInoutNumber(ni, "gal_port"));
                }
                specialPort = pdc.new PortDummy(specialPort.getPortInst());
                return pdc.routeOneLink(starterPort, specialPort, nogg, net);
            }
        }

        private static class SPMHandler {
            public static DeikstraResponse handle(AuxilaryAutotracing pdc, PortDummy starterPort, PortDummy specialPort,
                                                  ITraceable nogg, Network net) throws StepFailedException {
                NodeInst ni = specialPort.getNodeInst();
                // SPM is routed with the original dummy. The rebuilt dummy is then used only to
                // carry the part and supply the address.
                DeikstraResponse history = pdc.routeOneLink(starterPort, specialPort, nogg, net);
                specialPort = pdc.new PortDummy(specialPort.getPortInst());
                String addr = history.getNextElementAddr(); //SPM + "_" + num
                int part = 0;
                // Neighbour addresses SPM_0 to SPM_7 map to parts 1 to 4, wrapping after 3: for
                // example SPM_5 gives part 2. Any other address throws.
                if (addr.equals("SPM_0") || addr.equals("SPM_4"))
                    part = 1;
                else if (addr.equals("SPM_1") || addr.equals("SPM_5"))
                    part = 2;
                else if (addr.equals("SPM_2") || addr.equals("SPM_6"))
                    part = 3;
                else if (addr.equals("SPM_3") || addr.equals("SPM_7"))
                    part = 4;
                else {
                    logger.error("Adr is not equal SPM, addr is {}", addr);
                    throw new HardFunctionalException("Adr is not equal SPM",
                            "Номер части элемента не определён");
                }
                logger.info("Part is {}", part);
                specialPort.setPart(part);
                // The address written is the rebuilt dummy's own address plus "~" and the part,
                // not the neighbour address.
                Iterator<PortInst> portItr2 = ni.getPortInsts();
                while(portItr2.hasNext()){
                    PortInst port = portItr2.next();
                    pdc.addressMap.put(port, specialPort.getAddress() + "~" + part);
                }
                return history;
            }
        }
    }

}

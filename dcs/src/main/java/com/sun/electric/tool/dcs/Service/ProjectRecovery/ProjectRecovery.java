/*
 * Reconstructs which blocks of the current project are in use and how they are wired, starting
 * from a list of closed configuration keys. Construction loads every chain of the global graph,
 * groups the keys by the block that holds them, and builds a ConnectionRecovery for each block
 * that is a connection element of some chain. prepareRecovery then replays each such block's keys,
 * joins chains whose elements the block links, collects multi-chain groups and their ports, and
 * picks a data file type for each remaining active block. recoveryProcess hands those groups and
 * types to CircuitBuilder, and getColouring exposes the same chain groups for display. Because
 * addChain fills connectionsMap, integrateChains must run before keys are grouped.
 */
package com.sun.electric.tool.dcs.Service.ProjectRecovery;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.technology.technologies.Schematics;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.JobException;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Configurations.IConfigurable;
import com.sun.electric.tool.dcs.Configurations.PAISProjectConfiguration;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Data.BlockMapRefactored;
import com.sun.electric.tool.dcs.Data.BlockMapRefactored.TracingBlock;
import com.sun.electric.tool.dcs.Data.ConfigurationMap;
import com.sun.electric.tool.dcs.Data.ConfigurationMap.DataFile;
import com.sun.electric.tool.dcs.Data.ConfigurationMap.FilledDataFile;
import com.sun.electric.tool.dcs.Data.MemoryMap;
import com.sun.electric.tool.dcs.Scripts.CircuitBuilder;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.dcs.autotracing.LowLevel.Chain;
import com.sun.electric.tool.dcs.autotracing.LowLevel.GlobalGraphRefactored;
import com.sun.electric.tool.dcs.autotracing.LowLevel.GlobalGraphStructure;
import com.sun.electric.tool.user.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectRecovery {

    /**
     * Chains by name in sorted order; this order fixes the order in which groups are visited in
     * prepareRecovery and getColouring.
     */
    private final Map<String, Chain> vertexMap = new TreeMap<>();
    /**
     * Global addresses of blocks that appear as connection elements of any chain; only these
     * blocks get a ConnectionRecovery.
     */
    private final Set<String> connectionsMap = new TreeSet<>();
    
    /**
     * Chain elements by context; prepareRecovery looks these up with the qualified names getLinks
     * produces, which maps links back to chains.
     */
    private final Map<String, Chain.ChainElement> chainElementsMap = new TreeMap<>();
    /**
     * Union-find over whole chains; addChain starts each chain alone, and chains merge when a
     * connection block links two of their elements.
     */
    private final DisjointSetUnion<Chain> dsu = new DisjointSetUnion<>();
    private final MemoryMap memoryMap = MemoryMap.getInstance();
    private final BlockMapRefactored blockMap = BlockMapRefactored.getBlockPattern();
    
    private static final Logger logger = LoggerFactory.getLogger(ProjectRecovery.class);

    /**
     * For PAIS the configuration file is read as one key per line, while the PDC branch first
     * translates each line into internal line keys.
     */
    public ProjectRecovery(String configPath) {
        IConfigurable configuration = ConfigurationManager.getCurrentConfiguration();
        if(configuration instanceof PAISProjectConfiguration) {
            PAISProjectConfiguration project = (PAISProjectConfiguration)configuration;
        
            File global = new File(project.getPathTo("global graph"));
            integrateChains(global);

            Map<String, ConnectionRecovery> conGraphs = createMapConGraphs(configPath);
            prepareRecovery(conGraphs);
        } else if(configuration instanceof PDCProjectConfiguration) {
            PDCProjectConfiguration project = (PDCProjectConfiguration)configuration;
        
            File global = new File(project.getPathTo("global graph"));
            integrateChains(global);

            Map<String, ConnectionRecovery> conGraphs = createMapConGraphsPDC(configPath);
            prepareRecovery(conGraphs);
        } else {
            throw new UnsupportedOperationException("Not supported for other circuits than PAIS");
        }
    }

    /**
     * Takes the keys directly instead of from a file; only PAIS configurations are accepted.
     */
    public ProjectRecovery(List<String> keyList) {
        IConfigurable configuration = ConfigurationManager.getCurrentConfiguration();
        if(configuration instanceof PAISProjectConfiguration) {
            PAISProjectConfiguration project = (PAISProjectConfiguration)configuration;
        
            File global = new File(project.getPathTo("global graph"));
        
            integrateChains(global);
            System.out.println("start: " + Accessory.timeStart(3) + "ms");
            Map<String, ConnectionRecovery> conGraphs = createMapConGraphs(keyList.stream());
            System.out.println("createMapConGraphs" + Accessory.timeStart(3) + "ms");
            prepareRecovery(conGraphs);
        } else if(configuration instanceof PDCProjectConfiguration) {
            throw new UnsupportedOperationException("Not supported for other circuits than PAIS");
        } else {
            throw new UnsupportedOperationException("Not supported for other circuits than PAIS");
        }
    }

    /**
     * These are declared after the constructors, but all field initializers run before any
     * constructor body, so the maps exist when the constructors use them.
     */
    private final Map<String, FilledDataFile> typesMap = new TreeMap<>();
    /**
     * Active blocks keyed by global address: filled first from configuration keys, then from ports
     * touched by multi-chain groups.
     */
    private final Map<String, ActiveBlock> activeBlocks = new TreeMap<>();
    /**
     * Each entry is one group of joined chains, holding only its elements that are not connection
     * elements.
     */
    private final List<List<Chain.ChainElement>> connectedElements = new ArrayList<>();

    /**
     * Lines containing braces or "md5" are skipped, and each remaining line may expand to several
     * line keys. A read failure is logged and then raised as an AssertionError, so construction
     * fails.
     */
    private Map<String, ConnectionRecovery> createMapConGraphsPDC(String configPath) {
        try(BufferedReader br = new BufferedReader(new FileReader(configPath))){
            return createMapConGraphs(
                br.lines()
                .filter(line -> !line.contains("{"))
                .filter(line -> !line.contains("}"))
                .filter(line -> !line.contains("md5"))
                .flatMap(line -> Translator.getInternalAddressFromTrueAddress(line).getListOfLineKeys().stream())
            );
        } catch (IOException ioe) {
            logger.error("Configuration file {} is corrupted or doesn't exist.", configPath);
            throw new AssertionError("Configuration file" + configPath + "is corrupted or doesn't exist.");
        }
    }
    
    private Map<String, ConnectionRecovery> createMapConGraphs(String configPath) {
        try(BufferedReader br = new BufferedReader(new FileReader(configPath))){
            return createMapConGraphs(br.lines());
        } catch (IOException ioe) {
            logger.error("Configuration file {} is corrupted or doesn't exist.", configPath);
            throw new AssertionError("Configuration file" + configPath + "is corrupted or doesn't exist.");
        }
    }
    
    private Map<String, ConnectionRecovery> createMapConGraphs(Stream<String> lines) {
        Map<String, ConnectionRecovery> conGraphs = new HashMap<>();
        lines.forEach(
            line -> {
                System.out.println("line: " + line);
                AbstractMap.SimpleEntry<String, String> entry = memoryMap.getBlockHoldingKey(line); // тип и адрес
                // Keys that no memory block claims are logged and dropped, so they reach neither
                // an ActiveBlock nor a graph.
                if (entry == null) {
                    logger.error("Memory is unknown for key #" + line);
                    return;
                }
                String block = entry.getValue();
                String type = entry.getKey();
                // Every known key is recorded on its block's ActiveBlock, even for blocks without
                // a connection graph; those blocks are typed from these keys later.
                if (activeBlocks.get(block) == null) {
                    activeBlocks.put(block, new ActiveBlock(block, type, new ArrayList<>()));
                }
                activeBlocks.get(block).addInternalKey(line);
                // One ConnectionRecovery per connection block; the block type serves both as the
                // graph name and as the name of the graph file.
                if (connectionsMap.contains(block) && conGraphs.get(block) == null) {
                    conGraphs.put(block, new ConnectionRecovery(type, block, type));
                }
            }
        );
        return conGraphs;
    }
    
    /**
     * The steps must run in order: keys first so getLinks sees all unions, then chain merging,
     * then grouping, then typing. Every address in conGraphs has an ActiveBlock, because
     * createMapConGraphs creates both together.
     */
    public void prepareRecovery(Map<String, ConnectionRecovery> conGraphs) {
        conGraphs.forEach(
            (addr, recovery) -> {
                List<String> keys = activeBlocks.get(addr).getInternalKeys();
                for(String key : keys) {
                    // Keys are stored in their global form and converted here to the
                    // block-relative key that the connection graph is indexed by.
                    String internalKey = memoryMap.getInternalAddressForImport(addr, key);
                    System.out.println("Internal key #" + internalKey);
                    recovery.addKey(internalKey);
                }
            }
        );
        System.out.println("filling internal keys: " + Accessory.timeStart(3) + "ms");

        conGraphs.forEach(
            (addr, recovery) -> {
                List<AbstractMap.SimpleEntry<String, String>> list = recovery.getLinks();
                for (AbstractMap.SimpleEntry<String, String> entry : list) {
                    System.out.println("Link " + entry.getKey() + " to " + entry.getValue());
                    // Both ends of a link must be known chain elements, otherwise elem is null and
                    // getParent throws.
                    Chain.ChainElement elem1 = chainElementsMap.get(entry.getKey());
                    Chain.ChainElement elem2 = chainElementsMap.get(entry.getValue());
                    dsu.union(elem1.getParent(), elem2.getParent());
                }
            }
        );
        System.out.println("linking elements: " + Accessory.timeStart(3) + "ms");
        // Marks every chain of a group as soon as one member is visited, so each group is
        // processed once.
        Set<Chain> usedChains = new HashSet<>();
        //Составляем активные блоки
        vertexMap.forEach(
            (block, chain) -> {
                if (!usedChains.contains(chain)) {
                    List<Chain> list = dsu.getUnion(chain);
                    usedChains.addAll(list);
                    // Single-chain groups are skipped, and a group must also contain at least two
                    // non-connection elements. Example: if chains X and Y are joined, X holds
                    // element p1 and a connection element, and Y holds p2, the group yields [p1,
                    // p2], and p1 and p2 each add their port to their block's ActiveBlock.
                    if(list.size() > 1) {
                        List<Chain.ChainElement> chainElements = list.stream()
                            .map(ch -> ch.getChainElements())
                            .flatMap(Collection::stream)
                            .filter(elem -> !elem.isConnectionElement())
                            .collect(Collectors.toList());
                        if (chainElements.size() > 1) {
                            connectedElements.add(chainElements);
                            System.out.println(chainElements);
                            for (Chain.ChainElement ele : chainElements) {
                                if (activeBlocks.get(ele.getGlobalAddr()) == null) {
                                    // Blocks reached only through ports get the element name as
                                    // type and no internal keys, which sends them down the
                                    // inout-only branch below.
                                    activeBlocks.put(ele.getGlobalAddr(), new ActiveBlock(ele.getGlobalAddr(), ele.getName(), new ArrayList<>()));
                                }
                                ActiveBlock active = activeBlocks.get(ele.getGlobalAddr());
                                active.addInout(ele.getPort());
                            }
                        }
                    }
                }
            }
        );
        System.out.println("finding active blocks: " + Accessory.timeStart(3) + "ms");
        activeBlocks.forEach(
            (blockName, active) -> {
                // Connection blocks are not typed; their keys only served to join chains.
                if (connectionsMap.contains(blockName)) {
                    return;
                }
                FilledDataFile fdata;
                //Если у активного блока есть внутренние ключи, то узнать его тип
                if (active.getInternalKeys().size() > 0) {
                    //Список из возможных типов на основе внутренних ключей
                    List<DataFile> possibleTypes = getRealConfigurationOfBlock(active.getInternalKeys());
                    System.out.println("internal possible keys: " + possibleTypes);
                    Map<String, TracingBlock> tracingBlocks = blockMap.getTracingBlocks();
                    //Список из возможных типов на основе входов и выходов
                    List<String> possibleTypesInouts = tracingBlocks.values().stream()
                        .filter(tr -> tr.realPortsExist(active.getInouts()))
                        .map(tr -> tr.getName() + "_" + tr.getPart())
                        .collect(Collectors.toList());
                    System.out.println("inouts possible keys: " + possibleTypesInouts);
                    //Фильтрация двух списков
                    List<DataFile> types = possibleTypes.stream()
                        .filter(data -> possibleTypesInouts.contains(data.getBlockName()))
                        .collect(Collectors.toList());
                    System.out.println(types);
                    // At least one candidate must survive both filters; get(0) then takes the one
                    // with the most always-closed keys.
                    assert (types.size() > 0);
                    DataFile trueDataBlock = types.get(0);
                    fdata = new FilledDataFile(trueDataBlock, active.getInternalKeys());
                } else {
                    System.out.println();
                    System.out.println("active block type is " + active.getBlockType());
                    //Если у активного блока нет внутренних ключей, то определять его тип на основе входов и выходов
                    List<DataFile> dataFilesList = ConfigurationMap.getConfiguratonMap().getDataFiles();
                    // With no internal keys, only data files that need no always-closed keys can
                    // apply.
                    List<DataFile> possibleTypes = dataFilesList.stream().filter(data -> data.getAlwaysClosedKeys().isEmpty())
                        .collect(Collectors.toList());
                    System.out.println("internal possible keys: " + possibleTypes);
                    Map<String, TracingBlock> tracingBlocks = blockMap.getTracingBlocks();
                    List<String> possibleTypesInouts = tracingBlocks.values().stream()
                        .filter(tr -> tr.realPortsExist(active.getInouts()))
                        .map(tr -> tr.getName() + "_" + tr.getPart())
                        .collect(Collectors.toList());
                    System.out.println("inouts possible keys: " + possibleTypesInouts);
                    List<DataFile> types = possibleTypes.stream()
                        .filter(data -> possibleTypesInouts.contains(data.getBlockName()))
                        .collect(Collectors.toList());
                    System.out.println(types);
                    // With no matching type, the block's ports are touched but no data file fits,
                    // so the block stays out of typesMap.
                    if (types.isEmpty()) {
                        logger.info("Touching an inactive block {}", active.getBlockType());
                        System.out.println("Touching an inactive block");
                        return;
                    }
                    fdata = new FilledDataFile(types.get(0), new ArrayList<>());
                }
                System.out.println(String.format("block of type %s is configurated as %s", blockName, fdata.getDataFile().getBlockName()));
                // Only blocks with a chosen type reach typesMap, which, together with
                // connectedElements, is what CircuitBuilder receives.
                typesMap.put(blockName, fdata);
            }
        );
        System.out.println("filling type map: " + Accessory.timeStart(3) + "ms");
    }

    /**
     * Затрагивается текущий проект!
     */
    public void recoveryProcess() {
        // Requires prepareRecovery to have filled connectedElements and typesMap, which both
        // constructors do.
        CircuitBuilder builder = new CircuitBuilder(connectedElements, typesMap);
        builder.buildCurrent();
    }

    public List<ActiveBlock> getActiveBlocks() {
        // Returns a new list in address order; the ActiveBlock objects themselves are shared.
        return this.activeBlocks.values().stream().collect(Collectors.toList());
    }

    /**
     * Each group of chains gets its own colour, numbered 0, 1, 2... in the name order of its first
     * chain, so that groups next to each other differ. Elements of single-chain groups get no entry.
     */
    public Map<String, Integer> getColouring() {
        Map<String, Integer> colouring = new TreeMap<>();
        Map<Chain, Integer> groupColours = new HashMap<>();
        vertexMap.forEach(
            (block, chain) -> {
                // Every chain of a group is visited, so the group's elements are written once per
                // member chain, always with the same colour because groupColours is keyed by the
                // DSU root. Connection elements are coloured too, keyed by element context.
                // Example: if a, b are joined and c, d are joined, a's group gets 0, c's group
                // gets 1, and b and d reuse these.
                List<Chain> list = dsu.getUnion(chain);
                Chain parent = dsu.find(chain);
                if(list.size() > 1) {
                    Integer colour = groupColours.computeIfAbsent(parent, p -> groupColours.size());
                    list.stream()
                        .flatMap(ch -> ch.getChainElements().stream())
                        .forEach(el -> {
                            colouring.put(el.getContext(), colour);
                        });
                    
                }
            }
        );
        System.out.println(colouring);
        return colouring;
    }

    /**
     * All keys must belong to one block, because the first key alone decides type and address.
     * Returns the data files whose always-closed keys are a subset of the converted keys, largest
     * set first; for example, files needing 3, 1 and 0 such keys, all present, come back in that
     * order.
     */
    private List<DataFile> getRealConfigurationOfBlock(List<String> keys) {
        ConfigurationMap configMap = ConfigurationMap.getConfiguratonMap();

        AbstractMap.SimpleEntry<String, String> entry = memoryMap.getBlockHoldingKey(keys.get(0));
        String blockType = entry.getKey();
        String addr = entry.getValue();
        List<String> internalKeys = keys.stream()
                .map(key -> memoryMap.getInternalAddressForImport(addr, key))
                .collect(Collectors.toList());

        System.out.println();
        System.out.println(blockType);
        System.out.println(internalKeys);

        List<DataFile> dataFilesList = configMap.getDataFiles();

        dataFilesList.stream().forEach(
            data -> {
                System.out.println(data.getBlockName());
                System.out.println(data.getAlwaysClosedKeys());
            }
        );

        return dataFilesList.stream()
                .filter(data -> internalKeys.containsAll(data.getAlwaysClosedKeys()))
                .sorted((data1, data2) -> data2.getAlwaysClosedKeys().size() - data1.getAlwaysClosedKeys().size())
                .collect(Collectors.toList());
    }

    /**
     * Загрузка из файла рёбер
     *
     * @param graphList
     */
    private void integrateChains(File graphList) {
        // Each vertex of the global graph becomes one chain named by its context; a repeated name
        // throws.
        GlobalGraphRefactored ggr = GlobalGraphRefactored.GlobalFactory.createGlobalGraphFromFile("ProjectRecoveryGraph", graphList);
        GlobalGraphStructure structure = ggr.getStructure();
        structure.getVertMap().values().forEach(chain -> addChain(chain.getContext(), true));
    }

    /**
     * Adds a single chain by name, failing on a duplicate just as the file import does.
     */
    protected void importOneLine(String line) {
        addChain(line, true);
    }
    
    /**
     * When throwIfExists is false, a duplicate name is ignored, leaving the existing chain and its
     * registrations unchanged.
     */
    private void addChain(String name, boolean throwIfExists) {
        if (vertexMap.get(name) != null) {
            if (throwIfExists) {
                logger.error("Vertex with name {} already exists", name);
                throw new IllegalArgumentException("Vertex with name " + name + " already exists");
            }
        } else {
            Chain chain = new Chain(name);
            vertexMap.put(name, chain);
            // Registering connection addresses here is what later decides which blocks get a
            // connection graph.
            chain.getConnectionChainElementsList().forEach(con -> {
                connectionsMap.add(con.getGlobalAddr());
            });
            chain.getChainElements().forEach(con -> {
                chainElementsMap.put(con.getContext(), con);
            });
            dsu.makeSet(chain);
        }
    }

    /**
     * Records, for one block, its configuration keys and the ports that chain groups attach to it.
     */
    public class ActiveBlock {
    
        private final String addr;
        private final String blockType;
        /**
         * Holds the list passed in rather than a copy, and addInternalKey appends to it.
         */
        private final List<String> internalKeys;
        /**
         * Sorted and free of duplicates, since several elements may report the same port.
         */
        private final Set<String> inouts = new TreeSet<>();

        private ActiveBlock(String globalAddr, String blockType, List<String> keys) {
            this.addr = globalAddr;
            this.blockType = blockType;
            this.internalKeys = keys;
        }

        private void addInternalKey(String key) {
            internalKeys.add(key);
        }
    
        private void addInout(String inout) {
            inouts.add(inout);
        }

        private List<String> getInternalKeys() {
            return internalKeys;
        }
    
        public Set<String> getInouts() {
            return inouts;
        }
    
        public String getBlockType() {
            return blockType;
        }
    
        public String getAddr() {
            return addr;
        }
    
    }

    /**
     * Editing job that removes every schematic wire arc from a cell; each constructor starts the
     * job immediately, so creating one queues the change.
     */
    public static class DeleteAllGeneralArcs extends Job {
        
        private Cell cell;

        public DeleteAllGeneralArcs() {
            super("Delete All General Arcs", User.getUserTool(), Job.Type.CHANGE, null, null, Job.Priority.USER);
            // Uses whichever cell the user interface reports as current when the job is created.
            cell = Job.getUserInterface().getCurrentCell();
            startJob();
        }
        
        public DeleteAllGeneralArcs(Cell cell) {
            super("Delete All General Arcs", User.getUserTool(), Job.Type.CHANGE, null, null, Job.Priority.USER);
            this.cell = cell;
            startJob();
        }
        
        @Override
        public boolean doIt() throws JobException {
            Iterator<ArcInst> arcItr = cell.getArcs();
            while (arcItr.hasNext()) {
                ArcInst arc = arcItr.next();
                // Only arcs of the schematic wire type are removed; all other arcs stay.
                if(arc.getProto().equals(Schematics.tech().wire_arc)) {
                    arc.kill();
                }
            }
            return true;
        }
    }

}

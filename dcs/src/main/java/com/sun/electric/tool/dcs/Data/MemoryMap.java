/*
 * Builds and caches, per memory-map root directory, a model of address mappings: for each block it
 * keeps which internal addresses map to which lists of true addresses, and for each true address
 * the directory and file that own it. getInstance either reads memory_map.xml from the current
 * configuration's root through JAXB or walks the root's text files, turning each line into a
 * MemoryFile dependency. fillExportAndImportMaps then adds entries taken from the ports of a
 * cell's nodes. Lookups read the export map forward (block and internal address to true addresses)
 * or backward (true address to internal address), and read the owners map. marshal and unmarshal
 * persist the maps, with the nested adapter classes flattening each TreeMap into lists of string
 * entries.
 */
package com.sun.electric.tool.dcs.Data;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.InvalidStructureError;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.Translator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "memoryFile")
public class MemoryMap {

    private static final Logger logger = LoggerFactory.getLogger(MemoryMap.class);

    /**
     * Static cache keyed by memory-map root string, so each root gets one shared instance and
     * switching configuration yields a different one; being static, JAXB does not serialize it.
     */
    private static Map<String, MemoryMap> projectMemories = new TreeMap<>();

    /**
     * Filled only from XML here: neither buildMap nor fillExportAndImportMaps writes to it.
     */
    @XmlElement(name = "fullImportMap")
    @XmlJavaTypeAdapter(MemoryFileAdapter.class)
    private TreeMap<String, MemoryFile> fullImportMap = new TreeMap<>();

    /**
     * Keyed by file stem for maps read from disk and by translated global address for entries
     * added from a cell; each value maps internal addresses to lists of true addresses.
     */
    @XmlElement(name = "fullExportMap")
    @XmlJavaTypeAdapter(MemoryFileAdapter.class)
    private TreeMap<String, MemoryFile> fullExportMap;

    /**
     * Maps each true address to the pair (parent directory name, file stem) of the map file that
     * listed it; when an address appears twice, the file read later replaces the earlier owner.
     */
    @XmlElement(name = "keyOwnersMap")
    @XmlJavaTypeAdapter(KeyOwnersAdaptor.class)
    private TreeMap<String, AbstractMap.SimpleEntry<String, String>> keyOwnersMap;

    /**
     * Initialize a new MemoryMap object from the map files under the memory map root
     * of the current configuration.
     */
    private MemoryMap() {
        // Reads the root from the configuration at construction time, matching the key getInstance
        // stores this object under.
        buildMap(ConfigurationManager.getCurrentConfiguration().getMemoryMapRoot());
    }

    /**
     * The implementation of the singleton pattern per memory map root. Check whether there is the
     * memory_map.xml file in root directory and deserialize it using JAXB class, storing the
     * deserialized memory map for that root.
     * If there was no memory_map.xml, then create a new MemoryMap object built from the map files.
     *
     * @return the initialized or deserialized MemoryMap object.
     */
    public static MemoryMap getInstance() {
        // The root is read on every call, so the returned instance follows whichever configuration
        // is current.
        String path = ConfigurationManager.getCurrentConfiguration().getMemoryMapRoot();
        if (projectMemories.get(path) == null) {
            // The root is concatenated directly with the file name, so it must end with a path
            // separator for the XML to be found inside the directory.
            File xml = new File(ConfigurationManager.getCurrentConfiguration().getMemoryMapRoot() +
                    "memory_map.xml");
            if (xml.exists() && !xml.isDirectory()) {
                try {
                    System.out.println("XML file was found.");
                    // Any JAXB or IO failure here becomes a HardFunctionalException and nothing is
                    // cached, so the next call tries again.
                    projectMemories.put(path, unmarshal());
                } catch (JAXBException | IOException ex) {
                    ex.printStackTrace();
                    throw new HardFunctionalException("JAXB isn't working fine", "Возникли проблемы с работой модуля JAXB");
                }
            } else {
                // No XML yet: the constructor builds the maps from the text files, and only a
                // later marshal call writes memory_map.xml.
                projectMemories.put(path, new MemoryMap());
            }
        }
        return projectMemories.get(path);
    }

    /**
     * Build the export map and key owners map from all regular files under the given path.
     */
    private void buildMap(String path) {
        // Fresh maps are created so a rebuild never mixes with entries from an earlier build.
        fullExportMap = new TreeMap<>();
        keyOwnersMap = new TreeMap<>();
        try (Stream<Path> walk = Files.walk(Paths.get(path))) {
            // Files.walk descends into subdirectories, so every regular file at any depth becomes
            // one block; the directory name recorded for owners is the file's immediate parent.
            walk.filter(Files::isRegularFile)
                    .forEach(this::buildMemoryFile);
        } catch (IOException ioe) {
            // Drops any cached instance for this root before throwing InvalidStructureError, so a
            // later getInstance starts over.
            projectMemories.remove(path);
            logger.error("Internal map files are corrupted.", ioe);
            throw new InvalidStructureError("Your internal map files are corrupted. Reinstall would be solution.",
                    "Повреждены файлы карты памяти. Пожалуйста, свяжитесь со службой поддержки");
        }
    }

    private void buildMemoryFile(Path path) {
        MemoryFile memoryFile = new MemoryFile();
        String nameFile = path.getFileName().toString();
        // Extension is the text after the last dot, or empty when the name has no dot.
        Optional extension = Optional.ofNullable(nameFile)
                .filter(f -> f.contains("."))
                .map(f -> f.substring(nameFile.lastIndexOf(".") + 1));
        // XML files are skipped, which keeps memory_map.xml, stored under the same root, from
        // being parsed as a map file.
        if (extension.isPresent() && extension.get().equals("xml")) return;
        // The block key is the text before the first match of the regex ".txt"; for "block.txt"
        // this gives "block".
        String[] nameFileArray = nameFile.split(".txt");
        // The block is registered before any line is read, so an empty file still yields an empty
        // MemoryFile under its stem.
        fullExportMap.put(nameFileArray[0], memoryFile);
        try (InputStream in = Files.newInputStream(path);
             BufferedReader reader =
                     new BufferedReader(new InputStreamReader(in))) {
            // Owner directory is taken from the file's parent, e.g. root/io/block.txt records
            // "io".
            String dirName = path.getParent().getFileName().toString();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line must read "<trueAddr>[,<trueAddr>...] <internalAddr>" with a single
                // space; blank lines are skipped, another line without a space throws on split[1].
                // Example: "A1,A2 X" maps X to [A1, A2] and makes A1 and A2 owned by (dir, stem).
                if (line.trim().isEmpty()) continue;
                String[] split = line.split(" ");
                String trueAddress;
                String internalAddress;

                trueAddress = split[0];
                internalAddress = split[1];

                List<String> listTrueAddress = new ArrayList<>();
                for (String oneTrueAddress : trueAddress.split(",")) {
                    listTrueAddress.add(oneTrueAddress);
                    // Every comma-separated true address is recorded as owned by this directory
                    // and stem, overwriting an owner set by an earlier line or file.
                    keyOwnersMap.put(oneTrueAddress, new AbstractMap.SimpleEntry<>(dirName, nameFileArray[0]));
                }
                // A repeated internal address on a later line replaces its earlier list rather
                // than merging with it.
                memoryFile.addDependency(internalAddress, listTrueAddress);
            }
        } catch (IOException ioe) {
            projectMemories.remove(ConfigurationManager.getCurrentConfiguration().getMemoryMapRoot());
            logger.error("Map is corrupted", ioe);
            throw new InvalidStructureError("Map is corrupted", "Повреждены файлы карты памяти. Пожалуйста, свяжитесь со службой поддержки");
        }
    }


    /**
     * Update the export map from the nodes of the given cell (or the current cell if none is given),
     * adding dependencies for every matching port of nodes carrying a global address parameter.
     */


    public void fillExportAndImportMaps(Cell cell) {
        // A null argument falls back to the cell open in the user interface; if that is also null
        // the user is told and the method throws.
        if (cell == null) cell = Job.getUserInterface().getCurrentCell();
        if (cell == null) {
            Accessory.showMessage("No scheme selected.");
            throw new HardFunctionalException("No scheme selected.", "Схема не выбрана");
        }

        for (Iterator<NodeInst> iteratorNodeInst = cell.getNodes(); iteratorNodeInst.hasNext(); ) {
            // Starts each node with a new MemoryFile, which is swapped for the stored one when its
            // global address is already in the export map, so entries from the text files are
            // extended in place.
            MemoryFile memoryFile = new MemoryFile();
            NodeInst node = iteratorNodeInst.next();
            for (Iterator<Variable> iteratorParameters = node.getParameters();
                 iteratorParameters.hasNext(); ) {
                Variable parameterNode = iteratorParameters.next();
                // Only parameters whose text contains the configured global-address parameter name
                // are treated as block addresses.
                if (parameterNode.toString().contains(Constants.getNameParameterGAdr())) {
                    String parameterKey = parameterNode.getObject().toString();
                    String globalAddr = Translator.getTrueGlobalAddress(parameterKey);
                    if (fullExportMap.get(globalAddr) != null)
                        memoryFile = fullExportMap.get(globalAddr);


                    // Selects ports whose description contains ".mAd", then any three characters,
                    // then "_1".
                    Pattern pat = Pattern.compile(".*\\.mAd..._1.*");
                    for (Iterator<PortInst> itr = node.getPortInsts(); itr.hasNext(); ) {
                        String keyName = itr.next().describe(false);
                        if (pat.matcher(keyName).matches()) {
                            // The internal key is the text between the last pin-pattern head and
                            // the last pin-pattern tail; if either marker is missing the indices
                            // are invalid and substring throws.
                            String key = keyName.substring(keyName.lastIndexOf(Constants.getPinPatternHead()) +
                                    Constants.getPinPatternHead().length(), keyName.lastIndexOf(Constants.getPinPatternTailFirst()));
                            List<String> listKey = new ArrayList<>();
                            // The true address is the global address with the port key appended,
                            // e.g. global "G" and key "5" give "G5", and the key maps to that
                            // single-element list.
                            listKey.add(globalAddr + key);
                            memoryFile.addDependency(key, listKey);
                        }
                    }
                    // Writes the block back even when it was reused, so a new address from this
                    // cell becomes visible to the lookup methods.
                    fullExportMap.put(globalAddr, memoryFile);
                }

            }
        }
    }

    /**
     * Returns null when the block is unknown or has no entry for the internal address.
     */
    public List<String> getTrueAddressForExport(String globalAdr, String internalAddress) {
        MemoryFile mfe = fullExportMap.get(globalAdr);
        if (mfe == null) {
            return null;
        }
        return mfe.getDependency(internalAddress);
    }

    /**
     * Reverse lookup within one block: the first internal address, in ascending order, whose list
     * holds the true address; null if the block or the address is absent.
     */
    public String getInternalAddressForImport(String parameter, String trueAddress) {
        MemoryFile memoryFile = fullExportMap.get(parameter);
        if (memoryFile != null)
            return memoryFile.getImportDependency(trueAddress);
        else return null;
    }

    /**
     * Returns the (directory, file stem) pair recorded when the map files were read, or null for
     * an unknown address.
     */
    public AbstractMap.SimpleEntry<String, String> getBlockHoldingKey(String key) {
        return keyOwnersMap.get(key);
    }

    /**
     * Finds the owning block of a true address and returns a one-element list pairing that block's
     * stem with the internal address mapped to it, or null when no owner is recorded.
     */
    public List<AbstractMap.SimpleEntry<String, String>> getGlobalAndLocalInternalAddrs(String key) {
        AbstractMap.SimpleEntry<String, String> globalBlock = getBlockHoldingKey(key);
        if (globalBlock == null) {
            return null;
        } else {
            String global = globalBlock.getValue();
            // Uses the owner's file stem as the export-map key, so this works for blocks loaded
            // from text files, whose keys are those stems.
            String localAddress = fullExportMap.get(global).getImportDependency(key);
            List<AbstractMap.SimpleEntry<String, String>> result = new ArrayList<>();
            result.add(new AbstractMap.SimpleEntry<>(global, localAddress));
            return result;
        }
    }

    /**
     * The method serialize MemoryMap object to memory_map.xml file. JAXB class is using with correct
     * annotations for share data between Java structure.
     *
     * @throws JAXBException for the case if the exception is occurred in the JAXB operating.
     */
    public static void marshal() throws JAXBException, IOException {
        // Serializes the three annotated maps through their adapters; the static cache and logger
        // are not written.
        JAXBContext context = JAXBContext.newInstance(MemoryMap.class);
        Marshaller m = context.createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        System.out.println(ConfigurationManager.getCurrentConfiguration().getMemoryMapRoot());
        // Writes the instance for the current root, building it first if none is cached, into that
        // root's memory_map.xml.
        m.marshal(getInstance(), new File(ConfigurationManager.getCurrentConfiguration().getMemoryMapRoot() + "memory_map.xml"));
    }

    /**
     * The method deserialize memory_map.xml file file to MemoryMap object. JAXB class is using with correct
     * annotations for share data between Java structure.
     *
     * @return deserialized MemoryMap object, or null if there is no memory_map.xml file
     * @throws JAXBException for the case if the exception is occurred in the JAXB operating.
     */
    public static MemoryMap unmarshal() throws JAXBException, IOException {
        JAXBContext context = JAXBContext.newInstance(MemoryMap.class);
        File xml = new File(ConfigurationManager.getCurrentConfiguration().getMemoryMapRoot() + "memory_map.xml");
        if (xml.exists() && !xml.isDirectory()) {
            // The result bypasses the private constructor, so buildMap does not run and the maps
            // hold exactly what the XML stored.
            return (MemoryMap) context.createUnmarshaller()
                    .unmarshal(xml);
        } else return null;
    }

    /**
     * List form of a string-to-string map, written as repeated entry elements with key and value
     * children.
     */
    public static class AdaptedMap {
        @XmlElement(name = "entry")
        List<AdaptedEntry> entries = new ArrayList<>();
    }

    public static class AdaptedEntry {
        @XmlElement(name = "key")
        public String key;
        @XmlElement(name = "value")
        public String value;
    }

    /**
     * List form of the owners map: each tripled_entry holds the true address, the owner directory
     * and the file stem.
     */
    public static class AdaptedTripleMap {
        @XmlElement(name = "tripled_entry")
        List<AdaptedTripleEntry> entries = new ArrayList<>();
    }

    public static class AdaptedTripleEntry {
        @XmlElement(name = "first")
        public String first;
        @XmlElement(name = "second")
        public String second;
        @XmlElement(name = "third")
        public String third;
    }

    /**
     * Converts between the owners TreeMap and its triple list; unmarshal rebuilds a TreeMap, so
     * entry order in the XML does not matter.
     */
    public static class KeyOwnersAdaptor extends
            XmlAdapter<AdaptedTripleMap, TreeMap<String, AbstractMap.SimpleEntry<String, String>>> {
        @Override
        public AdaptedTripleMap marshal(TreeMap<String, AbstractMap.SimpleEntry<String, String>> map) {
            AdaptedTripleMap amap = new AdaptedTripleMap();
            map.forEach((key, value) -> {
                AdaptedTripleEntry adaptedEntry = new AdaptedTripleEntry();
                adaptedEntry.first = key;
                // Second holds the directory name and third the file stem, the same order the
                // SimpleEntry is rebuilt in.
                adaptedEntry.second = value.getKey();
                adaptedEntry.third = value.getValue();
                amap.entries.add(adaptedEntry);
            });
            return amap;
        }

        @Override
        public TreeMap<String, AbstractMap.SimpleEntry<String, String>> unmarshal(AdaptedTripleMap map) {
            TreeMap<String, AbstractMap.SimpleEntry<String, String>> rmap = new TreeMap<>();
            for (AdaptedTripleEntry entry : map.entries) {
                rmap.put(entry.first, new AbstractMap.SimpleEntry<>(entry.second, entry.third));
            }
            return rmap;
        }
    }

    /**
     * Flattens each MemoryFile into one string, one line per dependency, and parses those lines
     * back into MemoryFile objects.
     */
    public static class MemoryFileAdapter extends XmlAdapter<AdaptedMap, TreeMap<String, MemoryFile>> {

        @Override
        public AdaptedMap marshal(TreeMap<String, MemoryFile> map) {
            TreeMap<String, String> rmap = new TreeMap<>();
            map.forEach((key, value) -> {
                StringBuilder builder = new StringBuilder();
                value.dependencyMap.forEach((k, v) -> {
                    // Each line is the internal address, a slash and the list's toString, e.g.
                    // X/[A1, A2], so internal addresses must not contain "/" and true addresses
                    // must not contain ", " to survive the round trip.
                    builder.append(k + "/" + v);
                    builder.append("\n");
                });
                rmap.put(key, builder.toString());
            });
            AdaptedMap amap = new AdaptedMap();
            rmap.forEach((key, value) -> {
                AdaptedEntry adaptedEntry = new AdaptedEntry();
                adaptedEntry.key = key;
                adaptedEntry.value = value;
                amap.entries.add(adaptedEntry);
            });
            return amap;
        }

        @Override
        public TreeMap<String, MemoryFile> unmarshal(AdaptedMap map) {
            TreeMap<String, MemoryFile> rmap = new TreeMap<>();
            // Reads back the "internal/[A1, A2]" lines that marshal writes.
            map.entries.forEach(entry -> {
                MemoryFile memoryFile = new MemoryFile();
                for (String line : entry.value.split("\n")) {
                    if (line.isEmpty()) continue;
                    int slash = line.indexOf("/");
                    // Skips the slash and "[" and drops the trailing "]": for "X/[A1, A2]" slash
                    // is 1, giving substring(3, 9) = "A1, A2"; "X/[]" gives an empty string and so
                    // an empty list.
                    String list = line.substring(slash + 2, line.length() - 1);
                    memoryFile.addDependency(line.substring(0, slash),
                            list.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list.split(", "))));
                }
                rmap.put(entry.key, memoryFile);
            });
            return rmap;
        }
    }
}

/*
 * Builds and caches, per internal-keys directory of the current configuration, a list of block
 * data files parsed from text files, and uses them to turn the blocks of a circuit cell into
 * configuration keys. getConfiguratonMap creates a cache entry on first use; its constructor walks
 * the directory and parses each regular file into a DataFile holding default parameters,
 * always-closed keys and a parameter-to-value-to-keys table. Lookups match a DataFile by the
 * block's prototype name joined to a part number with an underscore. Key gathering combines closed
 * keys found inside a block's equivalent cell, the file's always-closed keys and keys selected by
 * the block's parameter values, then prefixes the block address and translates the result.
 * FilledDataFile works the other way, inferring parameter values from keys already placed in the
 * memory map.
 */
package com.sun.electric.tool.dcs.Data;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.InvalidStructureError;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.dcs.autotracing.AuxilaryAutotracing;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationMap {

    /**
     * Filled once by the constructor in directory-walk order. Most lookups below scan it linearly
     * and take the first DataFile whose block name matches, so with duplicate names the
     * earlier-walked file wins; getParametersAndValuesFromKeys instead visits every match.
     */
    private final List<DataFile> dataFilesList = new ArrayList<>();
    private static final Logger logger = LoggerFactory.getLogger(ConfigurationMap.class);
    /**
     * Static cache keyed by the internal-keys path: switching the current configuration to another
     * path builds a separate map, while returning to a path reuses the one already parsed.
     */
    private static Map<String, ConfigurationMap> projectConfigurations = new TreeMap<>();

    /**
     * Private, so instances come only from getConfiguratonMap; the path is read again from the
     * current configuration rather than passed in.
     */
    private ConfigurationMap() {
        createDataFilesByPath(ConfigurationManager.getCurrentConfiguration().getPathToInternalKeys());
    }

    /**
     * Returns the cached map for the current configuration's path, building it on first request.
     * The constructor runs before put, so if parsing throws, nothing is cached and the next call
     * parses the whole directory again.
     */
    public static ConfigurationMap getConfiguratonMap() {
        String path = ConfigurationManager.getCurrentConfiguration().getPathToInternalKeys();
        if (projectConfigurations.get(path) == null) {
            projectConfigurations.put(path, new ConfigurationMap());
        }

        return projectConfigurations.get(path);
    }

    public List<DataFile> getDataFiles() {
        return dataFilesList;
    }

    private void createDataFilesByPath(String path) {
        // Files.walk descends into subdirectories, so every regular file anywhere under the path
        // becomes a DataFile, whatever its extension; directories are filtered out.
        try (Stream<Path> walk = Files.walk(Paths.get(path))) {
            walk.filter(Files::isRegularFile)
                    .forEach(this::createDataFileFromFilePath);
        } catch (IOException ioe) {
            projectConfigurations.remove(path);
            logger.error("Internal map files are corrupted.", ioe);
            // Only IOException from the walk becomes this error; exceptions thrown while a
            // DataFile parses are not IOException and pass through unchanged.
            throw new InvalidStructureError("Your internal map files are corrupted. Reinstall would be solution.",
                    "Повреждены файлы карты памяти. Свяжитесь в службу поддержки.");
        }
    }

    private void createDataFileFromFilePath(Path path) {
        dataFilesList.add(new DataFile(path));
    }

    /**
     * Walks every node of the cell and gathers keys for each node that has at least one port;
     * nodes without ports are skipped silently, and only the first port is used to look up the
     * block address and part in addressMap. setOfUsedBlocks is shared across all nodes and
     * mutated, so two nodes resolving to the same address and block part contribute keys once.
     */
    public List<String> getInternalConfigurationKeys(Cell cell,
            Map<PortInst, String> addressMap, Set<String> setOfUsedBlocks) {
        List<String> configKeys = new ArrayList<>();
        Iterator<NodeInst> nodeItr = cell.getNodes();
        while (nodeItr.hasNext()) {
            NodeInst ni = nodeItr.next();
            Iterator<PortInst> portItr = ni.getPortInsts();
            if (portItr.hasNext()) {
                PortInst pi = portItr.next();
                String addr = AuxilaryAutotracing.Helper.getTrueAddress(addressMap, pi);
                // A node with no tracing address is logged and skipped rather than aborting the
                // whole cell.
                if (addr == null) {
                    logger.error("There is no tracing address for NodeInst {}", ni.getName());
                    continue;
                }
                configKeys.addAll(getInternalKeysFromNameAndParameters(pi.getNodeInst(), addr,
                        AuxilaryAutotracing.Helper.getPart(addressMap, pi), setOfUsedBlocks));
            }
        }

        return configKeys;
    }

    /**
     * Returns translated addresses, not local keys: local keys are prefixed with addressOfBlock
     * and passed through Translator. An empty list means either this address and block part were
     * already used or no data file exists for the part.
     */
    public List<String> getInternalKeysFromNameAndParameters(final NodeInst nodeInst, String addressOfBlock, int part, Set<String> setOfUsedBlocks) {
        /* General idea of this procedure:
        * 1. We take all keys that have the same name and have an ending `part`
        * 2. According to parameters of the block, we add additional keys to the first list
        * 3. Skip blocks that were already used. Now there would be list of internal keys.
         */

        // First of all, let's collect parameters
        Map<String, String> parameters = new HashMap<>();
        Iterator<Variable> nodeIterator = nodeInst.getParameters();
        while (nodeIterator.hasNext()) {
            Variable parameterNode = nodeIterator.next();
            // the program is trying to find out if there are additional parameters
            if (parameterNode.getObject().toString().contains("~")) { // ~ - additional 
                String lineParameter = parameterNode.getObject().toString();
                // A value containing a tilde is a spec for derived parameters: tildes are
                // stripped, the parameter's own name is dropped, and only the names produced by
                // generateAnAdditionalParameterMap enter the map.
                lineParameter = lineParameter.replaceAll("~", "");
                parameters.putAll(generateAnAdditionalParameterMap(nodeInst, lineParameter));
            } else {
                // Keyed by getTrueName; a later parameter or derived entry with the same name
                // replaces an earlier value, since put and putAll overwrite.
                parameters.put(parameterNode.getTrueName(), parameterNode.getObject().toString());
            }
        }

        // Now we should extract name of nodeInst
        String name = nodeInst.getProto().getName();
        // Data files are named by prototype name plus part, so a prototype BLK with part 2 looks
        // up BLK_2.
        String fullName = name + "_" + String.valueOf(part);
        // setOfUsedBlocks - set of all used addresses in configuration
        // now we check if there is the same set of addresses in configuration result
        if (!setOfUsedBlocks.add(addressOfBlock + "_" + fullName)) {
            // The pair was already in setOfUsedBlocks. The add happens before the data-file check,
            // so a block part without a data file is recorded too and later calls for it also
            // return empty.
            return new ArrayList<>();
        }

        // at this step, we check if there is a name in our configuration map
        if (!checkExistingDataFile(fullName)) {
            // Logged at info level: a block part with no data file simply contributes no internal
            // keys.
            logger.info("There is no data file with name: {}", fullName);
            return new ArrayList<>();
        }

        // now let's find all always closed keys
        List<String> configurationKeys = new ArrayList<>();
        // Closed keys from the equivalent cell come first, then the file's always-closed keys;
        // addAll copies them, so the prefixing below never alters the DataFile's own list.
        configurationKeys.addAll(getClosedKeysFromBlock(nodeInst));
        configurationKeys.addAll(getAlwaysClosedKeysForBlockWithName(fullName));

        // unexpected key length is reported as a possible error
        for (String key : configurationKeys) {
            // Nodes whose name contains "5400TP" are exempt from the length check only here, not
            // for parameter keys.
            if (key.length() != 3 && !nodeInst.getName().contains("5400TP")) {
                logger.error("Possible ERROR: key is {} in node {} with address {}", key, nodeInst.getName(), addressOfBlock);
            }
        }

        // Each parameter name and value selects keys from the data file. A name the file does not
        // list contributes nothing, but a listed name with an unlisted value throws
        // HardFunctionalException from getKeysFromNameAndValue.
        for (String key : parameters.keySet()) {
            String realKey = parameters.get(key); // getting key exactly for key in parameter
            for (String keyBlock : getKeysUsingNodeAndParameterAndValue(fullName, key, realKey)) {
                // unexpected key length is reported as a possible error
                if (keyBlock.length() != 3) {
                    logger.error("Possible ERROR: key is {} in block {}", keyBlock, addressOfBlock);
                }
                configurationKeys.add(keyBlock);
            }
        }
        // Local keys become block addresses by plain string concatenation, e.g. address 12 and key
        // 345 give 12345.
        configurationKeys.replaceAll(localAdr -> addressOfBlock + localAdr);

        // Each prefixed key maps to a collection of addresses whose elements are flattened in
        // order, so one key may yield several entries or none.
        configurationKeys = configurationKeys.stream().map(line -> Translator.getGeneralTrueAddress(line))
                .flatMap(x -> x.stream())
                .collect(Collectors.toList());
        return configurationKeys;
    }

    /**
     * Builds derived parameters from a tilde-free spec. For each segment both named values are
     * read from the node and combined as round(112 / (7 * (a + b)) * a), which equals round(16 * a
     * / (a + b)): with a = 1 and b = 3 that is 112 / 28 = 4, times 1, giving 4; with a = 3 and b =
     * 1 it gives 12. If both are 0 the product is NaN and Math.round returns 0.
     */
    private Map<String, String> generateAnAdditionalParameterMap(final NodeInst nodeInst, String lineParameters) {
        Map<String, String> transferMapParameteres = new HashMap<>();
        /*
         * lineParameters is like P1 P2 _PAR | P1 P2 _PAR | ...
         *
         * P1 and P2 are parameters of the block, _PAR gets the value computed from them
         */

        for (String parameterSetLine : lineParameters.split("\\|")) {
            // Each segment needs at least three single-space-separated tokens: two parameter
            // names, then the output name; the spaces around "|" are trimmed. A non-numeric
            // parameter value throws NumberFormatException.
            String parameterSet[] = parameterSetLine.trim().split(" ");
            double firstParameter = Double.parseDouble(CommonMethods.gettingParameterValueFromBlockByItsName(nodeInst, parameterSet[0]));
            double secondParameter = Double.parseDouble(CommonMethods.gettingParameterValueFromBlockByItsName(nodeInst, parameterSet[1]));

            // Math.round of a double returns a long, so the stored value is an integer string such
            // as 12, never 12.0.
            String result = String.valueOf(Math.round((112.0 / (7. * (firstParameter + secondParameter)) * firstParameter)));

            // A derived name repeated in a later segment overwrites the earlier result.
            transferMapParameteres.put(parameterSet[2], result);
        }

        return transferMapParameteres;
    }

    /**
     * Returns the keys of the first data file named prototype_part for this parameter value, with
     * -1 entries removed, or an empty list if no file matches; it throws when the file lists the
     * parameter but not this value.
     */
    public List<String> getKeysFromParameterAndValue(NodeInst node, int part,
            String parameter, String paramValue) {
        String name = node.getProto().getName();
        String fullName = name + "_" + String.valueOf(part);

        for (DataFile df : dataFilesList) {
            if (df.getBlockName().equals(fullName)) {
                return df.getKeysFromNameAndValue(parameter, paramValue);
            }
        }

        return new ArrayList<>();
    }

    /**
     * Infers parameter values from a set of keys: for every parameter of the matching data file,
     * the chosen value is one whose whole key list is contained in keys, preferring the longest
     * list. With values A:[101] and B:[101,102] and keys {101,102}, B wins because 2 > 1; with
     * keys {101} only A qualifies. Parameters with no fully contained value are left out.
     */
    public Map<String, String> getParametersAndValuesFromKeys(NodeInst node, int part,
            Set<String> keys) {
        Map<String, String> paramsAndValues = new TreeMap<>();
        String name = node.getProto().getName();
        String fullName = name + "_" + String.valueOf(part);

        // Unlike the other lookups this loop does not stop at the first match, so with duplicate
        // block names a later file can overwrite values chosen from an earlier one.
        for (DataFile df : dataFilesList) {
            if (df.getBlockName().equals(fullName)) {
                Map<String, Map<String, List<String>>> parametersToValuesMapping = df.parametersToValuesMapping;
                parametersToValuesMapping.forEach((param, valuesMap) -> {
                    // AtomicInteger serves as a mutable holder the lambda can update; it restarts
                    // at zero for each parameter. The comparison is strict, so among equally long
                    // matching lists the first one visited in the HashMap's unspecified order is
                    // kept.
                    AtomicInteger max = new AtomicInteger(0);
                    valuesMap.forEach((possibleValue, keysList) -> {
                        boolean all = true;
                        // Keys are compared as stored, so a list containing -1 matches only if
                        // keys also contains -1.
                        for (String key : keysList) {
                            if (!keys.contains(key)) {
                                all = false;
                                break;
                            }
                        }

                        if (all) {
                            if (keysList.size() > max.get()) {
                                max.set(keysList.size());
                                paramsAndValues.put(param, possibleValue);
                            }
                        }
                    });
                });
            }
        }
        return paramsAndValues;
    }

    public Map<String, String> getDefaultParameters(NodeInst node, int part) {
        Map<String, String> paramsAndValues = new TreeMap<>();
        String name = node.getProto().getName();
        String fullName = name + "_" + String.valueOf(part);

        for (DataFile df : dataFilesList) {
            if (df.getBlockName().equals(fullName)) {
                // Returns the DataFile's own map rather than a copy, so a caller that modifies it
                // changes the cached defaults; the no-match case returns a fresh empty map.
                return df.defaultParameters;
            }
        }
        return paramsAndValues;
    }

    /**
     * Scans the nodes of the block's equivalent cell for key nodes, those whose prototype name
     * equals Constants.getKey(), that CommonMethods.isClosedKey reports as closed for this block,
     * and collects each one's adr parameter as a local key. A block without an equivalent cell
     * yields an empty list.
     */
    public List<String> getClosedKeysFromBlock(NodeInst block) {
        List<String> listClosedKeys = new ArrayList<>();
        Cell equiv = block.getProtoEquivalent();

        if (equiv == null) {
            return listClosedKeys;
        }
        Iterator<NodeInst> keyItr = equiv.getNodes();
        while (keyItr.hasNext()) {
            NodeInst key = keyItr.next();
            // all closed keys, started in this block
            if (key.getProto().getName().equals(Constants.getKey())) {
                if (CommonMethods.isClosedKey(block, key)) {
                    // we have closed key
                    Iterator<Variable> varItr = key.getParameters();
                    // If a key node carries adr more than once, the last value read is used.
                    String parameterKey = null;
                    while (varItr.hasNext()) {
                        Variable variable = varItr.next();
                        if (variable.getTrueName().equals("adr")) {
                            parameterKey = variable.getObject().toString();
                        }
                    }

                    // A closed key node without adr means the stored structure is inconsistent, so
                    // the whole lookup aborts instead of skipping that key.
                    if (parameterKey == null) {
                        logger.error("There is no parameter {} in node {}", "adr", block.getName());
                        throw new HardFunctionalException("Structure is not correct. Please contact support team.",
                                "Ошибка при проверке внутреннней структуры данных. Свяжитесь со службой поддержки");
                    }

                    listClosedKeys.add(parameterKey);
                }
            }
        }

        return listClosedKeys;
    }

    /**
     * Same closed-key scan as getClosedKeysFromBlock, followed by keys chosen by each parameter of
     * the block itself. Unlike getInternalKeysFromNameAndParameters it expands no tilde specs,
     * adds no always-closed keys, and returns keys local, without address prefix or translation.
     */
    public List<String> getClosedKeysIncludingParametersFromBlock(NodeInst block, int part) {
        List<String> listClosedKeys = new ArrayList<>();
        Cell equiv = block.getProtoEquivalent();
        if (equiv == null) {
            return listClosedKeys;
        }

        Iterator<NodeInst> keyItr = equiv.getNodes();
        while (keyItr.hasNext()) {
            NodeInst key = keyItr.next();
            // all closed keys, started in this block
            if (key.getProto().getName().equals(Constants.getKey())) {
                if (CommonMethods.isClosedKey(block, key)) {
                    // we have closed key
                    Iterator<Variable> varItr = key.getParameters();
                    String parameterKey = null;
                    while (varItr.hasNext()) {
                        Variable variable = varItr.next();
                        if (variable.getTrueName().equals("adr")) {
                            parameterKey = variable.getObject().toString();
                        }
                    }

                    if (parameterKey == null) {
                        logger.error("There is no parameter {} in node {}", "adr", block.getName());
                        throw new HardFunctionalException("Structure is not correct. Please contact support team.",
                                "Ошибка при проверке внутреннней структуры данных. Свяжитесь со службой поддержки");
                    }

                    listClosedKeys.add(parameterKey);
                }
            }
        }

        // now we should add closed keys from parameters
        String name = block.getProto().getName();
        String fullName = name + "_" + String.valueOf(part);
        // Used only to check that a data file named prototype_part exists; the per-parameter
        // lookups below search the list again by the same name.
        DataFile data = null;
        for (DataFile df : dataFilesList) {
            if (df.getBlockName().equals(fullName)) {
                data = df;
                break;
            }
        }

        if (data == null) {
            return listClosedKeys;
        }

        // Parameters the data file does not list add nothing; a listed parameter whose value is
        // not in the file throws.
        Iterator<Variable> nodeIterator = block.getParameters();
        while (nodeIterator.hasNext()) {
            Variable parameterNode = nodeIterator.next();
            String trueName = parameterNode.getTrueName();
            String trueValue = parameterNode.getObject().toString();
            
            listClosedKeys.addAll(getKeysFromParameterAndValue(block, part, trueName, trueValue));
        }

        return listClosedKeys;
    }

    private boolean checkExistingDataFile(String name) {
        for (DataFile dataFile : dataFilesList) {
            if (dataFile.getBlockName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers check existence first, so reaching the throw means dataFilesList lacks the
     * name.
     */
    private List<String> getAlwaysClosedKeysForBlockWithName(String name) {
        for (DataFile dataFile : dataFilesList) {
            if (dataFile.getBlockName().equals(name)) {
                return dataFile.getAlwaysClosedKeys();
            }
        }
        logger.error("Possibly there is no dataFile with name {}", name);
        throw new HardFunctionalException("Structure is not correct. Please contact support team",
                "Ошибка при проверке внутреннней структуры данных. Свяжитесь со службой поддержки");
    }

    /**
     * Same search as getKeysFromParameterAndValue but given the full block name directly; no
     * matching file gives an empty list.
     */
    private List<String> getKeysUsingNodeAndParameterAndValue(String name, String nameParameter, String valueParameter) {
        for (DataFile dataFile : dataFilesList) {
            if (dataFile.getBlockName().equals(name)) {
                return dataFile.getKeysFromNameAndValue(nameParameter, valueParameter);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Parsed form of one block file; defaultParameters, alwaysClosedKeys and
     * parametersToValuesMapping are filled by readFile during construction.
     */
    public static class DataFile {

        private final String name;
        /**
         * Parameter name to the first value listed on its line marked with a leading exclamation
         * mark; parameters on unmarked lines get no default.
         */
        private final Map<String, String> defaultParameters = new TreeMap<>();
        private final List<String> alwaysClosedKeys = new ArrayList<>();
        /**
         * Parameter name, then value, then the keys that value selects; -1 entries are
         * placeholders that getKeysFromNameAndValue drops.
         */
        private final Map<String, Map<String, java.util.List<String>>> parametersToValuesMapping = new TreeMap<>();

        public DataFile(Path path) {
            // split takes a regular expression; for a file named BLK_2.txt the block name is
            // BLK_2, which must equal prototype name plus underscore plus part for lookups to find
            // it.
            name = path.getFileName().toString().split(".txt")[0];
            readFile(path);
        }

        private void readFile(Path path) {
            try (BufferedReader br = InputFactory.bufferedReader(path.toString())) {
                String strLine;
                // Every non-comment line must hold "'" or "#". Anything else, including a blank
                // line, throws.
                while ((strLine = br.readLine()) != null) {
                    // Any line containing an asterisk anywhere is skipped as a comment, even if it
                    // also holds a quote or a hash.
                    if (strLine.contains("*")) {
                        continue;
                    }

                    if (strLine.contains("'")) {
                        // Parameter line format: [!]name'value:key key; value:key ... Values are
                        // separated by exactly "; ". A value without ":" throws
                        // ArrayIndexOutOfBoundsException.
                        String[] parameterLine = strLine.split("'");
                        // Only the text between the first and second quote is parsed; for example
                        // !MODE'A:101 102; B:-1 gives MODE mapped to {A:[101, 102], B:[-1]} and,
                        // because of the exclamation mark, a default of A.
                        String allValues[] = parameterLine[1].split("; ");

                        // if it is default parameter
                        boolean important = parameterLine[0].startsWith("!");
                        if (important) {
                            parameterLine[0] = parameterLine[0].substring(1);
                        }

                        Map<String, List<String>> parameterAndKey = new HashMap<>();
                        for (String oneParam : allValues) {
                            String splitParam[] = oneParam.split(":");
                            String arrayKey[] = splitParam[1].split(" ");
                            
                            parameterAndKey.put(splitParam[0], Arrays.asList(arrayKey));
                            
                            // getting default parameters for file
                            if (important &&
                                    defaultParameters.get(parameterLine[0]) == null) {
                                // Only the first value on the line becomes the default, and a
                                // parameter already defaulted by an earlier line keeps that
                                // earlier default.
                                defaultParameters.put(parameterLine[0], splitParam[0]);
                            }
                        }

                        // A parameter repeated on a later line replaces the whole value table from
                        // the earlier one.
                        parametersToValuesMapping.put(parameterLine[0],parameterAndKey);
                    } else if (strLine.contains("#")) {
                        // Reached only for lines without a quote. Tokens are split on single
                        // spaces and the first token is skipped, so only the words after it are
                        // always-closed keys; a double space yields an empty token that is logged
                        // and still added.
                        String[] mainKey = strLine.split(" ");
                        for (int i = 1; i < mainKey.length; i++) {
                            if (mainKey[i].length() != 5 && mainKey[i].length() != 3) {
                                logger.error("Possible ERROR: (always)key is {} in block {}", mainKey[i], name);
                            }
                            alwaysClosedKeys.add(mainKey[i]);
                        }
                    } else {
                        logger.error("Error in line: {}", strLine);
                        throw new HardFunctionalException("Error in line " + strLine,
                                "Ошибка в строке " + strLine);
                    }
                }
            } catch (IOException ioe) {
                // Read failures, including a missing file, become HardFunctionalException; parse
                // errors inside the loop are not IOException and propagate as thrown.
                logger.error("No file {}", path);
                throw new HardFunctionalException("No file " + path.toString(),
                        "Не найден файл " + path.toString());
            }
        }
        
        public Map<String, java.util.Map<String, java.util.List<String>>> getParametersToValuesMapping(){
            return parametersToValuesMapping;
        }

        /**
         * Returns the keys for one parameter value with -1 placeholders dropped, so a value listed
         * only as -1 yields an empty list. An unknown parameter name also yields an empty list,
         * but a known name with an unknown value throws.
         */
        public List<String> getKeysFromNameAndValue(String nameParameter, String valueParameter) {
            if (parametersToValuesMapping.get(nameParameter) == null) {
                return new ArrayList<>();
            }
            Map<String, List<String>> parametersOfKeysMap = new HashMap<>(parametersToValuesMapping.get(nameParameter));

            if (parametersOfKeysMap.isEmpty()) {
                return new ArrayList<>();
            }

            List<String> listKeys = new ArrayList<>();
            List<String> keysForParam = parametersOfKeysMap.get(valueParameter);
            if (keysForParam == null) {
                logger.error("Parameter can not be extracted. Parameter {} with value {}", nameParameter, valueParameter);
                throw new HardFunctionalException("Parameter can not be extracted. Please contact support team.",
                        "Параметр не может быть извлечён. Свяжитесь со службой поддержки");
            }
            for (String oneKey : keysForParam) {
                if (oneKey.equals("-1")) {
                    continue;
                }
                listKeys.add(oneKey);
            }

            return listKeys;
        }

        public List<String> getAlwaysClosedKeys() {
            return alwaysClosedKeys;
        }

        public String getBlockName() {
            return name;
        }
    }

    /**
     * Reverse mapping for one block: from configuration keys already placed in the memory map,
     * works out which value each parameter of the DataFile takes and stores it in
     * paramsWithValues. The work happens once in the constructor; the result is then read through
     * getParamsWithValues.
     */
    public static class FilledDataFile {

        private final DataFile data;
        private final List<String> keys;
        private final Map<String, String> paramsWithValues = new TreeMap<>();

        public FilledDataFile(DataFile data, List<String> keys) {
            this.data = data;
            // The key list is copied, so later changes to the caller's list do not affect this
            // object.
            this.keys = new ArrayList<>(keys);
            fillMap();
        }

        public DataFile getDataFile() {
            return data;
        }

        private void fillMap() {
            if (keys.isEmpty()) {
                return;
            }

            // Only the first key's holding block is looked up, and its value serves as the address
            // for converting every key to an internal one.
            AbstractMap.SimpleEntry<String, String> entry =
                    MemoryMap.getInstance().getBlockHoldingKey(keys.get(0));
            String addr = entry.getValue();
            List<String> internalKeys =
                    keys.stream().map(key -> MemoryMap.getInstance().getInternalAddressForImport(addr, key)).
                    collect(Collectors.toList());
            System.out.println("Internal keys: " + internalKeys);

            Map<String, Map<String, List<String>>> parametersToValuesMapping = data.getParametersToValuesMapping();

            // selecting parameters for the given key
            System.out.println(parametersToValuesMapping);
            parametersToValuesMapping.forEach((param, vmap) -> {
                vmap.forEach((name, list) -> {
                    System.out.println(name + " " + list);

                    // Read once per value before any put below, so within one value the choice
                    // seen is the one left by earlier values.
                    String currentActiveChoice = getParamsWithValues().get(param);

                    // it means that this keys is configuration-independent
                    if (list.size() == 1 && list.get(0).equals("-1") && currentActiveChoice == null) {
                        // A value whose only key is -1 is taken as a fallback when nothing is
                        // chosen yet; its count of non -1 keys is zero, so any later value whose
                        // keys all match replaces it.
                        getParamsWithValues().put(param, name);
                    }

                    // Values whose keys are not all among the internal keys are ignored; -1
                    // entries are compared literally here.
                    if (!internalKeys.containsAll(list)) {
                        return;
                    }

                    if (currentActiveChoice == null) {
                        getParamsWithValues().put(param, name);
                    } else {
                        // there are several choices, we need to have maximum configuration.
                        // -1 is for any choice
                        System.out.println(parametersToValuesMapping.
                                get(param).get(currentActiveChoice).
                                stream().
                                filter(key -> !key.equals("-1")).
                                collect(Collectors.toList()));

                        System.out.println(parametersToValuesMapping.
                                get(param).get(currentActiveChoice).
                                stream().
                                filter(key -> !key.equals("-1")).
                                collect(Collectors.toList()).size());
                        // Replaces the current choice when this value's list is longer than the
                        // current choice's non -1 keys. With A:[101] and B:[101,102] both
                        // matching, B ends up chosen whichever comes first: after A, 1 < 2
                        // replaces it; after B, 2 < 1 fails and B stays.
                        if (parametersToValuesMapping.
                                get(param).get(currentActiveChoice).
                                stream().
                                filter(key -> !key.equals("-1")).
                                collect(Collectors.toList()).size() < list.size()) {
                            getParamsWithValues().put(param, name);
                        }
                    }
                });
            });
        }

        public Map<String, String> getParamsWithValues() {
            return paramsWithValues;
        }

        @Override
        public String toString() {
            // Shows the block name of the wrapped DataFile.
            return getDataFile().name;
        }
    }
}

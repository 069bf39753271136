/*
 * Gathers the configuration keys for a cell by chaining the inherited tune and internal key
 * lookups with FPGA keys and with filter keys read from files. One Set of used block names is
 * created per call and passed to every step that takes it, so later lookups can see what earlier
 * ones recorded. Filter keys come from two configured files, and the first file is cleaned after
 * it has been read.
 */
package com.sun.electric.tool.dcs.autotracing.PDC;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.autotracing.ExportInternalKeys;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExportInternalKeysPDC extends ExportInternalKeys {

    private static ExportInternalKeysPDC instancePDC;

    /**
     * The single instance is created on the first call and returned on every later one.
     */
    public static ExportInternalKeysPDC getExportInternalKeys() {
        if (instancePDC == null) {
            instancePDC = new ExportInternalKeysPDC();
        }
        return instancePDC;
    }


    @Override
    public List<String> getConfigurationKeys(Cell cell, Map<PortInst, String> addressMap) {
        Set<String> setOfUsedBlocks = new HashSet<>();
        // Keys are appended in a fixed order: tune keys, then internal keys, then FPGA keys, then
        // filter keys.
        List<String> configurationKeys = getTuneKeys(cell, setOfUsedBlocks);
        configurationKeys.addAll(instanceConfiguratonMap.getInternalConfigurationKeys(cell, addressMap, setOfUsedBlocks));
        configurationKeys.addAll(getFPGAKeys(cell, setOfUsedBlocks));
        configurationKeys.addAll(getFilterKeys());
        return configurationKeys;
    }

    private List<String> getFPGAKeys(Cell cell, Set<String> setOfUsedBlocks) {
        List<String> configKeys = new ArrayList<>();
        Iterator<NodeInst> nodeItr = cell.getNodes();
        while (nodeItr.hasNext()) {
            NodeInst ni = nodeItr.next();
            // Only the first node whose prototype name is exactly FPGA is used, under the name
            // FPGA_1 with index 1. A cell without such a node adds no keys.
            if (ni.getProto().getName().equals("FPGA")) {
                configKeys.addAll(instanceConfiguratonMap.getInternalKeysFromNameAndParameters(ni, "FPGA_1", 1, setOfUsedBlocks));
                break;
            }
        }
        return configKeys;
    }

    private List<String> getFilterKeys() {
        List<String> keys = new ArrayList<>();
        // Each line of the filter configuration becomes a key and is also printed to standard
        // output; a missing file is only logged.
        try (BufferedReader br = InputFactory.bufferedReader(PDCProjectConfiguration.getPDCConfiguration().PATH_TO_FILTER_CONFIG)) {
            br.lines().forEach(
                    line -> {
                        keys.add(line);
                        System.out.println("line is " + line);
                    });

        } catch (IOException ioe) {
            logger.error("There is no file with path {}", PDCProjectConfiguration.getPDCConfiguration().PATH_TO_FILTER_CONFIG);
        }

        // The filter configuration file is cleaned after reading, whether or not the read
        // succeeded. The general keys file is read but not cleaned.
        Accessory.cleanFile(PDCProjectConfiguration.getPDCConfiguration().PATH_TO_FILTER_CONFIG);
        try (BufferedReader br = InputFactory.bufferedReader(PDCProjectConfiguration.getPDCConfiguration().PATH_TO_FILTER_GENERAL_KEYS)) {
            br.lines().forEach(
                    line -> {
                        keys.add(line);
                    });
        } catch (IOException ioe) {
            logger.error("There is no file with path {}", PDCProjectConfiguration.getPDCConfiguration().PATH_TO_FILTER_GENERAL_KEYS);
        }
        return keys;
    }
}

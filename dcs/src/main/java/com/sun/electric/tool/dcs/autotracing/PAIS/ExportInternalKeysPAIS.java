/*
 * Builds the configuration keys of a PAIS cell through one shared instance that is made lazily.
 * The tune keys come first, and the inherited configuration map then appends the internal keys of
 * the connection elements. One set of used blocks is passed to both steps.
 */
package com.sun.electric.tool.dcs.autotracing.PAIS;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.dcs.autotracing.ExportInternalKeys;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExportInternalKeysPAIS extends ExportInternalKeys {

    private static ExportInternalKeysPAIS instancePAIS;

    /**
     * Made on the first call and returned on every later one.
     */
    public static ExportInternalKeysPAIS getExportInternalKeys() {
        if (instancePAIS == null) {
            instancePAIS = new ExportInternalKeysPAIS();
        }
        return instancePAIS;
    }

    @Override
    public List<String> getConfigurationKeys(Cell cell, Map<PortInst, String> addressMap) {
        // The same set goes to both calls below, in this order, so whatever the tune step puts in
        // it is seen by the internal-key step.
        Set<String> setOfUsedBlocks = new HashSet<>();
        List<String> configurationKeys = getTuneKeys(cell, setOfUsedBlocks);
        // Appends to the list that getTuneKeys returned, so that list must be modifiable.
        configurationKeys.addAll(instanceConfiguratonMap.getInternalConfigurationKeys(cell, addressMap, setOfUsedBlocks));
        return configurationKeys;
    }
}

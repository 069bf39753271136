/*
 * Keeps one lazily created, shared exporter that builds a cell's configuration key list by putting
 * tune keys first and internal instance keys after them.
 */
package com.sun.electric.tool.dcs.autotracing.PIKL;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.dcs.autotracing.ExportInternalKeys;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExportInternalKeysPIKL extends ExportInternalKeys
{

    private static ExportInternalKeysPIKL instancePIKL;

    public static ExportInternalKeysPIKL getExportInternalKeys()
    {
        if (instancePIKL == null)
        {
            instancePIKL = new ExportInternalKeysPIKL();
        }
        return instancePIKL;
    }

    @Override
    public List<String> getConfigurationKeys(Cell cell, Map<PortInst, String> addressMap) {
        // The same set goes to both calls, so whatever getTuneKeys records in it reaches the
        // internal key lookup.
        Set<String> setOfUsedBlocks = new HashSet();
        List<String> configurationKeys = getTuneKeys(cell, setOfUsedBlocks);
        // addAll extends the list returned by getTuneKeys in place, so that list must be
        // modifiable.
        configurationKeys.addAll(instanceConfiguratonMap.getInternalConfigurationKeys(cell, addressMap, setOfUsedBlocks));
        return configurationKeys;
    }
}

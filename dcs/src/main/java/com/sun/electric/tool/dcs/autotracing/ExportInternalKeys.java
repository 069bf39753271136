/*
 * Collects internal configuration keys for a cell by finding its core node and asking the shared
 * ConfigurationMap for that node's keys. A lazily created singleton stores the ConfigurationMap
 * once, when it is constructed. getConfigurationKeys starts a fresh set of used blocks on each
 * call and hands it to getTuneKeys, which does the scan.
 */
package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Data.ConfigurationMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportInternalKeys{
    protected static ExportInternalKeys instance;
    protected static final Logger logger = LoggerFactory.getLogger(ExportInternalKeys.class);
    protected static ConfigurationMap instanceConfiguratonMap;

    protected ExportInternalKeys(){
        instanceConfiguratonMap = ConfigurationMap.getConfiguratonMap();
    }

    /**
     * The first call builds the instance, and with it the ConfigurationMap reference that all
     * later calls share.
     */
    public static ExportInternalKeys getExportInternalKeys(){
        if(instance == null)
            instance = new ExportInternalKeys();
        return instance;
    }

   /**
    * Each call starts with an empty used-blocks set, so blocks marked in one call are not seen by
    * the next.
    */
   public List<String> getConfigurationKeys(Cell cell, Map<PortInst, String> addressMap){
       Set<String> setOfUsedBlocks = new HashSet<String>();
       return getTuneKeys(cell, setOfUsedBlocks);
    }

    protected List<String> getTuneKeys(Cell cell, Set<String> setOfUsedBlocks) {
        List<String> configKeys = new ArrayList<String>();

        // The order in which the cell yields its nodes decides which node is used when several
        // match.
        for(Iterator it = cell.getNodes(); it.hasNext();){
            NodeInst ni = (NodeInst) it.next();

            // Only the first node whose prototype name starts with the core name (so the "_AC"
            // core too) contributes keys. If no node matches, the result is an empty list.
            if(ni.getProto().getName().startsWith(ConfigurationManager.getCoreName())){
                configKeys.addAll(instanceConfiguratonMap.getInternalKeysFromNameAndParameters(ni, "", 1, setOfUsedBlocks));
                break;
            }
        }

        return configKeys;
    }
}

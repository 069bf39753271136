/*
 * Keeps one lazily created, shared helper for autotracing. Its writeResults turns the current
 * cell's analog configuration export into a sorted list of numeric addresses with no duplicates,
 * one per line. Its fullReset clears the inherited routing state and reseeds the address map from
 * the initial one.
 */
package com.sun.electric.tool.dcs.autotracing.PIKL;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Exceptions.StepFailedException;
import com.sun.electric.tool.dcs.Scripts.ExportKeys;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.dcs.autotracing.AuxilaryAutotracing;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;

public class AuxilaryAutotracingPIKL extends AuxilaryAutotracing
{

    private static AuxilaryAutotracingPIKL instancePIKL;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AuxilaryAutotracingPIKL getAuxilaryAutotracing()
    {
        if (instancePIKL == null)
        {
            instancePIKL = new AuxilaryAutotracingPIKL();
        }
        return instancePIKL;
    }
    
    /**
     * Returns true for any input without reading its arguments.
     */
    @Override
    public boolean startAutotracing(Cell cell, List<NodeInst> startingNodes, Queue<Network> netQueue)
    {
        return true;
    }

    @Override
    public StringBuilder writeResults()
    {
        // Collects the unique, sorted numeric addresses of the current cell's analog configuration keys.
        StringBuilder s = new StringBuilder();
        // The export comes from the user interface's current cell, not from a cell passed in, and
        // its text holds one key per line.
        String keypikl = new ExportKeys.AnalogConfigExport().getAnalogConfig(Job.getUserInterface().getCurrentCell()).toString();
        String[]keypiklmas = keypikl.split("\n");
        List<Integer> listKey = new ArrayList();
        for (String key: keypiklmas) {
            // Blank lines are skipped. Any other line may translate to several addresses, and each
            // one must parse as an integer, or Integer.valueOf throws NumberFormatException.
            if (!key.equals("")) {
                for (String originalKey : Translator.getGeneralTrueAddress(key)) {
                    listKey.add(Integer.valueOf(originalKey));
                }
            }
        }
        // If there are no keys, the builder is returned empty.
        if (listKey.size() > 0) {
            // The HashSet drops duplicates and the sort then puts the values in ascending order,
            // so addresses 7, 3, 7 become "3\n7\n".
            Set<Integer> setKey = new HashSet(listKey);
            listKey = new ArrayList(setKey);
            Collections.sort(listKey);
            for (Integer key : listKey) {
                s.append(key.toString()).append("\n");
            }
        }
        return s;
    }

    @Override
    protected void routeOneNetwork(Network net, ITraceable nogg) throws StepFailedException
    {
    }

    @Override
    protected void fullReset()
    {
        isFilterUsed = false;
        // A new map is filled with the entries of state.initAddressMap, so adding or removing
        // entries here leaves the initial map's own entries as they were.
        addressMap = new HashMap();
        addressMap.putAll(state.initAddressMap);
        // The other collections are replaced with empty ones, so no histories, free PAMs, keys,
        // parasitics or balanced networks carry over past a reset.
        historiesMap = new TreeMap<>();
        freePAMs = new HashSet();
        configurationKeys = new ArrayList();
        parasiticsList = new ArrayList();
        balancedNetworks = new TreeMap();
    }

}

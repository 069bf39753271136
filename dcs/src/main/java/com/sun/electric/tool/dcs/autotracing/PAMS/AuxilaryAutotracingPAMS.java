/*
 * Gives PAMS an autotracing that routes nothing: starting reports success at once, and routing a
 * network does nothing. Of the three overrides, only the reset of the inherited routing state has
 * any effect.
 */
package com.sun.electric.tool.dcs.autotracing.PAMS;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.dcs.Exceptions.StepFailedException;
import com.sun.electric.tool.dcs.autotracing.AuxilaryAutotracing;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;

public class AuxilaryAutotracingPAMS extends AuxilaryAutotracing {

    @Override
    public boolean startAutotracing(Cell cell, List<NodeInst> startingNodes, Queue<Network> netQueue) {
        // Does no tracing here and always reports success.
        return true;
    }

    @Override
    protected void routeOneNetwork(Network net, ITraceable nogg) throws StepFailedException {
    }

    @Override
    protected void fullReset() {
        // Each piece of routing state is replaced with a new empty collection. The address map is
        // then refilled from the shared state's initial address map, so a run starts from the
        // cell's first addresses.
        isFilterUsed = false;
        addressMap = new HashMap<>();
        addressMap.putAll(state.initAddressMap);
        historiesMap = new TreeMap<>();
        freePAMs = new HashSet<>();
        configurationKeys = new ArrayList<>();
        parasiticsList = new ArrayList<>();
        balancedNetworks = new TreeMap<>();
    }
}

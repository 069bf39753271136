/*
 * Runs as a CHANGE job. It reads the active blocks of the configuration at configPath through
 * ProjectRecovery and keeps only their addresses. It then checks each node of the cell against
 * those addresses, using the parameter named by Constants.getNameParameterUniq(). Building the job
 * queues it, so callers only construct it and never call startJob themselves.
 */
package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.Service.ProjectRecovery.ProjectRecovery;
import com.sun.electric.tool.user.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Deletes from a chip cell the blocks that the configuration does not use. Blocks are known by
 * their unique address; nodes without one are kept. The constructor starts the job.
 */
public class DeleteUnusedPart extends Job {

    private final Cell cell;
    private final String configPath;

    public DeleteUnusedPart(Cell cell, String configPath) {
        super("Delete Unused Part", User.getUserTool(), Type.CHANGE, null, null, Priority.USER);
        this.cell = cell;
        this.configPath = configPath;
        this.startJob();
    }

    @Override
    public boolean doIt() {
        // The addresses go into a set, so each node's check is a hash lookup, and active blocks
        // that share an address collapse into one entry.
        Set<String> active = new ProjectRecovery(configPath).getActiveBlocks().stream()
                .map(ProjectRecovery.ActiveBlock::getAddr)
                .collect(Collectors.toSet());
        // Nodes are first gathered and only killed after the loop, so the cell is not changed
        // while its node iterator is still open.
        List<NodeInst> unused = new ArrayList<>();
        Iterator<NodeInst> nodeItr = cell.getNodes();
        while (nodeItr.hasNext()) {
            NodeInst node = nodeItr.next();
            String uniq = CommonMethods.gettingParameterValueFromBlockByItsName(node, Constants.getNameParameterUniq());
            // A null value means the node has no such parameter, so it stays; an empty
            // configuration deletes every node that does have one.
            if (uniq != null && !active.contains(uniq)) {
                unused.add(node);
            }
        }
        for (NodeInst node : unused) {
            node.kill();
        }
        return true;
    }
}

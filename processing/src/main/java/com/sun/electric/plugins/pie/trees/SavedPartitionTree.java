package com.sun.electric.plugins.pie.trees;

/**
 * The partition tree saved from the netlist comparison of a cell.
 */
public class SavedPartitionTree {
}

package com.sun.electric.tool.dcs.autotracing.Interfaces;

import com.sun.electric.tool.dcs.Data.BlockMap;

/**
 * A graph of the chip in which paths between block ports are searched.
 * Markers are the objects (networks) that occupy vertices of found paths.
 */
public interface ITraceable {

    /**
     * Shortest path from one block port to another.
     *
     * @param from   reference of the starting port.
     * @param to     reference of the ending port, a null address means any free block of this type.
     * @param isTest if true nothing is recorded.
     * @param marker object which occupies the vertices of the path.
     * @return found path or null if there is no path.
     */
    DeikstraResponse getConfigurationPath(BlockMap.BlockReference from, BlockMap.BlockReference to, boolean isTest, Object marker);

    /**
     * Path whose number of keys is the shortest one plus extraKeys.
     *
     * @return found path or null if there is no such path.
     */
    DeikstraResponse getConfigurationPath(BlockMap.BlockReference from, BlockMap.BlockReference to, int extraKeys, boolean isTest, Object marker);

    /**
     * Shortest path which may go through vertices of other markers; those markers are released
     * and returned by DeikstraResponse.getBrokenNetworks().
     */
    DeikstraResponse getCriticalConfigurationPath(BlockMap.BlockReference from, BlockMap.BlockReference to, Object marker);

    /**
     * Applies (true) or drops (false) the paths recorded since the last call.
     */
    void applyChanges(boolean apply);

    /**
     * Releases all vertices occupied by marker.
     */
    void restoreVertecesByMarker(Object marker);

    /**
     * Copy of the graph; with keepState false the copy has no occupied vertices and no used addresses.
     */
    ITraceable copySelf(boolean keepState);

    /**
     * The element with this address can not be taken as a free block.
     */
    void setElementAsUsed(String address);

    /**
     * Makes unusable the chain of the given element (if not null) and the vertices joined by the key.
     */
    void deleteChainByChainElementOrKey(String chainElement, String key);
}

package com.sun.electric.tool.dcs.autotracing.Interfaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A path found in the chip graph.
 */
public class DeikstraResponse {
    private final List<String> keysList;
    private final List<ConnectionHistory> connectionHistories;
    private final String capacity;
    private final String nextElementName;
    private final String nextElementAddr;
    private final String nextElementPort;
    private final List<Object> brokenNetworks = new ArrayList<>();

    public DeikstraResponse(List<String> keysList, List<ConnectionHistory> connectionHistories, String capacity,
                            String nextElementName, String nextElementAddr, String nextElementPort) {
        this.keysList = keysList;
        this.connectionHistories = connectionHistories;
        this.capacity = capacity;
        this.nextElementName = nextElementName;
        this.nextElementAddr = nextElementAddr;
        this.nextElementPort = nextElementPort;
    }

    /**
     * @return keys of the path: address of the connection element and local key, e.g. "69274".
     */
    public List<String> getKeysList() {
        return keysList;
    }

    /**
     * @return one history per connection element crossed by the path.
     */
    public List<ConnectionHistory> getConnectionHistories() {
        return connectionHistories;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getNextElementName() {
        return nextElementName;
    }

    public String getNextElementAddr() {
        return nextElementAddr;
    }

    public String getNextElementPort() {
        return nextElementPort;
    }

    /**
     * @return markers whose paths were released to let this path through.
     */
    public List<Object> getBrokenNetworks() {
        return brokenNetworks;
    }

    @Override
    public String toString() {
        return nextElementName + "." + nextElementAddr + "." + nextElementPort + " " + keysList;
    }

    /**
     * Keys closed in one connection element.
     */
    public static class ConnectionHistory {
        private final List<String> keyList;

        public ConnectionHistory(List<String> keyList) {
            this.keyList = keyList;
        }

        public List<String> getKeyList() {
            return Collections.unmodifiableList(keyList);
        }
    }
}

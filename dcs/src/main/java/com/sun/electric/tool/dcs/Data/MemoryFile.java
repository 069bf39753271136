package com.sun.electric.tool.dcs.Data;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemoryFile {
    private static final Logger logger = LoggerFactory.getLogger(MemoryFile.class);

    final Map<String, List<String>> dependencyMap = new TreeMap<>();

    void addDependency(String keyAddress, List<String> valueAddress){
        dependencyMap.put(keyAddress,valueAddress);
    }

    public List<String> getDependency(String keyAddress){
        return dependencyMap.get(keyAddress);
    }

    /**
     * Reverse lookup: returns the first key, in ascending key order, whose address list contains
     * keyAddress, or null when no list contains it.
     */
    public String getImportDependency(String keyAddress){
        for (String internalAddress : dependencyMap.keySet()){
            for (String trueAddress : dependencyMap.get(internalAddress)){
                if (trueAddress.equals(keyAddress)) { //may be important to add able to single out few trueAddresses
                return internalAddress;
                }
            }
        }
        return null;
    }

    @Override
    public String toString(){
        return dependencyMap.toString();
    }
}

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
        for (String test : dependencyMap.keySet()){
            for (String tst1 : dependencyMap.get(test)){
                if (tst1.equals(keyAddress)) { //may be important to add able to single out few trueAddresses
                return test;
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

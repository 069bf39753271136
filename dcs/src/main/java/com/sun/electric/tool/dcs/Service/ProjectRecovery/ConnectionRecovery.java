/*
 * Works out which external vertices of one block's local connection graph end up joined, given the
 * keys that are closed in that block. The constructor reads the graph file named for the current
 * configuration, where each line maps a key to the two vertices that key would connect. addKey
 * then merges those two vertices in a disjoint-set structure. getLinks reports every pair of
 * external vertices that share a set, qualified with the graph name and block address. All keys
 * must be added before getLinks is called, since links reflect only the unions made so far.
 */
package com.sun.electric.tool.dcs.Service.ProjectRecovery;

import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Configurations.IConfigurable;
import com.sun.electric.tool.dcs.Configurations.PAISProjectConfiguration;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.autotracing.LowLevel.Vertex;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConnectionRecovery {

    /**
     * Prefix parts placed in front of every vertex name that getLinks returns.
     */
    private final String graphName;
    private final String address;
    private final DisjointSetUnion<String> dsu = new DisjointSetUnion<>();
    private final Map<String, Vertex> verts = new HashMap<>();
    /**
     * Maps each key to the pair of vertex labels it joins; if a key repeats in the file, the last
     * line's pair wins.
     */
    private final Map<String, AbstractMap.SimpleEntry<String, String>> entryMap = new HashMap<>();

    public ConnectionRecovery(String graphName, String addr, String nameOfConnectionGraph) {
        this.graphName = graphName;
        this.address = addr;
        init(nameOfConnectionGraph);
    }

    private void init(String nameOfConnectionGraph) {
        IConfigurable configuration = ConfigurationManager.getCurrentConfiguration();
        if(configuration instanceof PAISProjectConfiguration) {
            PAISProjectConfiguration project = (PAISProjectConfiguration)configuration;
            // Both configuration branches parse the file the same way; any other configuration is
            // rejected.
            try (BufferedReader br = InputFactory.bufferedReader(project.getPathTo(nameOfConnectionGraph))){
                br.lines().forEach(
                    line -> {
                        // Expects lines like "K1:a b", which split into key K1 and vertices a and
                        // b; a line without a colon, or with only one vertex, throws
                        // ArrayIndexOutOfBoundsException out of the forEach.
                        String[] split = line.split(":");
                        String[] locVerts = split[1].split(" ");
                        String key = split[0];
                        String vert1 = locVerts[0];
                        String vert2 = locVerts[1];
                        entryMap.put(key, new AbstractMap.SimpleEntry<>(vert1, vert2));
                        addVertex(vert1);
                        addVertex(vert2);
                    }
                );
            } catch (IOException ex) {
                // A read failure is only shown to the user, so construction continues with
                // whatever part of the graph was loaded.
                Accessory.showMessage("Initialization of local graph is broken");
            }
        } else if(configuration instanceof PDCProjectConfiguration) {
            PDCProjectConfiguration project = (PDCProjectConfiguration)configuration;
            try (BufferedReader br = InputFactory.bufferedReader(project.getPathTo(nameOfConnectionGraph))){
                br.lines().forEach(
                    line -> {
                        String[] split = line.split(":");
                        String[] locVerts = split[1].split(" ");
                        String key = split[0];
                        String vert1 = locVerts[0];
                        String vert2 = locVerts[1];
                        entryMap.put(key, new AbstractMap.SimpleEntry<>(vert1, vert2));
                        addVertex(vert1);
                        addVertex(vert2);
                    }
                );
            } catch (IOException ex) {
                Accessory.showMessage("Initialization of local graph is broken");
            }
        } else {
            throw new UnsupportedOperationException("Not supported for other circuits than PAIS");
        }
            
    }

    /**
     * The key must exist in the loaded graph, otherwise entry is null and this throws; a key whose
     * vertices are already joined changes nothing.
     */
    public void addKey(String key) {
        AbstractMap.SimpleEntry<String, String> entry = entryMap.get(key);
        System.out.println("Union " + entry.getKey() + " and " + entry.getValue());
        dsu.union(entry.getKey(), entry.getValue());
    }

    /**
     * Example: with external vertices a, b, c and only a and b unioned, this yields one link
     * (G.addr.a, G.addr.b); if all three share a set, it emits three, one per unordered pair.
     * Vertices never unioned count as singletons, because find creates them on demand.
     */
    public List<AbstractMap.SimpleEntry<String, String>> getLinks() {
        List<Vertex> globVerts = verts.values().stream()
                .filter(v -> v.isExternal())
                .collect(Collectors.toList());
        List<AbstractMap.SimpleEntry<String, String>> links = new ArrayList<>();
        for (int i = 0; i < globVerts.size(); i++) {
            for (int j = i + 1; j < globVerts.size(); j++) {
                if (dsu.find(globVerts.get(i).getContext()).equals(dsu.find(globVerts.get(j).getContext()))) {
                    String v1 = graphName + "." + address + "." + globVerts.get(i).getContext();
                    String v2 = graphName + "." + address + "." + globVerts.get(j).getContext();
                    links.add(new AbstractMap.SimpleEntry<>(v1, v2));
                }
            }
        }
        return links;
    }

    /**
     * Deduplicates by the vertex's context rather than the raw label, and returns whether a new
     * vertex was stored.
     */
    private boolean addVertex(String label) {
        Vertex vert = new Vertex(label);
        if (verts.get(vert.getContext()) == null) {
            verts.put(vert.getContext(), vert);
            return true;
        } else {
            return false;
        }
    }

}

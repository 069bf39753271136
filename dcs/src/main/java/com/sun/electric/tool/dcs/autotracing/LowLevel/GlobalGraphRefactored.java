/*
 * Builds a chip graph from the global-graph file: each line becomes one chain vertex, and each
 * connection element found in the chains adds the edges of its template file between chain
 * vertices or its own internal vertices. A search collects the chain vertices that match the
 * "from" and "to" references and runs either Dijkstra or a bounded depth-first search for an exact
 * key count. makeResponse puts the path's vertices into pendingMarks, and applyChanges then moves
 * them to marks or drops them. Vertex ownership, deleted vertices and used addresses belong to
 * each instance, while copies made by copySelf share the structure.
 */
package com.sun.electric.tool.dcs.autotracing.LowLevel;

import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Configurations.IConfigurable;
import com.sun.electric.tool.dcs.Data.BlockMap;
import com.sun.electric.tool.dcs.Exceptions.BalanceFailedException;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.Service.Translator;
import com.sun.electric.tool.dcs.autotracing.Interfaces.DeikstraResponse;
import com.sun.electric.tool.dcs.autotracing.Interfaces.ITraceable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Graph of the chip: vertices are the chains of the global graph (global.trc, one chain per line,
 * elements "Name.Addr.Port" separated by spaces) and the internal vertices of connection
 * elements; edges are the keys of connection elements (files "KEY:V1 V2", the key of the edge is
 * Addr + KEY). A path costs one per key.
 */
public class GlobalGraphRefactored implements ITraceable {

    private static final Logger logger = LoggerFactory.getLogger(GlobalGraphRefactored.class);
    /**
     * Extra cost of a vertex taken from another network by a critical search.
     */
    private static final int CRITICAL_PENALTY = 1000;
    /**
     * Steps of the search for a path of given length before balancing gives up.
     */
    private static final int BALANCE_STEPS = 200000;
    /**
     * makeResponse replaces the leading "1" of this string with the number of chains on the path.
     */
    private static final String DEFAULT_CAPACITY = "1e-15";

    /**
     * Only returned by toString.
     */
    private final String name;
    /**
     * The same structure object is passed to every copy made by copySelf, so vertices and edges
     * are shared between copies.
     */
    private final GlobalGraphStructure structure;
    /**
     * Order of neighbours is shuffled with it in copies, so that a new attempt can find other paths.
     */
    private final Random random;
    /**
     * Committed owner of each vertex; getOwner checks pendingMarks first.
     */
    private final Map<Vertex, Object> marks = new HashMap<>();
    /**
     * Owners written by makeResponse since the last applyChanges call.
     */
    private final Map<Vertex, Object> pendingMarks = new HashMap<>();
    /**
     * Vertices in this set are never entered by any search, critical ones included.
     */
    private final Set<Vertex> deletedVerts = new HashSet<>();
    /**
     * Addresses of path targets; they are skipped only when the target reference has no address
     * pattern.
     */
    private final Set<String> usedAddresses = new HashSet<>();

    /**
     * The factory passes a null Random, so getEdges keeps the file order; only copies shuffle
     * their edges.
     */
    private GlobalGraphRefactored(String name, GlobalGraphStructure structure, Random random) {
        this.name = name;
        this.structure = structure;
        this.random = random;
    }

    public GlobalGraphStructure getStructure() {
        return structure;
    }

    public static class GlobalFactory {

        /**
         * @param name name of the graph.
         * @return new graph of the current configuration.
         */
        public static ITraceable createGlobalGraph(String name) {
            IConfigurable configuration = ConfigurationManager.getCurrentConfiguration();
            // The file path comes from the configuration entry "global graph".
            return createGlobalGraphFromFile(name, new File(configuration.getPathTo("global graph")));
        }

        /**
         * Reads the chains of globalFile and the graphs of the connection elements they contain.
         */
        public static GlobalGraphRefactored createGlobalGraphFromFile(String name, File globalFile) {
            GlobalGraphStructure structure = new GlobalGraphStructure();
            try (BufferedReader br = InputFactory.bufferedReader(globalFile)) {
                String line;
                while ((line = br.readLine()) != null) {
                    Vertex vert = new Vertex(line);
                    Chain chain = new Chain(line);
                    structure.getVertMap().put(line, vert);
                    structure.getChainMap().put(vert, chain);
                    for (Chain.ChainElement element : chain.getChainElements()) {
                        // If two lines contain the same element, the later line's vertex replaces
                        // the earlier one in elementMap.
                        structure.getElementMap().put(element.getContext(), vert);
                    }
                }
            } catch (IOException ex) {
                logger.error("Global graph file {} can not be read", globalFile, ex);
                throw new HardFunctionalException("Global graph file can not be read: " + globalFile,
                        "Не удалось прочитать файл глобального графа: " + globalFile);
            }
            IConfigurable configuration = ConfigurationManager.getCurrentConfiguration();
            List<String> connectionNames = Arrays.asList(configuration.getConnectionElementNames());
            // Collects each "Name.Addr" once, so every connection element instance gets its
            // template edges only once, even when several of its ports appear in chains.
            Set<String> connectionElements = new LinkedHashSet<>();
            for (Chain chain : structure.getChainMap().values()) {
                for (Chain.ChainElement element : chain.getChainElements()) {
                    if (connectionNames.contains(element.getName())) {
                        connectionElements.add(element.getName() + "." + element.getGlobalAddr());
                    }
                }
            }
            // Templates are cached by element name, so each template file is read only once per
            // build.
            Map<String, List<String>> templates = new HashMap<>();
            for (String element : connectionElements) {
                String[] split = element.split("\\.");
                List<String> template = templates.get(split[0]);
                if (template == null) {
                    template = readTemplate(configuration.getPathTo(split[0]));
                    templates.put(split[0], template);
                }
                for (String line : template) {
                    String[] keySplit = line.split(":");
                    // A template line without ":" or with fewer than two labels after it makes
                    // this indexing throw ArrayIndexOutOfBoundsException.
                    String[] verts = keySplit[1].split(" ");
                    Vertex vert1 = getTemplateVertex(structure, element, verts[0]);
                    Vertex vert2 = getTemplateVertex(structure, element, verts[1]);
                    // The key is the element address followed by the template key; for example,
                    // address "12" and key "5" give "125".
                    String key = split[1] + keySplit[0];
                    // Edges are added in both directions, which makes the graph undirected. Each
                    // edge keeps its "Name.Addr" element so that makeResponse can group keys into
                    // connection histories.
                    vert1.edges.add(new Vertex.Edge(key, element, vert2));
                    vert2.edges.add(new Vertex.Edge(key, element, vert1));
                }
            }
            return new GlobalGraphRefactored(name, structure, null);
        }

        private static List<String> readTemplate(String path) {
            List<String> lines = new ArrayList<>();
            try (BufferedReader br = InputFactory.bufferedReader(path)) {
                String line;
                while ((line = br.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException ex) {
                logger.error("Graph of connection element {} can not be read", path, ex);
                throw new HardFunctionalException("Graph of connection element can not be read: " + path,
                        "Не удалось прочитать граф коммутационного элемента: " + path);
            }
            return lines;
        }

        /**
         * An external vertex of the element is the chain holding "Name.Addr.Vertex", an internal one
         * (or a port without chain) belongs to the element only.
         */
        private static Vertex getTemplateVertex(GlobalGraphStructure structure, String element, String label) {
            String context = element + "." + label;
            Vertex vert = structure.getElementMap().get(context);
            if (vert != null) {
                return vert;
            }
            // computeIfAbsent returns the same internal vertex for every template line of this
            // element that uses the label, so those lines connect through it.
            return structure.getInternalVertMap().computeIfAbsent(context, Vertex::new);
        }
    }

    //------------------------------SEARCH------------------------------//

    @Override
    public DeikstraResponse getConfigurationPath(BlockMap.BlockReference from, BlockMap.BlockReference to, boolean isTest, Object marker) {
        Path path = findShortestPath(from, to, false, marker);
        if (path == null) {
            return null;
        }
        return makeResponse(path, isTest, marker);
    }

    @Override
    public DeikstraResponse getConfigurationPath(BlockMap.BlockReference from, BlockMap.BlockReference to, int extraKeys, boolean isTest, Object marker) {
        // The shortest path is computed only for its key count and is never recorded; only the
        // path that is returned gets marked.
        Path shortest = findShortestPath(from, to, false, marker);
        if (shortest == null) {
            return null;
        }
        if (extraKeys == 0) {
            return makeResponse(shortest, isTest, marker);
        }
        // For example, a shortest path of 4 keys with extraKeys 2 searches for a path of exactly 6
        // keys. This search may throw BalanceFailedException instead of returning null.
        Path path = findPathOfLength(from, to, shortest.keys.size() + extraKeys, marker);
        if (path == null) {
            return null;
        }
        return makeResponse(path, isTest, marker);
    }

    @Override
    public DeikstraResponse getCriticalConfigurationPath(BlockMap.BlockReference from, BlockMap.BlockReference to, Object marker) {
        Path path = findShortestPath(from, to, true, marker);
        if (path == null) {
            return null;
        }
        // Owners are taken from every path vertex, sources included, because a critical search
        // does not skip occupied sources. The LinkedHashSet keeps the order of first appearance
        // and skips the caller's own marker.
        Set<Object> broken = new LinkedHashSet<>();
        for (Vertex vert : path.verts) {
            Object owner = getOwner(vert);
            if (owner != null && !owner.equals(marker)) {
                broken.add(owner);
            }
        }
        for (Object net : broken) {
            logger.info("Critical path breaks {}", net);
            // Each broken network loses all of its vertices, committed and pending, not only the
            // ones on this path.
            restoreVertecesByMarker(net);
        }
        // A critical path is always recorded, since isTest is passed as false.
        DeikstraResponse response = makeResponse(path, false, marker);
        response.getBrokenNetworks().addAll(broken);
        return response;
    }

    @Override
    public void applyChanges(boolean apply) {
        if (apply) {
            // Pending owners override any committed owner of the same vertex.
            marks.putAll(pendingMarks);
        }
        pendingMarks.clear();
    }

    @Override
    public void restoreVertecesByMarker(Object marker) {
        // Removing through the values view deletes the map entries. Markers are compared with
        // equals.
        marks.values().removeIf(m -> m.equals(marker));
        pendingMarks.values().removeIf(m -> m.equals(marker));
    }

    @Override
    public ITraceable copySelf(boolean keepState) {
        // The new Random makes the copy shuffle neighbour order, so a repeated search can take
        // other paths. deletedVerts is copied even when keepState is false.
        GlobalGraphRefactored copy = new GlobalGraphRefactored(name, structure, new Random());
        copy.deletedVerts.addAll(deletedVerts);
        if (keepState) {
            copy.marks.putAll(marks);
            copy.pendingMarks.putAll(pendingMarks);
            copy.usedAddresses.addAll(usedAddresses);
        }
        return copy;
    }

    @Override
    public void setElementAsUsed(String address) {
        usedAddresses.add(address);
    }

    @Override
    public void deleteChainByChainElementOrKey(String chainElement, String key) {
        if (chainElement != null) {
            // An unknown element name is ignored; a known one disables its whole chain vertex.
            Vertex vert = structure.getElementMap().get(chainElement);
            if (vert != null) {
                deletedVerts.add(vert);
            }
        }
        if (key == null || key.isEmpty()) {
            return;
        }
        // Scans every edge of every vertex, so each undirected edge is checked from both ends. The
        // key is compared with "$" removed, and also as a substring of the translated edge key;
        // both ends of each matching edge are deleted.
        for (Vertex vert : getAllVertices()) {
            for (Vertex.Edge edge : vert.edges) {
                String edgeKey = edge.key.replace("$", "");
                if (edgeKey.equals(key) || Translator.getGeneralTrueAddress(edge.key).contains(key)) {
                    deletedVerts.add(vert);
                    deletedVerts.add(edge.target);
                }
            }
        }
    }

    private List<Vertex> getAllVertices() {
        List<Vertex> verts = new ArrayList<>(structure.getVertMap().values());
        verts.addAll(structure.getInternalVertMap().values());
        return verts;
    }

    private Object getOwner(Vertex vert) {
        Object owner = pendingMarks.get(vert);
        // A pending owner wins over the committed owner of the same vertex.
        return owner != null ? owner : marks.get(vert);
    }

    private boolean isFree(Vertex vert, Object marker) {
        if (deletedVerts.contains(vert)) {
            return false;
        }
        Object owner = getOwner(vert);
        // A vertex owned by the same marker counts as free, so a net can reuse its own vertices.
        return owner == null || owner.equals(marker);
    }

    /**
     * Elements of chains matching the reference. With freeOnly, elements whose address is used
     * are skipped when the reference has no address.
     */
    private Map<Vertex, Chain.ChainElement> getMatchingElements(BlockMap.BlockReference ref, boolean freeOnly) {
        // putIfAbsent keeps only the first matching element of each chain vertex.
        Map<Vertex, Chain.ChainElement> result = new LinkedHashMap<>();
        for (Map.Entry<Vertex, Chain> entry : structure.getChainMap().entrySet()) {
            for (Chain.ChainElement element : entry.getValue().getChainElements()) {
                if (!matches(ref.getNamePattern(), element.getName()) || !matches(ref.getPortPattern(), element.getPort())) {
                    continue;
                }
                // An explicit address pattern bypasses the used-address check, so a used element
                // can still be reached by naming its address. Sources are requested with freeOnly
                // false.
                if (ref.getAddrPattern() != null) {
                    if (!matches(ref.getAddrPattern(), element.getGlobalAddr())) continue;
                } else if (freeOnly && usedAddresses.contains(element.getGlobalAddr())) {
                    continue;
                }
                result.putIfAbsent(entry.getKey(), element);
            }
        }
        return result;
    }

    private static boolean matches(Pattern pattern, String text) {
        // A null pattern accepts any text; otherwise the whole text must match.
        return pattern == null || pattern.matcher(text).matches();
    }

    private List<Vertex.Edge> getEdges(Vertex vert) {
        // A factory-built graph keeps a fixed edge order; a copy reshuffles the edges on every
        // call.
        if (random == null) {
            return vert.edges;
        }
        List<Vertex.Edge> edges = new ArrayList<>(vert.edges);
        Collections.shuffle(edges, random);
        return edges;
    }

    /**
     * Dijkstra from the vertices of "from" to the nearest vertex of "to". Vertices of other
     * markers are passed only by a critical search, at a high cost.
     */
    private Path findShortestPath(BlockMap.BlockReference from, BlockMap.BlockReference to, boolean critical, Object marker) {
        Map<Vertex, Chain.ChainElement> sources = getMatchingElements(from, false);
        Map<Vertex, Chain.ChainElement> targets = getMatchingElements(to, true);
        Map<Vertex, Integer> dist = new HashMap<>();
        Map<Vertex, Vertex.Edge> prevEdge = new HashMap<>();
        Map<Vertex, Vertex> prevVert = new HashMap<>();
        Map<Vertex, Chain.ChainElement> startElement = new HashMap<>();
        // Entries are {distance, insertion order, index into index}. Equal distances are ordered
        // by insertion, so with a fixed edge order the same inputs give the same path.
        PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        List<Vertex> index = new ArrayList<>();
        long order = 0;
        for (Map.Entry<Vertex, Chain.ChainElement> source : sources.entrySet()) {
            Vertex vert = source.getKey();
            // Deleted sources are always skipped; occupied sources are skipped only in a
            // non-critical search.
            if (deletedVerts.contains(vert) || (!critical && !isFree(vert, marker))) continue;
            dist.put(vert, 0);
            startElement.put(vert, source.getValue());
            index.add(vert);
            queue.add(new long[]{0, order++, index.size() - 1});
        }
        Set<Vertex> done = new HashSet<>();
        while (!queue.isEmpty()) {
            long[] item = queue.poll();
            Vertex vert = index.get((int) item[2]);
            // A vertex can be queued more than once, so stale entries for a vertex that is already
            // settled are skipped.
            if (!done.add(vert)) continue;
            Chain.ChainElement target = targets.get(vert);
            // The first target polled is the nearest one. A zero-key path that would end on its
            // own starting element is rejected, and the search goes on.
            if (target != null && !isSourceElement(vert, target, prevVert, startElement)) {
                return makePath(vert, target, prevEdge, prevVert);
            }
            for (Vertex.Edge edge : getEdges(vert)) {
                Vertex next = edge.target;
                if (done.contains(next) || deletedVerts.contains(next)) continue;
                // Each key costs 1. In a critical search an occupied vertex costs 1001, so a path
                // with 5 free keys beats a 3-key path through one occupied vertex (5 < 1003).
                int cost = 1;
                if (!isFree(next, marker)) {
                    if (!critical) continue;
                    cost += CRITICAL_PENALTY;
                }
                int newDist = dist.get(vert) + cost;
                Integer oldDist = dist.get(next);
                // The strict comparison keeps the first predecessor found when distances are
                // equal.
                if (oldDist == null || newDist < oldDist) {
                    dist.put(next, newDist);
                    prevEdge.put(next, edge);
                    prevVert.put(next, vert);
                    index.add(next);
                    queue.add(new long[]{newDist, order++, index.size() - 1});
                }
            }
        }
        return null;
    }

    /**
     * A path of no keys may not end on the element it starts from.
     */
    private static boolean isSourceElement(Vertex vert, Chain.ChainElement target, Map<Vertex, Vertex> prevVert,
                                           Map<Vertex, Chain.ChainElement> startElement) {
        // A vertex without a predecessor is a source. Both maps come from getMatchingElements over
        // the same chain objects, so the identity comparison detects the same element.
        return !prevVert.containsKey(vert) && startElement.get(vert) == target;
    }

    /**
     * Depth-first search of a simple path with exactly numKeys keys.
     */
    private Path findPathOfLength(BlockMap.BlockReference from, BlockMap.BlockReference to, int numKeys, Object marker) {
        Map<Vertex, Chain.ChainElement> sources = getMatchingElements(from, false);
        Map<Vertex, Chain.ChainElement> targets = getMatchingElements(to, true);
        // distance of every free vertex to the nearest target, a lower bound for pruning
        Map<Vertex, Integer> toTarget = new HashMap<>();
        Queue<Vertex> queue = new ArrayDeque<>();
        // Breadth-first search from the free targets over free vertices; the vertices it never
        // reaches get no entry.
        for (Vertex vert : targets.keySet()) {
            if (isFree(vert, marker)) {
                toTarget.put(vert, 0);
                queue.add(vert);
            }
        }
        while (!queue.isEmpty()) {
            Vertex vert = queue.poll();
            for (Vertex.Edge edge : vert.edges) {
                if (!toTarget.containsKey(edge.target) && isFree(edge.target, marker)) {
                    toTarget.put(edge.target, toTarget.get(vert) + 1);
                    queue.add(edge.target);
                }
            }
        }
        int[] steps = {0};
        for (Vertex source : sources.keySet()) {
            // A source with no free route to any target is skipped.
            if (!toTarget.containsKey(source)) continue;
            List<Vertex> verts = new ArrayList<>();
            List<Vertex.Edge> edges = new ArrayList<>();
            verts.add(source);
            // The steps counter is shared by all sources, so BALANCE_STEPS limits the whole call,
            // not each source.
            if (searchLength(source, numKeys, targets, toTarget, verts, edges, new HashSet<>(verts), steps)) {
                Vertex last = verts.get(verts.size() - 1);
                Path path = new Path();
                path.verts.addAll(verts);
                for (Vertex.Edge edge : edges) {
                    path.keys.add(edge.key);
                    path.elements.add(edge.element);
                }
                path.target = targets.get(last);
                return path;
            }
        }
        return null;
    }

    private boolean searchLength(Vertex vert, int left, Map<Vertex, Chain.ChainElement> targets, Map<Vertex, Integer> toTarget,
                                 List<Vertex> verts, List<Vertex.Edge> edges, Set<Vertex> visited, int[] steps) {
        // Running out of steps throws an exception rather than returning false.
        if (++steps[0] > BALANCE_STEPS) {
            throw new BalanceFailedException("Path of required length was not found in time",
                    "Путь требуемой длины не найден за отведённое время");
        }
        if (left == 0) {
            // The path must use exactly numKeys keys; reaching a target with keys still left keeps
            // the search going.
            return targets.containsKey(vert);
        }
        for (Vertex.Edge edge : getEdges(vert)) {
            Integer bound = toTarget.get(edge.target);
            // An edge is pruned when the keys left after it are fewer than its target's distance
            // to the nearest target. The visited set keeps the path simple.
            if (bound == null || bound > left - 1 || visited.contains(edge.target)) continue;
            visited.add(edge.target);
            verts.add(edge.target);
            edges.add(edge);
            if (searchLength(edge.target, left - 1, targets, toTarget, verts, edges, visited, steps)) {
                return true;
            }
            // Backtracks so that the next edge starts from the same partial path.
            visited.remove(edge.target);
            verts.remove(verts.size() - 1);
            edges.remove(edges.size() - 1);
        }
        return false;
    }

    /**
     * Follows predecessors from the end back to a source, inserting at the front so the lists run
     * from source to target. verts ends up with one more entry than keys.
     */
    private static Path makePath(Vertex end, Chain.ChainElement target, Map<Vertex, Vertex.Edge> prevEdge, Map<Vertex, Vertex> prevVert) {
        Path path = new Path();
        path.target = target;
        Vertex vert = end;
        path.verts.add(vert);
        while (prevVert.containsKey(vert)) {
            Vertex.Edge edge = prevEdge.get(vert);
            path.keys.add(0, edge.key);
            path.elements.add(0, edge.element);
            vert = prevVert.get(vert);
            path.verts.add(0, vert);
        }
        return path;
    }

    /**
     * Records the path for the marker (unless isTest) and describes it.
     */
    private DeikstraResponse makeResponse(Path path, boolean isTest, Object marker) {
        // A test path leaves no owners and no used address.
        if (!isTest) {
            for (Vertex vert : path.verts) {
                pendingMarks.put(vert, marker);
            }
            // Once marked used, the target address is skipped by later searches whose reference
            // has no address pattern.
            usedAddresses.add(path.target.getGlobalAddr());
        }
        List<DeikstraResponse.ConnectionHistory> histories = new ArrayList<>();
        String element = null;
        List<String> keys = null;
        // Consecutive keys of the same element form one history, and returning to an element later
        // starts a new one; for example, elements A, A, B, A give three histories of 2, 1 and 1
        // keys.
        for (int i = 0; i < path.keys.size(); i++) {
            if (!path.elements.get(i).equals(element)) {
                element = path.elements.get(i);
                keys = new ArrayList<>();
                histories.add(new DeikstraResponse.ConnectionHistory(keys));
            }
            keys.add(path.keys.get(i));
        }
        // every chain of the path adds the capacity of one wire
        long chains = path.verts.stream().filter(v -> structure.getChainMap().containsKey(v)).count();
        // For example, 3 chains give "3" + "e-15" = "3e-15", while 0 or 1 chain keeps "1e-15".
        String capacity = chains > 1 ? chains + DEFAULT_CAPACITY.substring(1) : DEFAULT_CAPACITY;
        return new DeikstraResponse(new ArrayList<>(path.keys), histories, capacity,
                path.target.getName(), path.target.getGlobalAddr(), path.target.getPort());
    }

    /**
     * verts runs from source to end; keys and elements hold one entry per edge, in step with each
     * other; target is the element matched at the end.
     */
    private static class Path {
        private final List<Vertex> verts = new ArrayList<>();
        private final List<String> keys = new ArrayList<>();
        private final List<String> elements = new ArrayList<>();
        private Chain.ChainElement target;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Routes wires between ports of placed nodes over a grid of points spaced 3 units apart, using a
 * weighted shortest-path search. The constructor builds the grid around the given nodes, and
 * addNode then blocks each node's own area and makes the band around it costly. traceNetworks
 * walks each network's ports in order and calls trace for every consecutive pair; trace snaps both
 * port centres onto the grid, runs deikstra and rebuilds the path with deikstraBackway. Vertex
 * state in vertMap is shared by all calls: pathCount and visited are cleared after each search,
 * traced vertices become deleted after each network, and a failed step clears the flags and
 * restarts the run.
 */
package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.geometry.ERectangle;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.StepFailedException;
import com.sun.electric.tool.dcs.SpecificStructures.Pair;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Collectors;

public class PathTracing {
    /**
     * Grid vertices keyed first by x, then by y; only multiples of grid are ever stored, so a
     * lookup at any other coordinate returns null.
     */
    private Map<Integer, Map<Integer,VertexDescartes>> vertMap = new HashMap();

    private final int grid;

    public PathTracing(Collection<NodeInst> nodes) {
        grid = 3;
        System.out.println("Tracing process initialization started");
        nodes.forEach(node -> {
            Rectangle2D rect = node.getBounds().getBounds2D();
            int shortening = 5;
            // Moves only the low-x and low-y edges in by 5 (the high edges stay at maxX and maxY);
            // grid points inside this rectangle get no vertex.
            Rectangle2D shorted = new Rectangle2D.Double(rect.getMinX() + shortening, rect.getMinY() + shortening,
                    rect.getWidth() - shortening, rect.getHeight() - shortening);
            // Margin grows with node size: a node 20 wide gets 300 + 200 = 500 units of grid on
            // each side of it.
            int additiveX = 300 + (int) rect.getWidth() * 10;
            int additiveY = 300 + (int) rect.getHeight() * 10;
            int left = (int) rect.getMinX() - additiveX;
            int right = (int) rect.getMaxX() + additiveX;
            int down = (int) rect.getMinY() - additiveY;
            int up = (int) rect.getMaxY() + additiveY;
            // create grid vertices around the node, skipping the node's own area
            for (int i = left; i <= right; i++) {
                for (int j = down; j <= up; j++) {
                    // Java's remainder is 0 for negative multiples too, so -3 and -6 are kept the
                    // same way as 3 and 6.
                    if ((i % grid == 0) && (j % grid == 0) && (!shorted.contains(new Point2D.Double(i, j)))) {
                        Map<Integer, VertexDescartes> yColumn = vertMap.get(i);
                        // Where the margins of two nodes overlap, the vertex is created once and
                        // keeps a single extra weight of 99.
                        if (yColumn == null || yColumn.get(j) == null) {
                            VertexDescartes vert = new VertexDescartes(i, j);
                            if (yColumn == null) {
                                vertMap.put(i, new HashMap<>());
                                yColumn = vertMap.get(i);
                            }
                            yColumn.put(j, vert);
                            // Every fresh vertex starts at 20 + 99 = 119, so a plain grid step
                            // costs 3 + 119 = 122 in deikstra.
                            vert.addWeight(99);
                        }
                    }
                }
            }
        });
        System.out.println("Tracing system initialized.");
        System.out.println("Tracing xpoints number: " + vertMap.keySet().size());
        System.out.println("Tracing ypoints number: " + vertMap.values().stream().findAny().map(map -> map.values().size()).orElse(0));
    }

    public void addNodes(Collection<NodeInst> nodes) {
        nodes.forEach(node -> {
            addNode(node);
        });
    }
    /**
     * Works on vertices already built by the constructor; coordinates with no vertex are skipped
     * through the Optional chains.
     */
    private void addNode(NodeInst ni) {
        System.out.println("add node " + ni);
        ERectangle rect = ni.getBounds();
        int left = (int) rect.getMinX();
        int right = (int) rect.getMaxX();
        int down = (int) rect.getMinY();
        int up = (int) rect.getMaxY();
        // Removes vertices within 2 units of the node's bounds from the search, using a half-open
        // range, so a right edge at 10 reaches x = 11 but not 12.
        for(int i = left - 2; i < right + 2; i++) {
            for(int j = down - 2; j < up + 2; j++) {
                int z = j;
                Optional.ofNullable(vertMap.get(i)).map(opt -> opt.get(z)).ifPresent(v -> v.setDeleted(true));
            }
        }
        // Adds 10000 to a wider band, extending 7 units above and below the node, so paths avoid
        // hugging it even where vertices stay usable.
        for(int i = left - 2; i <= right + 2; i++) {
            for (int j = down - 7; j <= up + 7; j++) {
                int z = j;
                Optional.ofNullable(vertMap.get(i)).map(opt -> opt.get(z)).ifPresent(v -> v.addWeight(10000));
            }
        }
    }

    /**
     * Retries the whole run after any StepFailedException: the result list is rebuilt on each
     * attempt and, after the eleventh failure, is returned with a trailing entry whose success is
     * false. Weights added by addNode and deikstraBackway survive resetAll, so each retry searches
     * a costlier grid than the one before.
     */
    public List<PathTracing.TracingResult> traceNetworks(Collection<CircuitBuilder.Network> networks, Map<Integer, NodeInst> nodeMap, EditingPreferences ep) {
        int counter = 0;
        while(true) {
            List<PathTracing.TracingResult> result = new ArrayList<>();
            try {
                double ctn = 0;
                for (CircuitBuilder.Network net : networks) {
                    ctn++;
                    // ctn is a double so the division keeps its fraction: the second of four
                    // networks prints 50.0%.
                    System.out.println(ctn / networks.size() * 100.0 + "%");
                    boolean named = false;
                    // A network with n ports yields n - 1 traced segments; with fewer than two
                    // ports it yields none.
                    for (int i = 0; i < (net.getList().size() - 1); i++) {
                        NodeInst node1 = nodeMap.get(net.getList().get(i).getParent().getNum());
                        String port1 = net.getList().get(i).getPortName();
                        NodeInst node2 = nodeMap.get(net.getList().get(i + 1).getParent().getNum());
                        String port2 = net.getList().get(i + 1).getPortName();
                        List<Point2D> points = trace(node1, port1, node2, port2);
                        // Only the first segment of each network carries the Network object; later
                        // ones pass null, so a consumer can group segments by that first entry.
                        if(!named) {
                            result.add(new PathTracing.TracingResult(points, node1.getName(), port1, node2.getName(), port2, net, true));
                            named = true;
                        }
                        else {
                            result.add(new PathTracing.TracingResult(points, node1.getName(), port1, node2.getName(), port2, null, true));
                        }
                    }
                    // Called after a whole network, not per segment, so later segments of the same
                    // net can still run along its traced vertices at low cost, while later
                    // networks cannot enter them.
                    applyChanges();
                }
                return result;
            }
            catch (StepFailedException sfe) {
                sfe.printStackTrace();
                counter++;
                System.out.println(sfe.getMessage());
                // resetAll also clears deleted flags set by addNode, so on a retry node areas
                // repel paths only through their added weight.
                resetAll();
                if(counter > 10) {
                    result.add(new PathTracing.TracingResult(null, null, null, null, null, null, false));
                    return result;
                }
            }
        }
    }

    /**
     * Port centres are truncated to int and snapped to the grid before lookup, since vertMap holds
     * only grid coordinates.
     */
    private List<Point2D> trace(NodeInst node1, String port1, NodeInst node2, String port2) {
        PortInst startPort = node1.findPortInst(port1);
        PortInst endPort = node2.findPortInst(port2);
        int x1 = (int)startPort.getCenter().getX();
        int y1 = (int)startPort.getCenter().getY();
        int x2 = (int)endPort.getCenter().getX();
        int y2 = (int)endPort.getCenter().getY();
        Pair<Integer, Integer> pair = makeIntegerContextForVertex(x1, y1);
        x1 = pair.getFirstObject();
        y1 = pair.getSecondObject();
        Pair<Integer, Integer> pair2 = makeIntegerContextForVertex(x2, y2);
        x2 = pair2.getFirstObject();
        y2 = pair2.getSecondObject();
        VertexDescartes start = vertMap.get(x1).get(y1);
        System.out.println(start);
        if(start == null) {
            System.out.println(x1);
            System.out.println(y1);
            throw new StepFailedException("There is no vertex for port " + port1 + " at " + x1 + "/" + y1, "Нет вершины для порта " + port1 + " в " + x1 + "/" + y1);
        }
        VertexDescartes end = vertMap.get(x2).get(y2);
        System.out.println(end);
        if(end == null) {
            System.out.println(x2);
            System.out.println(y2);
            throw new StepFailedException("There is no vertex for port " + port2 + " at " + x2 + "/" + y2, "Нет вершины для порта " + port2 + " в " + x2 + "/" + y2);
        }
        // Lets a path start or end on a vertex that addNode or an earlier network marked deleted,
        // which ports inside or next to a node need.
        start.setDeleted(false);
        end.setDeleted(false);
        System.out.println("v1 " + start.getContext());
        System.out.println("v2 " + end.getContext());
        List<Point2D> list = new ArrayList<>(deikstra(start, end));
        System.out.println(list);
        // Clears pathCount and visited so the next search starts fresh, while traced and deleted
        // flags carry over to shape later routes.
        resetVerts();
        return list;
    }

    /**
     * Orders vertices by ascending pathCount so the queue always yields the cheapest known vertex.
     */
    private class VertsComparator implements Comparator<VertexDescartes> {

        @Override
        public int compare(VertexDescartes vert1, VertexDescartes vert2) {
            if(vert1.getPathCount() > vert2.getPathCount()) return 1;
            if(vert1.getPathCount() < vert2.getPathCount()) return -1;
            return 0;
        }
    }
    /**
     * Dijkstra search whose step cost is the Manhattan length of the edge plus the entered
     * vertex's weight. set holds every vertex ever queued, so a vertex is either given its first
     * cost or, if already queued, relaxed. An empty queue means no route, which throws
     * StepFailedException and makes traceNetworks retry.
     */
    private List<Point2D> deikstra(VertexDescartes from, VertexDescartes to) {
        Queue<VertexDescartes> queue = new PriorityQueue<VertexDescartes>(new VertsComparator());
        Set<VertexDescartes> set = new HashSet<VertexDescartes>();
        from.setPathCount(0);
        set.add(from);
        queue.add(from);
        int counter = 0;
        VertexDescartes next;
        while((next = queue.poll()) != null) {
            counter++;
            // Progress trace only, printed every 10000 polled vertices.
            if(counter % 10_000 == 0) System.err.println(counter);
            if(next == to) {
                List<VertexDescartes> results = deikstraBackway(to);
                for(VertexDescartes vert : results) {
                    vert.setTraced(true);
                }
                return results.stream().map(v -> v.get2DPoint()).collect(Collectors.toList());
            }
            next.setVisited(true);
            List<VertexDescartes> connectedVerts = getClosestVertices(next);
            for (VertexDescartes vert : connectedVerts) {
                // Neighbours come from straight scans along one axis, so this message fires only
                // if a returned vertex differs in both x and y.
                if(next.x != vert.x && next.y != vert.y) System.err.println("Impossibru.");
                // Example: from pathCount 500 to an untraced vertex 3 away with weight 119 gives
                // 500 + 3 + 119 = 622.
                int newWeight = next.getPathCount() + Math.abs(next.x - vert.x) + Math.abs(next.y - vert.y)
                        + vert.getWeight();
                // Entering a vertex already traced by this network costs just 1, which makes
                // segments of one net share wire.
                if(vert.isTraced()) {
                    newWeight = next.getPathCount() + 1;
                }
                if(!set.contains(vert))
                {
                    vert.setPathCount(newWeight);
                    set.add(vert);
                    queue.add(vert);
                    continue;
                }
                // PriorityQueue does not reorder when an element's key changes, so the vertex is
                // removed and re-added to put it in its new place.
                if (newWeight < vert.getPathCount()) {
                    vert.setPathCount(newWeight);
                    if (!queue.isEmpty()) {
                        queue.remove(vert);
                        queue.add(vert);
                    }
                }
            }
        }
        throw new StepFailedException("Path is not found for " + from.getContext() + " and " + to.getContext(), "Путь не найден для " + from.getContext() + " и " + to.getContext());
    }

    private void resetVerts() {
        vertMap.values().stream().flatMap(map -> map.values().stream()).peek(v -> v.setPathCount(VertexDescartes.MAXPATHCOUNT))
                .forEach(v -> v.setVisited(false));
    }
    /**
     * Turns every traced vertex into an obstacle for networks routed after this point.
     */
    public void applyChanges() {
        vertMap.values().stream().flatMap(map -> map.values().stream())
                .filter(v -> v.isTraced())
                .forEach(v -> v.setDeleted(true));
    }
    public void resetAll() {
        resetVerts();
        vertMap.values().stream().flatMap(map -> map.values().stream()).forEach(v -> v.setDeleted(false));
        vertMap.values().stream().flatMap(map -> map.values().stream()).forEach(v -> v.setTraced(false));
    }

    /**
     * Walks back from the target to the source by finding, at each vertex, a neighbour whose
     * stored cost plus the step cost equals this vertex's pathCount. The returned list runs from
     * target to source.
     */
    private List<VertexDescartes> deikstraBackway(VertexDescartes to) {
        List<VertexDescartes> vertices = new ArrayList<>();
        VertexDescartes current = to;
        vertices.add(current);
        // Only the source has pathCount 0, since every relaxed cost is at least the previous cost
        // plus 1.
        while((current.getPathCount() != 0)) {
            List<VertexDescartes> connectedVerts = getClosestBackTrace(current);
            VertexDescartes best = null;
            // prefer a step that keeps the line straight relative to the previous vertex
            if(connectedVerts.size() > 1 && vertices.size() > 1) {
                VertexDescartes prev = vertices.get(vertices.size() - 2);
                for(VertexDescartes vert : connectedVerts) {
                    if(vert.x == prev.x || vert.y == prev.y) {
                        best = vert;
                        break;
                    }
                }
            }
            if(best == null) {
                if(!connectedVerts.isEmpty()) {
                    best = connectedVerts.get(0);
                }
            }
            // No candidate means the stored costs do not chain back to the source; this throws
            // HardFunctionalException rather than StepFailedException.
            if(best == null) throw new HardFunctionalException("There is no next step after " + current.getContext(), "Не существует следующего шага: " + current.getContext());
            current = best;
            vertices.add(current);
        }
        // The extra 40 stays on these vertices for the rest of the run, retries included, and
        // takes effect once resetAll clears traced.
        vertices.forEach(vert -> vert.addWeight(40));
        return vertices;
    }

    /**
     * Builds the "x/y" text used in messages, after the same grid snapping as
     * makeIntegerContextForVertex.
     */
    private String makeContextForVertex(int x, int y) {
        while(x % grid != 0) {
            if(x % grid > 1) {
                x++;
            } else {
                x--;
            }
        }
        while(y % grid != 0) {
            if(y % grid > 1) {
                y++;
            } else {
                y--;
            }
        }
        return String.valueOf(x) + "/" + String.valueOf(y);
    }
    /**
     * Snaps to the nearest multiple of grid for non-negative values: 4 goes to 3 and 5 goes to 6.
     * For negative values the remainder is negative, so the loop always decrements: -4 goes to -5
     * and then -6.
     */
    private Pair<Integer, Integer> makeIntegerContextForVertex(int x, int y) {
        while(x % grid != 0) {
            if(x % grid > 1) {
                x++;
            } else {
                x--;
            }
        }
        while(y % grid != 0) {
            if(y % grid > 1) {
                y++;
            } else {
                y--;
            }
        }
        return new Pair<Integer, Integer>(x, y);
    }

    /**
     * In each of the four directions, scans offsets 3, 6 and 9 and returns the first vertex that
     * is not deleted, so an edge can jump over up to two deleted vertices. A scan stops at a
     * missing column, a missing vertex or a visited one, which keeps settled vertices out of the
     * search.
     */
    private List<VertexDescartes> getClosestVertices(VertexDescartes vert) {
        List<VertexDescartes> list = new ArrayList<>();
        int x = vert.x;
        int y = vert.y;
        for(int i = x - grid; i > x - 10 ; i-= grid) {
            if (vertMap.get(i) == null)
                break;
            VertexDescartes vertL = vertMap.get(i).get(y);
            if(vertL == null || vertL.isVisited())
                break;
            if (!vertL.isDeleted()  && vertL != vert) {
                list.add(vertL);
                break;
            }
        }
        for(int i = x + grid; i < x + 10 ; i+= grid) {
            if (vertMap.get(i) == null)
                break;
            VertexDescartes vertL = vertMap.get(i).get(y);
            if(vertL == null || vertL.isVisited())
                break;
            if (!vertL.isDeleted() && vertL != vert) {
                list.add(vertL);
                break;
            }
        }
        for(int i = y - grid; i > y - 10 ; i-= grid) {
            if(vertMap.get(x) == null)
                break;
            VertexDescartes vertL = vertMap.get(x).get(i);
            if(vertL == null || vertL.isVisited())
                break;
            if (!vertL.isDeleted() && vertL != vert) {
                list.add(vertL);
                break;
            }
        }
        for(int i = y + grid; i < y + 10 ; i+= grid) {
            if(vertMap.get(x) == null)
                break;
            VertexDescartes vertL = vertMap.get(x).get(i);
            if(vertL == null || vertL.isVisited())
                break;
            if (!vertL.isDeleted() && vertL != vert) {
                list.add(vertL);
                break;
            }
        }
        return list;
    }

    /**
     * Finds at most one predecessor per direction, the nearest at offset 3, 6 or 9 whose cost
     * reproduces vert's pathCount under the formula deikstra used. Unlike getClosestVertices it
     * does not stop at deleted, visited or missing vertices, since only the cost match matters.
     */
    private List<VertexDescartes> getClosestBackTrace(VertexDescartes vert) {
        List<VertexDescartes> list = new ArrayList<>();
        boolean left = false, right = false, up = false, down = false;
        int x = vert.x;
        int y = vert.y;
        for (int i = grid; i < 10; i+= grid) {
            if (!left) {
                VertexDescartes vertL = Optional.ofNullable(vertMap.get(x - i)).map(opt -> opt.get(y)).orElse(null);
                if (vertL != null) {
                    if(vertL != vert) {
                        // Here vert is the vertex that was entered, so its own weight and traced
                        // flag decide the step cost, as in deikstra.
                        int newWeight = vertL.getPathCount() + Math.abs(vertL.x - vert.x) + Math.abs(vertL.y - vert.y)
                                + vert.getWeight();
                        if (vert.isTraced()) {
                            newWeight = vertL.getPathCount() + 1;
                        }
                        if (vert.getPathCount() == newWeight) {
                            left = true;
                            list.add(vertL);
                        }
                    }
                }
            }
            if (!right) {
                VertexDescartes vertL = Optional.ofNullable(vertMap.get(x + i)).map(opt -> opt.get(y)).orElse(null);
                if (vertL != null) {
                    if(vertL != vert) {
                        int newWeight = vertL.getPathCount() + Math.abs(vertL.x - vert.x) + Math.abs(vertL.y - vert.y)
                                + vert.getWeight();
                        if (vert.isTraced()) {
                            newWeight = vertL.getPathCount() + 1;
                        }
                        if (vert.getPathCount() == newWeight) {
                            right = true;
                            list.add(vertL);
                        }
                    }
                }
            }
            if (!up) {
                VertexDescartes vertL = vertMap.get(x).get(y + i);
                if (vertL != null) {
                    if(vertL != vert) {
                        int newWeight = vertL.getPathCount() + Math.abs(vertL.x - vert.x) + Math.abs(vertL.y - vert.y)
                                + vert.getWeight();
                        if (vert.isTraced()) {
                            newWeight = vertL.getPathCount() + 1;
                        }
                        if (vert.getPathCount() == newWeight) {
                            up = true;
                            list.add(vertL);
                        }
                    }
                }
            }
            if (!down) {
                VertexDescartes vertL = vertMap.get(x).get(y - i);
                if (vertL != null) {
                    if(vertL != vert) {
                        int newWeight = vertL.getPathCount() + Math.abs(vertL.x - vert.x) + Math.abs(vertL.y - vert.y)
                                + vert.getWeight();
                        if (vert.isTraced()) {
                            newWeight = vertL.getPathCount() + 1;
                        }
                        if (vert.getPathCount() == newWeight) {
                            down = true;
                            list.add(vertL);
                        }
                    }
                }
            }
        }
        return list;
    }

    @Data
    public static class TracingResult implements Serializable {
        private final List<Point2D> points;
        private final String node1;
        private final String port1;
        private final String node2;
        private final String port2;
        private final CircuitBuilder.Network net;
        private final boolean success;
    }

    /**
     * Inner class, so getContext can reach the outer grid size. pathCount is the search cost,
     * weight the cost of entering the vertex, traced marks a finished path of the current network,
     * visited a settled vertex, and deleted an obstacle.
     */
    private class VertexDescartes {
        private final int x;
        private final int y;
        /**
         * Half of the int range, so adding a step length and a weight of up to about 10000 to an
         * unreached vertex's cost in getClosestBackTrace stays within int.
         */
        private static final int MAXPATHCOUNT = Integer.MAX_VALUE / 2;
        @Getter
        private int pathCount = MAXPATHCOUNT;
        @Getter
        protected int weight = 20;
        @Getter @Setter
        private boolean traced;
        @Getter @Setter
        private boolean visited;
        @Getter @Setter
        private boolean deleted;

        private VertexDescartes(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public String getContext() {
            return PathTracing.this.makeContextForVertex(x, y);
        }
        /**
         * A traced vertex costs 2 whatever weight it has built up, though the search itself uses
         * the cost of 1 set in deikstra.
         */
        public int getWeight() {
            if (this.traced)
                return 2;
            else
              return weight;
        }
        public void addWeight(int adder) {
            this.weight += adder;
        }
        public void setPathCount(int pathCount) {
            this.pathCount = pathCount;
        }
        public void setWeight(int weight) {
            this.weight = weight;
        }
        public Point get2DPoint() {
            return new Point(x, y);
        }
        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}

/*
 * Turns a list of blocks and named networks into a placed and wired schematic in the current
 * Electric cell. The constructors fill two shared collections: the list of blocks, where each
 * block's position in the list is its number, and the name-ordered map of networks, whose ports
 * point back at blocks. Each block and port reads its icon from the "symbol" library when it is
 * created. buildCurrent passes both collections to the InstantiateCircuit job. That job builds
 * grids of candidate centres at several levels, places the blocks by simulated annealing on summed
 * pin distances, creates the nodes, then traces the networks and draws wires with bend pins in
 * batches of up to 30 routes per job.
 */
package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Export;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.hierarchy.View;
import com.sun.electric.database.prototype.NodeProto;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.ElectricObject;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.technology.ArcProto;
import com.sun.electric.technology.Technology;
import com.sun.electric.technology.technologies.Schematics;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.BlockMapRefactored;
import com.sun.electric.tool.dcs.Data.ConfigurationMap;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.SpecificStructures.GetRandomSet;
import com.sun.electric.tool.dcs.SpecificStructures.Triad;
import com.sun.electric.tool.dcs.autotracing.LowLevel.Chain;
import com.sun.electric.tool.user.User;
import com.sun.electric.tool.user.ui.EditWindow;
import com.sun.electric.util.math.Orientation;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class CircuitBuilder implements Serializable {

    /**
     * Blocks in creation order; createBlock numbers each one by its index here, and the job relies
     * on blocks.get(n) having number n.
     */
    private final List<Block> blocks = new ArrayList<>();
    /**
     * Networks sorted by name; a second network with an existing name replaces the first.
     */
    private final Map<String, Network> networks = new TreeMap<>();

    /**
     * Side length of a level-0 placement cell; each deeper level halves it.
     */
    private final int maximumCoord = 1152;
    /**
     * Number of placement levels; block levels are capped one below it, so they range from 0 to 4.
     */
    private final int maximumLevel = 5;
    /**
     * Grid y coordinates are divided by this value, so block heights are multiplied by it before
     * they are compared with maximumCoord.
     */
    private final int xyRatio = 2;

    /**
     * Builds a fixed test circuit: four input blocks and one output block, all addressed "AOP_9"
     * so each gets inout=9, plus a SWITCH block addressed "test". The switch's aCtrl joins the
     * clock net, its P1 the input net and its P2 UNI1, while the NCLK and ION nets hold only their
     * own input block.
     */
    private CircuitBuilder() {
        Network UNI1 = createConnection("UNI1");

        Block IN1 = createBlock("INPUT", "AOP_9");
        Network IN1_net = createConnection("IN1_net").addConnection(IN1, "INPUT");

        Block CLK = createBlock("INPUT", "AOP_9");
        Network CLK_net = createConnection("CLK_net").addConnection(CLK, "INPUT");

        Block NCLK = createBlock("INPUT", "AOP_9");
        Network NCLK_net = createConnection("NCLK_net").addConnection(NCLK, "INPUT");

        Block ION = createBlock("INPUT", "AOP_9");
        Network ION_net = createConnection("ION_net").addConnection(ION, "INPUT");

        Block OUT1 = createBlock("OUTPUT", "AOP_9");
        Network OUT1_net = createConnection("OUT1_net").addConnection(OUT1, "OUT");

        Block key = createBlock("SWITCH", "test");
        CLK_net.addConnection(key, "aCtrl");
        IN1_net.addConnection(key, "P1");
        UNI1.addConnection(key, "P2");
    }

    /**
     * Builds one network per chain, named by its position "0", "1", and so on. Elements whose
     * global address has no filled data file in realBlocks are skipped, but the network is still
     * created, so it can stay empty. Each address yields one block, created the first time the
     * address is seen, with the data file's parameters copied in.
     */
    public CircuitBuilder(List<List<Chain.ChainElement>> networks, Map<String, ConfigurationMap.FilledDataFile> realBlocks) {
        Map<String, Block> famBlocks = new TreeMap<>();
        int i = 0;
        for (List<Chain.ChainElement> list: networks) {
            Network next = createConnection(String.valueOf(i));
            for (Chain.ChainElement elem: list) {
                System.out.println("chainElement: " + elem.getContext());
                String addr = elem.getGlobalAddr();
                if (realBlocks.get(addr) == null) {
                    System.out.println("Removing element: " + addr + " from active elements");
                    continue;
                }
                ConfigurationMap.FilledDataFile fdata = realBlocks.get(addr);
                // Type is the text before the first underscore that is followed by a digit, e.g.
                // "SWITCH_2" gives "SWITCH".
                String blockType = fdata.getDataFile().getBlockName().split("_\\d")[0];
                // The last underscore-separated part is parsed as a byte to select the tracing
                // block variant; a part that is not a number in byte range makes Byte.valueOf
                // throw NumberFormatException.
                String[] parts = fdata.getDataFile().getBlockName().split("_");
                String truePort = elem.getPort();
                // Translates the chain's port name into the tracing block's port name, which must
                // match an export of the type's icon or the Port constructor throws.
                String tracingPort = BlockMapRefactored.getBlockPattern().getTracingBlock(blockType, Byte.valueOf(parts[parts.length-1])).getReverseReference(truePort);
                // famBlocks keeps one block per address across all chains, so a block shared by
                // several nets gets a port in each.
                if (famBlocks.get(addr) == null) {
                    System.out.println("Creating block " + blockType);
                    Block block = createBlock(blockType, addr);
                    fdata.getParamsWithValues().forEach((k, v) -> block.add(k,v));
                    famBlocks.put(addr, block);
                }
                System.out.println(String.format("Creating connection of element %s with port %s", blockType, tracingPort));
                next.addConnection(famBlocks.get(addr), tracingPort);
            }
            i++;
        }
    }

    /**
     * Works like the chain constructor, but each map key names a network and each transfer object
     * already carries its port name and address, so ports are not translated and no element is
     * skipped; blocks are still shared by address.
     */
    public CircuitBuilder(Map<String, List<CurcuitBuilderTransferObject>> structure) {
        Map<String, Block> famBlocks = new TreeMap<>();
        structure.forEach((connection, objects) -> {
            Network next = createConnection(connection);
            for (CurcuitBuilderTransferObject cbto: objects) {
                String blockType = cbto.fdata.getDataFile().getBlockName().split("_\\d")[0];
                String tracingPort = cbto.port;
                if (famBlocks.get(cbto.addr) == null) {
                    System.out.println("Creating block " + blockType);
                    Block block = createBlock(blockType, cbto.addr);
                    cbto.fdata.getParamsWithValues().forEach((k,v) -> block.add(k,v));
                    famBlocks.put(cbto.addr, block);
                }
                System.out.println(String.format("Creating connection of element %s with port %s", blockType, tracingPort));
                next.addConnection(famBlocks.get(cbto.addr), tracingPort);
            }
        });
    }

    /**
     * One member of a network: the data file that supplies type and parameters, the port name used
     * as given, and the address that identifies the block.
     */
    public static class CurcuitBuilderTransferObject {
        private final ConfigurationMap.FilledDataFile fdata;
        private final String port;
        private final String addr;

        public CurcuitBuilderTransferObject(ConfigurationMap.FilledDataFile fdata, String port, String addr) {
            this.fdata = fdata;
            this.port = port;
            this.addr = addr;
        }

        @Override
        public String toString() {
            // Three lines: the data file's text, the port, then the address.
            StringBuilder builder = new StringBuilder(fdata.toString());
            builder.append(System.lineSeparator()).append(port);
            builder.append(System.lineSeparator()).append(addr);
            return builder.toString();
        }
    }

    /**
     * The number is the list size before the block is added, so numbers run 0, 1, 2 and equal list
     * indices.
     */
    private Block createBlock(String type, String addr) {
        Block block = new Block(blocks.size(), type, addr);
        blocks.add(block);
        return block;
    }

    /**
     * Returns the new network so callers can chain addConnection.
     */
    private Network createConnection(String name) {
        Network net = new Network(name);
        networks.put(name, net);
        return net;
    }

    /**
     * Requires an open edit window and places into that window's cell; null results makes the job
     * run a full placement rather than wiring only.
     */
    public void buildCurrent() {
        EditWindow wnd = EditWindow.getCurrent();
        // The job submits itself from its constructor, so no further call is needed.
        new InstantiateCircuit(wnd.getCell(), "symbol", blocks, networks, maximumCoord, xyRatio, maximumLevel, null);
    }

    public class Block implements Serializable {

        private final int num;
        private final String type;
        private final String addr;
        /**
         * Mirror flag; swap sets it during annealing, countFunction uses it to flip port x
         * offsets, and the node is mirrored by it when instantiated.
         */
        private boolean direction = false;
        /**
         * Values are applied by name to the created node; names the node lacks are ignored there.
         */
        private Map<String, String> paramMap = new TreeMap<>();
        /**
         * Index into the job's centersLevel; larger values mean smaller blocks placed on finer
         * grid positions.
         */
        private final int level;

        /**
         * Takes the icon of the last cell in "symbol" whose name equals the type and adds a 1.5
         * margin, with height also scaled by xyRatio. Example: a 40 by 20 icon gives 60 by 60,
         * which fits below 1152, 576, 288, 144 and 72 but not 36, so possibleLevel ends at 5 and
         * level is min(4, 4) = 4.
         */
        private Block(int num, String type, String addr) {
            this.num = num;
            this.type = type;
            this.addr = addr;
            Library lib = Library.findLibrary("symbol");
            Cell current = null;
            Iterator<Cell> cells = lib.getCells();
            while (cells.hasNext()) {
                Cell cell = cells.next();
                if (cell.getCellName().getName().equals(this.type)) {
                    current = cell;
                }
            }
            current = current.otherView(View.ICON);
            double width = current.getDefWidth() * 1.5;
            double height = current.getDefHeight() * 1.5 * xyRatio;
            // deepest level whose cell still fits the block
            int possibleLevel = 0;
            while (width < maximumCoord / Math.pow(2, possibleLevel) && height < maximumCoord / Math.pow(2, possibleLevel)) {
                possibleLevel++;
            }
            // The icon, after scaling, must be narrower and lower than maximumCoord; this check
            // runs only when assertions are enabled.
            assert possibleLevel != 0;
            // Capped at maximumLevel - 1 because only that many levels of centres exist.
            level = Math.min(maximumLevel - 1, possibleLevel - 1);
            System.out.println("Level of block is " + level);
            addParamToSpecialBlocks();
        }

        private Map<String, String> getParamMap() {
            return paramMap;
        }

        /**
         * Addresses containing "AOP" get inout set to their second underscore-separated part, so
         * "AOP_9" gives "9"; a copied parameter with the same name later overwrites it.
         */
        private void addParamToSpecialBlocks() {
            if (addr.contains("AOP")) {
                paramMap.put("inout", addr.split("_")[1]);
            }
        }

        private void add(String param, String value) {
            paramMap.put(param, value);
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * One connection point of a network: the block and export name, plus the export's centre in
     * the icon, read once at creation.
     */
    public class Port implements Serializable {

        private final Block parent;
        private final String portName;
        private final PortInst exp;
        /**
         * Centre in icon coordinates; countFunction adds it to the block's centre and negates dx
         * for mirrored blocks.
         */
        private final double dx, dy;

        /**
         * Uses the same lookup as Block, the last cell in "symbol" named like the parent's type,
         * then its icon view; throws HardFunctionalException when the icon has no export of this
         * name.
         */
        private Port(Block parent, String portName) {
            this.parent = parent;
            this.portName = portName;
            System.out.println(parent.type);
            Library lib = Library.findLibrary("symbol");
            Cell current = null;
            Iterator<Cell> cells = lib.getCells();
            while (cells.hasNext()) {
                Cell cell = cells.next();
                if (cell.getCellName().getName().equals(parent.type)) {
                    current = cell;
                }
            }
            current = current.otherView(View.ICON);
            Export export = current.findExport(portName);
            if (export == null) {
                throw new HardFunctionalException(String.format("Port %s doesn't exists", portName), String.format("Порт %s не существует", portName));
            }
            exp = export.getOriginalPort();
            dx = exp.getCenter().getX();
            dy = exp.getCenter().getY();
        }

        public Block getParent() {
            return parent;
        }

        /**
         * Returns the outer maximumLevel, not the parent block's level.
         */
        public int getLevel() {
            return maximumLevel;
        }

        public String getPortName() {
            return portName;
        }
    }

    public class Network implements Serializable {

        private final String name;
        private final List<Port> list;

        private Network(String name) {
            this.name = name;
            list = new ArrayList<>();
        }

        /**
         * Builds the Port, which checks the name against the block's icon and may throw, and
         * returns this so connections can be chained.
         */
        public Network addConnection(Block block, String portName) {
            list.add(new Port(block, portName));
            return this;
        }

        public List<Port> getList() {
            return list;
        }
    }

    /**
     * Candidate centre of a placement cell at one level, linked to the coarser cell containing it
     * and the finer cells inside it. insertHere and extractFrom keep a point out of its level's
     * free set while it, a cell inside it or a cell containing it holds a block. Equality and
     * hashing come from Point2D.Double and use only x and y; ordering compares the "x/y" names as
     * strings.
     */
    private static class Point2DLevel extends Point2D.Double implements Serializable, Comparable {

        private final String name;
        /**
         * Containing cell; the grid builder gives each point at most one.
         */
        private final List<Point2DLevel> parents;
        /**
         * Cells inside this one: four at the split from level 0, two at each later split.
         */
        private final List<Point2DLevel> daughters;
        private final int level;

        @Override
        public String toString() {
            return name;
        }

        /**
         * Both constructors without a level throw, so every point is made with a level.
         */
        public Point2DLevel() {
            throw new UnsupportedOperationException("Should be leveled");
        }

        public Point2DLevel(double x, double y) {
            throw new UnsupportedOperationException("Should be leveled");
        }

        public Point2DLevel(double x, double y, int level) {
            this.x = x;
            this.y = y;
            // Name is built from doubles, e.g. "1728.0/864.0"; toString and compareTo use it.
            this.name = x + "/" + y;
            this.parents = new ArrayList<>();
            this.daughters = new ArrayList<>();
            this.level = level;
        }

        public Point2DLevel(double x, double y, int level, Point2DLevel parent) {
            this.x = x;
            this.y = y;
            this.name = x + "/" + y;
            this.parents = new ArrayList<>();
            this.parents.add(parent);
            this.daughters = new ArrayList<>();
            this.level = level;
        }

        /**
         * True when the free set at this point's level holds a point equal to this one.
         */
        public boolean isInStructure(List<GetRandomSet<Point2DLevel>> centersLevel) {
            return centersLevel.get(level).contains(this);
        }

        /**
         * Claims this point by removing it and everything inside it, then everything containing
         * it, from the free sets; removeAllDaughters runs first, so this throws
         * IllegalStateException if the point is already gone.
         */
        public void insertHere(List<GetRandomSet<Point2DLevel>> centersLevel) {
            removeAllDaughters(centersLevel);
            removeAllParents(centersLevel);
        }

        /**
         * Has no presence check, because containing points may already have been removed by
         * another claim.
         */
        public void removeAllParents(List<GetRandomSet<Point2DLevel>> centersLevel) {
            centersLevel.get(level).remove(this);
            for (Point2DLevel parent : parents) {
                parent.removeAllParents(centersLevel);
            }
        }

        /**
         * Each point of the subtree must still be present, or IllegalStateException stops the walk
         * partway.
         */
        public void removeAllDaughters(List<GetRandomSet<Point2DLevel>> centersLevel) {
            if (!centersLevel.get(level).remove(this)) {
                throw new IllegalStateException("Trying to remove deleted element:" + this);
            }
            for (Point2DLevel daughter : daughters) {
                daughter.removeAllDaughters(centersLevel);
            }
        }

        /**
         * Releases this point: its whole subtree returns to the free sets first, then this point
         * and its ancestors are re-added as long as each has all its daughters free.
         */
        public void extractFrom(List<GetRandomSet<Point2DLevel>> centersLevel) {
            for (Point2DLevel daughter : daughters) {
                daughter.renewAllDaughters(centersLevel);
            }
            renewAllParents(centersLevel);
        }

        /**
         * Climbing stops at the first point with a daughter still taken, so a parent stays
         * unavailable while a sibling cell holds a block.
         */
        public void renewAllParents(List<GetRandomSet<Point2DLevel>> centersLevel) {
            if (daughters.stream().allMatch(point -> point.isInStructure(centersLevel))) {
                centersLevel.get(level).add(this);
                for (Point2DLevel parent : parents) {
                    parent.renewAllParents(centersLevel);
                }
            }
        }

        public void renewAllDaughters(List<GetRandomSet<Point2DLevel>> centersLevel) {
            centersLevel.get(level).add(this);
            for (Point2DLevel daughter : daughters) {
                daughter.renewAllDaughters(centersLevel);
            }
        }

        @Override
        public int compareTo(Object o) {
            Point2DLevel comp = (Point2DLevel) o;
            return this.toString().compareTo(comp.toString());
        }
    }

    /**
     * Job that places and wires the circuit as a CHANGE job. With null results the constructor
     * builds the centre grids and doIt anneals, instantiates and traces; with a result list it
     * only draws wires from that list.
     */
    public static class InstantiateCircuit extends Job {

        private final Map<String, Network> networks;
        private final List<Block> blocks;
        private final Cell cell;
        /**
         * Point to block number; placementint holds the inverse, and swap updates both.
         */
        private final Map<Point2DLevel, Integer> placement2d = new HashMap<>();
        private final Map<Integer, Point2DLevel> placementint = new TreeMap<>();
        /**
         * Node made for each block number after annealing, used for tracing.
         */
        private final Map<Integer, NodeInst> nodeMap = new HashMap<>();
        /**
         * Free centres per level; a block of level L may only move to a point in
         * centersLevel.get(L).
         */
        private final List<GetRandomSet<Point2DLevel>> centersLevel = new ArrayList<>();
        private final int level;
        private final int maxCoord;
        /**
         * Half-width of the grid in level-0 cells.
         */
        private final int sizeCoord;
        private final int xyRatio;
        private final List<PathTracing.TracingResult> results;

        public InstantiateCircuit(Cell cell, String libraryName, List<Block> blocks, Map<String, Network> networks, int maximumCoord, int xyRatio, int level, List<PathTracing.TracingResult> results) {
            super("Instantiate Circuit", User.getUserTool(), Job.Type.CHANGE, null, null, Job.Priority.USER);
            this.results = results;
            this.blocks = blocks;
            this.networks = networks;
            this.cell = cell;
            this.level = level;
            this.maxCoord = maximumCoord;
            this.xyRatio = xyRatio;
            // field sums maximumCoord / 2^level over the blocks, and sizeCoord is the integer part
            // of max(sqrt(3 * field / maximumCoord), 5) plus 1. Ten level-4 blocks give field 720,
            // and 2160 / 1152 is 1 in long division, so sizeCoord is 6; any field below 9600 also
            // gives 6.
            long field = blocks.stream().map(block-> maximumCoord / Math.pow(2, block.level)).reduce(Double.valueOf(0), (a, b) -> a + b).longValue();
            this.sizeCoord = (int) Math.max(Math.sqrt(field * 3L / maximumCoord), 5) + 1;
            // Only full runs build the grid; in result-only jobs centersLevel stays empty.
            if (results == null) {
                for (int i = 0; i < level; i++) {
                    centersLevel.add(new GetRandomSet<>());
                }

                int xClaster = 8, yClaster = 3;

                System.out.println("Size of grid is " + sizeCoord);
                for (int i = -sizeCoord; i < sizeCoord; i++) {
                    for (int j = -sizeCoord; j < sizeCoord; j++) {
                        // Java's % keeps the sign, so indices of 0 or below never pass, and
                        // columns that are multiples of 8 and rows that are multiples of 3 stay
                        // empty. With sizeCoord 6, i takes 1 to 5 and j takes 1, 2, 4 and 5,
                        // giving 20 level-0 centres.
                        if (i % xClaster >= 1 && j % yClaster >= 1) {
                            // Centre of cell (i, j), with y divided by xyRatio using integer
                            // division; i = 1 and j = 1 give (1728, 864).
                            int x = i * maximumCoord + maximumCoord / 2;
                            int y = (j * maximumCoord + maximumCoord / 2) / xyRatio;
                            Point2DLevel point = new Point2DLevel(x, y, 0);
                            centersLevel.get(0).add(point);
                        }
                    }
                }
                System.out.println("Main placement is ready.");

                // Each pass splits every centre at cLevel into daughters at cLevel + 1, filling
                // levels 1 to level - 1.
                for (int cLevel = 0; cLevel < this.level - 1; cLevel++) {
                    System.out.println("Level: " + cLevel);
                    Set<Point2DLevel> pointsOnLevel = centersLevel.get(cLevel);
                    Set<Point2DLevel> pointsOnNextLevel = centersLevel.get(cLevel + 1);
                    System.out.println(pointsOnLevel);
                    System.out.println(pointsOnNextLevel);
                    // The offset halves per level: 288 from level 0, then 144, 72 and 36.
                    double bias = maximumCoord /Math.pow(2, cLevel + 2);
                    for (Point2DLevel point : pointsOnLevel) {
                        int x = (int) point.getX(), y = (int) point.getY();
                        // From level 0 the split gives four quadrant centres at (x ± 288, y ±
                        // 144); later splits give only left and right halves, so one level-0 cell
                        // holds 4, 8, 16 and 32 centres on levels 1 to 4.
                        if (cLevel < 1) {
                            Point2DLevel up_right = new Point2DLevel(x+bias, y+bias/xyRatio, point.level+1, point);
                            Point2DLevel up_left = new Point2DLevel(x-bias, y+bias/xyRatio, point.level+1, point);
                            Point2DLevel down_right = new Point2DLevel(x+bias, y-bias/xyRatio, point.level+1, point);
                            Point2DLevel down_left = new Point2DLevel(x-bias, y-bias/xyRatio, point.level+1, point);
                            point.daughters.add(up_right);
                            point.daughters.add(up_left);
                            point.daughters.add(down_right);
                            point.daughters.add(down_left);
                        } else {
                            Point2DLevel left = new Point2DLevel(x - bias, y, point.level + 1, point);
                            Point2DLevel right = new Point2DLevel(x + bias, y, point.level + 1, point);
                            point.daughters.add(left);
                            point.daughters.add(right);
                        }
                        System.err.println("points.Daughters: " + point.daughters);
                        // Daughters go into the next level's set, which this loop does not
                        // iterate.
                        pointsOnNextLevel.addAll(point.daughters);
                    }
                }
            }
            // Submits the job; doIt runs later, after all fields are set.
            startJob();
        }

        @Override
        public boolean doIt() {
            if (results == null) {
                simulatedAnnealing();
                try {
                    traceNetworks(nodeMap.values());
                } catch (Exception e) {
                    e.printStackTrace();
                    Accessory.showMessage("Tracing was not finished successfully");
                }
            } else {
                handleSomeResults(results);
            }
            return true;
        }

        /**
         * Starts from a random placement, then makes about a million moves as temp falls from 1000
         * in steps of 0.001. Each move sends one block to a random free centre of its level with a
         * random mirror flag. Finally it creates one node per block at its last point.
         */
        private void simulatedAnnealing () {
            double temp = 1000;
            int count = (int) temp;
            System.out.println("Finding random solution");
            findRandomSolution();
            System.out.println("Random solution was found");
            System.out.println(String.format("Temperature is %f, step is 0.001", temp));
            Random rand = new Random();
            double function = countFunction();
            for (; temp > 0; temp -= 0.001)
            {
                if ((int) temp < count) {
                    count = (int) temp;
                    System.out.println("temp is " + count);
                    System.out.println("distance is " + function);
                }
                // placementint.size() equals blocks.size() once findRandomSolution has placed
                // every block.
                int randomNumberOfBlock = rand.nextInt(placementint.size());
                Block randomBlock = blocks.get(randomNumberOfBlock);
                Point2DLevel pointOfRandomBlock = placementint.get(randomNumberOfBlock);
                boolean direction = rand.nextBoolean();
                // Kept so that a rejected move restores the block's old mirror flag as well as its
                // position.
                boolean prevDirection = randomBlock.direction;
                Point2DLevel where;
                try {
                    where = centersLevel.get(randomBlock.level).getRandomElement();
                } catch (Exception e) {
                    System.out.println(randomBlock.level);
                    System.out.println(centersLevel);
                    throw e;
                }
                // The target is taken from the free set, so this releases the old centre and
                // claims the new one.
                swap(pointOfRandomBlock, where, direction);
                double pos = countFunction();
                // a worse placement is kept with a temperature-dependent probability
                if (pos > function) {
                    // A cost rise of 50 gives exp(-0.5) ≈ 0.61 at temp 1000 and exp(-5) ≈ 0.007 at
                    // temp 100, so late worse moves are almost always undone.
                    double chance = Math.exp(10 * (function - pos) / temp);
                    if (rand.nextDouble() > chance) {
                        // The block now sits at where and pointOfRandomBlock is free, so swap
                        // moves it back.
                        swap(where, pointOfRandomBlock, prevDirection);
                    } else {
                        function = pos;
                    }
                } else {
                    function = pos;
                }
            }

            // Nodes are created only at this point, so annealing moves touch no database objects.
            for (Integer i = 0; i < blocks.size(); i++) {
                NodeInst node = instantiateNodeWithName(blocks.get(i).type, placementint.get(i), blocks.get(i).getParamMap(), blocks.get(i).direction);
                nodeMap.put(i, node);
            }
        }

        /**
         * PathTracing gets the nodeMap nodes twice, through its constructor and through addNodes,
         * then traces every network; handleSomeResults draws the results.
         */
        private void traceNetworks(Collection<NodeInst> nodes) {
            EditingPreferences ep = getEditingPreferences();
            PathTracing pt = new PathTracing(nodes);
            pt.addNodes(nodeMap.values());
            List<PathTracing.TracingResult> results = pt.traceNetworks(networks.values(), nodeMap, ep);
            handleSomeResults(results);
        }

        /**
         * Draws at most 30 results per call and removes each drawn one from the list; a failed
         * result throws HardFunctionalException. If results remain, a new result-only job gets the
         * same list object, so long lists are drawn over a chain of jobs.
         */
        private void handleSomeResults(List<PathTracing.TracingResult> results){
            Technology SCHEM_TECH = Technology.findTechnology("schematic");
            NodeProto wirePin = SCHEM_TECH.findNodeProto("Wire_Pin");
            ArcProto LINE_PROTO = Schematics.tech().wire_arc;
            EditingPreferences ep = getEditingPreferences();
            int counter = 30;
            Iterator<PathTracing.TracingResult> itr = results.iterator();
            while (itr.hasNext() && counter != 0) {
                counter--;
                PathTracing.TracingResult result = itr.next();
                if (result.isSuccess()) {
                    // Nodes are looked up in the cell by the names the result carries.
                    NodeInst node1 = cell.findNode(result.getNode1());
                    NodeInst node2 = cell.findNode(result.getNode2());
                    String port1 = result.getPort1();
                    String port2 = result.getPort2();
                    List<Point2D> points = result.getPoints();
                    List<NodeInst> pins = new ArrayList<>();
                    // An interior point gets a Wire_Pin only when its neighbours differ in both x
                    // and y, meaning the path bends there; for (0,0), (0,10), (5,10) one pin goes
                    // at (0,10), and straight runs get none.
                    for (int j = 1; j < points.size() - 1; j++) {
                        if (points.get(j - 1).getX() != points.get(j + 1).getX() && points.get(j - 1).getY() != points.get(j + 1).getY()) {
                            pins.add(instantiateNodeWithName(wirePin, points.get(j), new TreeMap<>(), false));
                        }
                    }
                    // After reversal, pins.get(0) is the bend found last along the point list and
                    // is wired to node1's port, while the first bend found is wired to node2's
                    // port.
                    Collections.reverse(pins);
                    // No bend, so one straight arc joins the two ports.
                    if (pins.isEmpty()) {
                        PortInst p1 = node1.findPortInst(port1);
                        PortInst p2 = node2.findPortInst(port2);
                        ArcInst.makeInstance(LINE_PROTO, ep, p1, p2);
                        System.out.println(p1.getCenter().getX() + "/" + p1.getCenter().getY() + "//" + p2.getCenter().getX() + "/" + p2.getCenter().getY());
                    } else {
                        PortInst p1 = node1.findPortInst(port1);
                        PortInst p2 = pins.get(0).getOnlyPortInst();
                        ArcInst.makeInstance(LINE_PROTO, ep, p1, p2);
                        System.out.println(p1.getCenter().getX() + "/" + p1.getCenter().getY() + "//" + p2.getCenter().getX() + "/" + p2.getCenter().getY());
                        for (int j = 1; j < pins.size(); j++) {
                            p1 = pins.get(j - 1).getOnlyPortInst();
                            p2 = pins.get(j).getOnlyPortInst();
                            ArcInst.makeInstance(LINE_PROTO, ep, p1, p2);
                            System.out.println(p1.getCenter().getX() + "/" + p1.getCenter().getY() + "//" + p2.getCenter().getX() + "/" + p2.getCenter().getY());
                        }
                        p1 = node2.findPortInst(port2);
                        p2 = pins.get(pins.size() - 1).getOnlyPortInst();
                        ArcInst.makeInstance(LINE_PROTO, ep, p1, p2);
                        System.out.println(p1.getCenter().getX() + "/" + p1.getCenter().getY() + "//" + p2.getCenter().getX() + "/" + p2.getCenter().getY());
                    }
                    // Removing through the iterator leaves only undrawn results for a follow-up
                    // job.
                    itr.remove();
                } else {
                    throw new HardFunctionalException("Tracing process failed.", "Процесс трассировки не был успешен");
                }
            }
            if (!results.isEmpty()) new InstantiateCircuit(cell, "symbol", blocks, networks, maxCoord, xyRatio, level, results);
        }

        /**
         * Cost of the current placement: for each network, the sum of straight-line distances over
         * all pairs of its port positions. Each position is the block's centre plus the port
         * offset, with dx negated for mirrored blocks. Ports at (0,0), (3,4) and (0,8) add 5 + 5 +
         * 8 = 18. Every block must already have a point in placementint.
         */
        private double countFunction() {
            double count = 0;
            for (Network net: networks.values()) {
                List<Point2D> pointsInNet = new ArrayList<>();
                for (int i = 0; i < net.list.size(); i++) {
                    Port port1 = net.list.get(i);
                    int block1int = port1.getParent().num;
                    Point2D point1 = placementint.get(block1int);
                    int reverse = blocks.get(block1int).direction ? -1 : 1;
                    Point2D pointReal = new Point2D.Double(point1.getX() + reverse * port1.dx, point1.getY() + port1.dy);
                    pointsInNet.add(pointReal);
                }
                for (int i = 0; i < pointsInNet.size(); i++) {
                    for (int j = i + 1; j < pointsInNet.size(); j++) {
                        count += pointsInNet.get(i).distance(pointsInNet.get(j));
                    }
                }
            }
            return count;
        }

        /**
         * Moves the block at current to next and sets its mirror flag. If next is free, the block
         * takes it, current is released into the free sets and next is claimed; if next holds a
         * block, the two blocks trade places and the free sets are left unchanged. Throws
         * HardFunctionalException when current holds no block.
         */
        private void swap(Point2DLevel current, Point2DLevel next, boolean direction) {
            Integer cur = placement2d.get(current);
            Integer nex = placement2d.get(next);
            if (cur == null) {
                throw new HardFunctionalException("Failed to find current point: " + current, "Не удалось найти текущую точку: " + current);
            }
            blocks.get(cur).direction = direction;
            if (nex==null) {
                placement2d.put(next, cur);
                placementint.put(cur, next);
                placement2d.remove(current);
                current.extractFrom(centersLevel);
                next.insertHere(centersLevel);
                current.extractFrom(centersLevel);
            } else {
                placement2d.put(next, cur);
                placementint.put(cur, next);
                placement2d.put(current, nex);
                placementint.put(nex, current);
            }
        }

        /**
         * Finds the last cell in "symbol" with the given name and places its icon view.
         */
        private NodeInst instantiateNodeWithName(String cellName, Point2D where, Map<String, String> cmap, boolean reverse) {
            Library lib = Library.findLibrary("symbol");
            Cell current = null;
            Iterator<Cell> cells = lib.getCells();
            while (cells.hasNext()) {
                Cell cell = cells.next();
                if (cell.getCellName().getName().equals(cellName)) {
                    current = cell;
                }
            }
            NodeProto np = current.otherView(View.ICON);
            return instantiateNodeWithName(np, where, cmap, reverse);
        }

        /**
         * Places the node centred on where, at default size, in the job's cell, with the x-mirror
         * flag taken from reverse. Each cmap entry that names a parameter of the new node is
         * collected, and all are written in one changeVariablesTexts call; other entries are
         * ignored. Returns null when np is null.
         */
        private NodeInst instantiateNodeWithName(NodeProto np, Point2D where, Map<String, String> cmap, boolean reverse) {
            EditingPreferences ep = getEditingPreferences();
            int defAngle = 0;
            if (np != null) {
                double width = np.getDefWidth(ep);
                double height = np.getDefHeight(ep);

                Orientation defOrient = Orientation.fromJava(defAngle, reverse, false);
                NodeInst ni = NodeInst.makeInstance(np, ep, where, width, height, cell, defOrient, null, 0);
                List<Triad<ElectricObject, Variable.Key, String>> listOfChanges = new ArrayList<>();
                cmap.forEach((name, value) -> {
                    Optional<Variable> varOpt = Optional.ofNullable(CommonMethods.getOnlyParamOfNodeInst(ni, name));
                    varOpt.ifPresent(var -> listOfChanges.add(new Triad<>(ni, var.getKey(), value)));
                });
                if (!listOfChanges.isEmpty()) {
                    CommonMethods.changeVariablesTexts(listOfChanges);
                }
                return ni;
            }
            return null;
        }

        /**
         * Gives each block, in number order, a random free centre of its level and claims it, so
         * later blocks draw only from what is still free; this assumes each level has enough free
         * centres.
         */
        private void findRandomSolution() {
            System.out.println("Generation random solution...");
            for (int key = 0; key < blocks.size(); key++) {
                Point2DLevel where = centersLevel.get(blocks.get(key).level).getRandomElement();
                System.out.println(where+"/" + blocks.get(key).type + "/" + blocks.get(key).level);
                assert where != null;
                placement2d.put(where, key);
                placementint.put(key, where);
                where.insertHere(centersLevel);
            }
        }
    }
}

/*
 * Builds the type data for composite parts: a shared type record holding prime-number
 * coefficients, pin types and port-to-port matrices, plus a per-part map from export names to port
 * indices. A type is created through SharedInfo and CompType. Other parts reuse it either by
 * receiving the existing CompType or through the copy constructors, which keep the reference's
 * SharedInfo and rebuild only the export map. UniquePartInfo covers a subcircuit's unique ports
 * and creates one InterchangePartInfo per island, with equivalent islands sharing a type.
 * CSwapPartInfo also carries a cell, a context, a cache and a saved partition tree. buildPinArray
 * turns an export-to-wire map into a wire array ordered by port index.
 */
package com.sun.electric.plugins.pie.processing;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.variable.VarContext;
import com.sun.electric.plugins.pie.interchange.GeneratorCache;
import com.sun.electric.plugins.pie.interchange.InterchangeCache;
import com.sun.electric.plugins.pie.netlist.CompositePart;
import com.sun.electric.plugins.pie.result.SubcircuitExtractionResult;
import com.sun.electric.plugins.pie.trees.SavedPartitionTree;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.ncc.basic.Primes;
import com.sun.electric.tool.ncc.netlist.Port;
import com.sun.electric.tool.ncc.netlist.Wire;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public abstract class CompositeInfo {
	private static final boolean DEBUG = false;
	/**
	 * Selects one of the three entries in each group's hierarchy coefficient array; idx is the
	 * array position.
	 */
	public static enum CoeffT {
		P2P(0),
		DIAGONAL(1),
		UNIQUE(2);
		public final int idx;
		private CoeffT(int val) {
			idx = val;
		}
	}
	/**
	 * Type-level data that several parts can hold at once, so a change to it is seen by all of
	 * them.
	 */
	final SharedInfo sharedInfo;
	/**
	 * Export name to port index for this part; buildPinArray ignores export names that are absent
	 * here.
	 */
	final Map<String, Integer> exportNameToPortIndex;

	private static class CompType {
		final int compTypeCode;
		final String typeString;
		final CompositePart.CompositePinType[] pinTypes;
		final int[] portCoeffs;
		/**
		 * One matrix per group; the rows of all groups, taken in order, are numbered
		 * consecutively, and map turns each row number into a port index.
		 */
		final int[][][] portToPort;
		final Map<String,Integer> exportNameToIndex = new HashMap<String,Integer>();
		/**
		 * Row number to port index; entries from uniquePortStartsAt onward name ports that
		 * SharedInfo.print lists without a row.
		 */
		private int map[];
		/**
		 * Total row count over all matrices, so rows and the remaining ports share one numbering.
		 */
		private int uniquePortStartsAt;
		final int[] portPartitions;
		final int numPartitions;
		/**
		 * One three-entry array per matrix group, indexed by CoeffT; groups with equal partition
		 * sums hold the same array object.
		 */
		public int[][] hierarchyCoeffs;

		/**
		 * Fills portCoeffs and hierarchyCoeffs with primes picked by a hash of the cell name, so
		 * the same cell name and shapes give the same coefficients; portCoeffs must already be
		 * allocated with one slot per port.
		 */
		private void initPortCoeffs(String cellName,
				String[] portNames, int[] portPartitions, int numPartitions,
				int[][][] portToPort, int[] map, boolean portsInterchangeable) {
    			// Shift-left-and-add hash; int overflow can make it negative, so after the
    			// remainder it is made non-negative, giving 0..256. Example: "AB" gives (65<<1)+66
    			// = 196, which stays 196.
    			int nameHash = 0;
    			for (int i = 0; i < cellName.length(); i++) {
    				nameHash = (nameHash << 1) + cellName.charAt(i);
    			}
    			nameHash %= 257;
    			nameHash = Math.abs(nameHash);
    			// Interchangeable ports get one prime per partition, so ports in the same
    			// partition share a coefficient. Example: partitions {0,1,0} with hash 196 use
    			// prime indices 196, 197, 196.
    			if (portsInterchangeable) {
    				int[] coeffs = new int[numPartitions];
    				for (int i = 0; i < numPartitions; ++i) {
    					coeffs[i] = Primes.get(nameHash+i);
    				}
    				for (int i = 0; i < portCoeffs.length; i++)
                        portCoeffs[i] = coeffs[portPartitions[i]];
    				
    			} else {
    				// Otherwise each port gets its own prime index, taken from its port index.
    				for (int i = 0; i < portCoeffs.length; i++)
                        portCoeffs[i] = Primes.get(nameHash+i);
    			}
				// build port partitions for port1 ...
				int[] portSet1Partitions = new int[portToPort.length];
				// port is a running row number across all groups and must not be reset per group;
				// each group sums the partitions of the ports its rows map to. Example: rows
				// mapping to ports of partitions 0 and 1 give a sum of 1.
				int port = 0;
				for (int i = 0; i < portToPort.length; i++) {
					for (int j = 0; j < portToPort[i].length; j++) {
						portSet1Partitions[i] += portPartitions[map[port]];
						++port;
					}
				}
                int[][] hierarchyCoeffs = new int[portToPort.length][];
                // use the same hierarchy coeffs for classes of ports having the same partition sum
                HashMap<Integer,int[]> partIdx2Coeffs = new HashMap<>(); // partition sum -> coeffs
                // Prime indices start at nameHash plus the port count and advance by three per
                // group, with one offset per CoeffT. Only the first group with a given sum picks
                // primes; later groups with that sum reuse them. Example: sums {1,2,1} make groups
                // 0 and 2 share the triple chosen at i=0.
                for (int i = 0; i < portToPort.length; ++i) {
                	if (!partIdx2Coeffs.containsKey(portSet1Partitions[i])) {
                		int[] hCoeffs = new int[3];
                		hCoeffs[CoeffT.P2P.idx] = Primes.get(nameHash+3*i+CoeffT.P2P.idx+portCoeffs.length);
                		hCoeffs[CoeffT.DIAGONAL.idx] = Primes.get(nameHash+3*i+CoeffT.DIAGONAL.idx+portCoeffs.length);
                		hCoeffs[CoeffT.UNIQUE.idx] = Primes.get(nameHash+3*i+CoeffT.UNIQUE.idx+portCoeffs.length);
                		partIdx2Coeffs.put(portSet1Partitions[i], hCoeffs);
                	}
                	hierarchyCoeffs[i] = partIdx2Coeffs.get(portSet1Partitions[i]);
            	}
                this.hierarchyCoeffs = hierarchyCoeffs;
			}
		/**
		 * Gives each port a pin type described by cellName plus the comma-joined names of all
		 * ports with its equivalence number. With interchangeable ports those ports also share one
		 * object found through canonicalPinTypes, so every equivalence number must lie in
		 * 0..numNumbers-1.
		 */
		private CompositePart.CompositePinType[] initPinTypes(String cellName,
    			String[] portNames, int[] pinEquivNumbers, int numNumbers,
    			boolean portsInterchangeable) {
			Map<Integer,StringBuffer> pinMap = concatNamesOfEquivPorts(portNames, pinEquivNumbers);
    		CompositePart.CompositePinType[] canonicalPinTypes = new CompositePart.CompositePinType[numNumbers];
    		CompositePart.CompositePinType[] portTypes = new CompositePart.CompositePinType[portNames.length];
    		for (int i = 0; i < portTypes.length; i++) {
    			if (portsInterchangeable) {
    				// if a port's pincode has already been used, reuse the old value  
    				int code = pinEquivNumbers[i];
    				// The first port with a code creates the pin type; later ports with that code
    				// reuse it.
    				if (canonicalPinTypes[code] == null) {
                        String desc = cellName+" "+pinMap.get(i);
                        canonicalPinTypes[code] = new CompositePart.CompositePinType(desc);
                    }
    				portTypes[i] = canonicalPinTypes[code];
    			} else {
                    // Each port gets a fresh object, even when its description matches another
                    // port's.
                    String desc = cellName+" "+pinMap.get(i);
    				portTypes[i] = new CompositePart.CompositePinType(desc);
    			}
    		}
    		
    		return portTypes;
    	}
    	/**
    	 * Each port index maps to a StringBuffer shared by all ports with its equivalence number.
    	 * The buffer grows as later ports are seen, so its text is complete only after the loop.
    	 * Example: names A,B,C with numbers 0,1,0 give ports 0 and 2 "A,C" and port 1 "B".
    	 */
    	private Map<Integer,StringBuffer> concatNamesOfEquivPorts(String[] portNames, int[] portEquivNumbers) {
    		Map<Integer,StringBuffer> equivNames = new HashMap<Integer,StringBuffer>(); // equiv # -> multi-port name string
    		Map<Integer,StringBuffer> pinMap = new HashMap<Integer,StringBuffer>(); // port # -> multi-port name string
    		for (int i = 0; i < portEquivNumbers.length; i++) {
    			Integer pinCode = portEquivNumbers[i];
    			if (!equivNames.containsKey(pinCode))
    				equivNames.put(pinCode, new StringBuffer(portNames[i]));
    			else
    				equivNames.get(pinCode).append(","+portNames[i]);
    			pinMap.put(i, equivNames.get(pinCode));
    		}
    		return pinMap;
    	}

    	CompType(String cellName, int compTypeCode, String[] portNames, 
    			int[] portPartitions, int numPartitions,
    			int[][][] portToPort, int[] map, boolean portsInterchangeable) {
    		this.compTypeCode = compTypeCode;
  			this.typeString = cellName + "@XCHG" + compTypeCode;
  			// Allocated before initPortCoeffs, which writes into it and sizes its loops by its
  			// length.
  			portCoeffs = new int[portNames.length];
  			initPortCoeffs(cellName, portNames, portPartitions, numPartitions, portToPort, map, portsInterchangeable);
  			this.portToPort = portToPort;
  			
  			// the pin types should be based on the port partitions ...
  			pinTypes = initPinTypes(cellName, portNames, portPartitions, numPartitions, portsInterchangeable);
  			this.map = map;
  			// Counts rows across all matrices to find where the ports without rows begin in map.
  			int p2pLen = 0;
  			for (int i = 0; i < portToPort.length; ++i)
  				p2pLen += portToPort[i].length;
  			this.uniquePortStartsAt = p2pLen;
  			this.portPartitions = portPartitions;
  			this.numPartitions = numPartitions;
    	}
    	
    	void print() {
    		prln("    Begin CompType");
    		prln("      Composite type code: "+this.compTypeCode);
    		prln("      Composite type string: "+this.typeString);
    		prln("    End CompType");
    	}

		public int[][][] getPortToPort() {
			return portToPort;
		}

		public int[] getP2PToPinsMap() {
			return this.map;
		}

		public int[] getPortPartitions() {
			return this.portPartitions;
		}

		public int getNumPartitions() {
			return numPartitions;
		}

		public int getUniquePortOffset() {
			return this.uniquePortStartsAt;
		}
    }
    /**
     * Port names with a type record and saved partition tree; the copy constructors share one
     * instance among parts.
     */
    private static class SharedInfo {
    	final String[] portNames;
    	final CompType compType;
    	final SavedPartitionTree tree;
    	
    	/**
    	 * Prints each matrix row with the pin type, name and coefficient of the port it maps to,
    	 * then a blank line after each group. Ports past the last row follow without rows. Column
    	 * widths are the longest description and the longest name.
    	 */
    	public void print() {
    		prln("  Begin SharedInfo");
    		compType.print();
    		prln("    Begin Multipliers");
    		int[][][] p2ps = getPortToPort();
    		int rowCnt = 0;
    		int[] map = getP2PToPinsMap();
    		int portCntr = 0;
    		int typeWidth = 0;
    		int nameWidth = 0;
    		for (int i = 0; i < portNames.length; i++) {
    			typeWidth = Math.max(typeWidth, compType.pinTypes[i].description().length());
    			nameWidth = Math.max(nameWidth, portNames[i].length());
    		}
			for (int[][] p2p: p2ps) {
    			for (int[] p2pRow: p2p) {
    				int idx = map[portCntr];
    				System.out.printf("      %"+typeWidth+"."+typeWidth+"s %"+nameWidth+"."+nameWidth+"s %6.6s  %s\n", 
    						compType.pinTypes[idx].description(),
    						portNames[idx], this.compType.portCoeffs[idx],
    						Arrays.toString(p2pRow));
    				portCntr++;
    			}
    			System.out.println();
    			rowCnt += p2p.length;
    		}
    		for (int i = rowCnt; i < portNames.length; i++) {
    			int idx = map[i];
				System.out.printf("      %"+typeWidth+"."+typeWidth+"s %"+nameWidth+"."+nameWidth+"s %6.6s\n", 
						compType.pinTypes[idx].description(),
						portNames[idx], this.compType.portCoeffs[idx]);
			}

    		prln("    End Multipliers");
    		prln("  End SharedInfo");
    	}
    	SharedInfo(String cellName, int compTypeCode, String[] portNames, int[][][] portToPort, int[] map, 
    			int[] portPartitions, int numPartitions, SavedPartitionTree tree, boolean portsInterchangeable) { 
    		// Builds a fresh CompType; the other constructor reuses an existing one.
    		this(portNames, new CompType(cellName, compTypeCode, portNames, portPartitions, numPartitions, portToPort, map, portsInterchangeable), tree);
      	}
    	SharedInfo(String[] portNames, CompType compType, SavedPartitionTree tree) {
    		// Only a null first name is flagged here.
    		Job.error(portNames.length >= 1 && portNames[0] == null, "null name?");
    		this.portNames = portNames;
    		this.compType = compType;
    		this.tree = tree;
    	}
		public int[] getP2PToPinsMap() {
			return compType.getP2PToPinsMap();
		}
		public int[][][] getPortToPort() {
			return compType.getPortToPort();
		}
		public int[] getPortPartitions() {
			return compType.getPortPartitions();
		}
		public int getNumPartitions() {
			return compType.getNumPartitions();
		}
		public int getUniquePortOffset() {
			return compType.getUniquePortOffset();
		}
    }
    public static class UniquePartInfo extends CompositeInfo {
    	/**
    	 * A list position equals an island index, because buildInterchgPartInfo adds exactly one
    	 * entry per island, in island order.
    	 */
    	private List<InterchangePartInfo> interchangeables = new ArrayList<InterchangePartInfo>();
    	private int numPartTypes;
    	private Map<Integer,Integer> buildEquivIslandMap(SubcircuitExtractionResult subResult) {
    		return buildEquivMap(subResult.getEquivalentIslands());
    	}
    	/**
    	 * Gives each island a part, reusing the type of an equivalent earlier island or creating a
    	 * new type with the next code. Example: compTypeCode 10 with island 2 equivalent to island
    	 * 0 gives codes 11, 12 and 11 again, and numPartTypes 3, which counts the unique-port type
    	 * too.
    	 */
    	private void buildInterchgPartInfo(String cellName, int compTypeCode,
    			Map<Port,String> portToPreferredName,
    			SubcircuitExtractionResult subResult) {
    		Map<Integer,Integer> equivIslMap = buildEquivIslandMap(subResult);

    		int i = 0; // 0's based list
    		int ichgTypeCode = compTypeCode+1;
    		for (List<Port> portList: subResult.getIslandPorts()) {
    			InterchangePartInfo ipi;
    			// The representative is the smallest index in its equivalence set, so it was added
    			// earlier and its list position is valid.
    			if (equivIslMap.containsKey(i)) {
    				InterchangePartInfo ip = interchangeables.get(equivIslMap.get(i));
    				CompType info = ip.sharedInfo.compType;
    				Job.error(portList.size() != ip.getPinTypes().length, 
    					"CompType # ports different from actual # of ports");
    				ipi = new InterchangePartInfo(portToPreferredName, portList, info);
    			} else {
    				// add unique composite type here!!!
					ipi = new InterchangePartInfo(cellName, portToPreferredName, 
							portList, ichgTypeCode++,
							subResult.getEquivalentPorts().get(i),
							subResult.getPortToPortList().get(i));
    			}
    			interchangeables.add(ipi);
    			++i;
    		}
    		numPartTypes = ichgTypeCode - compTypeCode;
    	}
    	
		public List<InterchangePartInfo> getInterchangeables() {
			return this.interchangeables;
		}
		public int numPartTypes() {
			return numPartTypes;
		}
		public int[] getPortCoeffs() {
			return sharedInfo.compType.portCoeffs;
		}
		public UniquePartInfo(String cellName, int compTypeCode,
    			Map<Port,String> portToPreferredName, SubcircuitExtractionResult subResult) {
    		// Unique ports get no matrices, an identity map and one partition each, so each port
    		// has its own prime index even though ports are marked interchangeable; the
    		// unique-port offset comes out as zero.
    		super(new SharedInfo(cellName,compTypeCode, getPreferredPortNames(subResult.getUniquePorts(),portToPreferredName),
    				new int[0][][], identity(subResult.getUniquePorts().size()), identity(subResult.getUniquePorts().size()),
    				subResult.getUniquePorts().size(), null, true), subResult.getUniquePorts());
			buildInterchgPartInfo(cellName, compTypeCode, portToPreferredName, subResult);
			print();
        }
    	
    	/**
    	 * Shares the reference's types, including the island types, and rebuilds only the export
    	 * maps.
    	 */
    	public UniquePartInfo(UniquePartInfo refInfo,
    			Map<String,Set<String>> refExpNmToExpNmsOfEquivExp) {
    		super(refInfo, refExpNmToExpNmsOfEquivExp);
    		numPartTypes = refInfo.numPartTypes;
    		for (InterchangePartInfo iip: refInfo.getInterchangeables())
    			interchangeables.add(new InterchangePartInfo(iip, refExpNmToExpNmsOfEquivExp));
    		print();
    	}

    	public void print() { }

	}
    
    public static class InterchangePartInfo extends CompositeInfo {

		/**
		 * Reports through Job.error on every call, then still returns the shared coefficients.
		 */
		public int[] getPortCoeffs() {
			Job.error(true, "Interchangeable Composite parts aren't supposed to have port Coeffs");
			return sharedInfo.compType.portCoeffs;
		}
    	public InterchangePartInfo(String cellName, 
    			Map<Port,String> portToPreferredName,
    			List<Port> allPorts, 
    			int compTypeCode, 
    			List<List<Integer>> equivPorts, 
    			int[][] portToPortList
    			) {
    		// A single matrix, an identity map, and partitions taken from the classes in
    		// equivPorts; ports in one class share a coefficient and a pin type.
    		super(new SharedInfo(cellName, compTypeCode, getPreferredPortNames(allPorts,portToPreferredName),
    				new int[][][]{portToPortList}, identity(allPorts.size()), partitionsOf(equivPorts, allPorts.size()),
    				equivPorts.size(), null, true), allPorts);
        }
    	/**
    	 * Reuses an existing type; the caller in this class checks that the port count matches it.
    	 */
    	public InterchangePartInfo(Map<Port,String> portToPreferredName, List<Port> allPorts, CompType typeInfo) {
    		super(new SharedInfo(getPreferredPortNames(allPorts,portToPreferredName), typeInfo, null), allPorts);
    	}
    	public InterchangePartInfo(InterchangePartInfo refInfo,
    			Map<String,Set<String>> refExpNmToExpNmsOfEquivExp) {
    		super(refInfo, refExpNmToExpNmsOfEquivExp);
    	}
   	
    	void print() { }
		public int[][] getPortToPort() {
			// Only the first matrix is returned; the island types made in this class hold exactly
			// one matrix.
			return sharedInfo.getPortToPort()[0];
		}
    }
    
    public static class CSwapPartInfo extends CompositeInfo {
    	Cell myCell;
    	VarContext myContext;
    	InterchangeCache ic;
    	
		public int[] getPortCoeffs() {
			return sharedInfo.compType.portCoeffs;
		}
    	public CSwapPartInfo(String cellName, int compTypeCode,
    			Cell cell, VarContext context,
    			Port[] ports,
    			String[] names, 
    			int[] portPartitions, int numPartitions,
    			Map<String,Integer> exportToPortIndex,
    			int[][][] portToPort, int[] map, SavedPartitionTree tree, boolean portsInterchangeable) {
    		super(new SharedInfo(cellName, compTypeCode, 
    				names, portToPort, map, portPartitions, numPartitions, tree, portsInterchangeable), exportToPortIndex);
    		myCell = cell;
    		myContext = context;
    		// numPorts works here because super has already set sharedInfo.
    		ic = new GeneratorCache(numPorts());
    		
    	}

    	public CSwapPartInfo(CSwapPartInfo refInfo,
    			Map<String,Set<String>> refExpNmToExpNmsOfEquivExp, Cell cell, VarContext context) {
    		super(refInfo, refExpNmToExpNmsOfEquivExp);
    		// Each copy gets its own cache rather than sharing the reference's.
    		ic = new GeneratorCache(refInfo.numPorts());
        	myCell = cell;
        	myContext = context;
    	}
    	public int[][][] getPortToPortMatrices() {
    		return this.sharedInfo.getPortToPort();
    	}
		public int[][][] getPortToPort() {
			return this.sharedInfo.getPortToPort();
		}
		public int[] getP2PToPinsMap() {
			return this.sharedInfo.getP2PToPinsMap();
		}
		public Cell getCell() {
			return myCell;
		}
		public VarContext getContext() {
			return myContext;
		}
		public Map<String, Integer> getExportToPortIndexMap() {
			return this.exportNameToPortIndex;
		}
		public InterchangeCache getInterchangeCache() {
			return ic;
		}
		private static List<Port> getPortList(Map<Port,String> portToPreferredName) {
			List<Port> pList = new ArrayList<Port>();
			for (Port p: portToPreferredName.keySet())
				pList.add(p);
			return pList;
		}
		/**
		 * Names follow the map's key iteration order.
		 */
		private static String[] getAllPreferredPortNames(Map<Port, String> portToPreferredName) {
			List<Port> pList = getPortList(portToPreferredName);
			return getPreferredPortNames(pList, portToPreferredName);
		}
		public int getNumPreGuessPortPartitions() {
			return this.sharedInfo.getNumPartitions();
		}
		public int[] getPreGuessPortPartitions() {
			return this.sharedInfo.getPortPartitions();
		}
		public int getUniquePortOffset() {
			return this.sharedInfo.getUniquePortOffset();
		}
		public int[][] getHierarchyCoeffs() {
			return this.sharedInfo.compType.hierarchyCoeffs;
		}
		public int[] getP2PHierarchyCoeffs(int p2pNum) {
			// p2pNum is a matrix group index; groups with equal partition sums return the same
			// array.
			return this.sharedInfo.compType.hierarchyCoeffs[p2pNum];
		}
		public SavedPartitionTree getSavedPartitionTree() {
			return sharedInfo.tree;
		}
    }

    static void pr(String msg) {
    	System.out.print(msg);
    }
    static void prln(String msg) {
    	System.out.println(msg);
    }

    static List<Integer> createSorted(List<Integer> list) {
    	List<Integer> sorted = new ArrayList<>();
    	sorted.addAll(list);
    	Collections.sort(sorted);
    	return sorted;
    }
    /**
     * Maps each non-smallest member of a multi-member list to the smallest member; single-member
     * lists add nothing. Example: [5,2,7] gives 5->2 and 7->2.
     */
    static Map<Integer,Integer> buildEquivMap(List<List<Integer>> equivLists) {
    	Map<Integer,Integer> ans = new HashMap<>();
    	for (List<Integer> eq: equivLists) {
    		Job.error(eq.size() == 0, "empty island?");
    		if (eq.size() == 1)
    			continue;
    		// The list is copied before sorting, so the caller's list keeps its order.
    		eq = createSorted(eq);
    		for (int i = 1; i < eq.size(); ++i) { // don't create island -> island mapping
    			ans.put(eq.get(i), eq.get(0));
    		}
    	}
    	return ans;
    }
    static void printMap(Map<Integer,Integer> m) {
    	for (Integer i: m.keySet())
    		prln("  "+i+" -> "+m.get(i));
    }
    /**
     * Names come back in the order of ports; a port missing from the map is flagged.
     */
    static String[] getPreferredPortNames(List<Port> ports, 
    		Map<Port,String> portToPreferredName) {
    	String[] portNms = new String[ports.size()];
    	for (int i = 0; i < portNms.length; i++) {
    		Port port = ports.get(i);
    		String portNm = portToPreferredName.get(port);
    		Job.error(portNm == null, "missing port name");
    		portNms[i] = portNm;
    	}
    	return portNms;
    }
    static int[] identity(int n) {
    	return IntStream.range(0, n).toArray();
    }
    /** Each port's partition: the index of its class in equivPorts (classes of port indices). */
    static int[] partitionsOf(List<List<Integer>> equivPorts, int numPorts) {
    	int[] partitions = new int[numPorts];
    	for (int c = 0; c < equivPorts.size(); c++)
    		for (int port: equivPorts.get(c))
    			partitions[port] = c;
    	return partitions;
    }
    void print() { }

    /**
     * Every export name of a port maps to that port's index; a name shared by two ports ends at
     * the later index.
     */
    private void buildMapFromExportToPortIndex(List<Port> ports) {
    	for (int i = 0; i < ports.size(); ++i) {
    		Port p = ports.get(i);
    		for (Iterator<String> expIt = p.getExportNames(); expIt.hasNext(); ) {
    			exportNameToPortIndex.put(expIt.next(), i);
    		}
    	}
    }
    
    CompositeInfo(SharedInfo shrdInfo, Map<String, Integer> exp2PortIdx) {
    	this.sharedInfo = shrdInfo;
    	this.exportNameToPortIndex = exp2PortIdx;
    }
    
    CompositeInfo(SharedInfo sharedInfo, List<Port> ports) {
        this.sharedInfo = sharedInfo;
        // The map must exist before buildMapFromExportToPortIndex fills it.
        exportNameToPortIndex = new HashMap<>();
        buildMapFromExportToPortIndex(ports);
    }
    
    /**
     * Every port name must be a key of the map, since the looked-up set is iterated directly and a
     * missing key would throw NullPointerException.
     */
    CompositeInfo(CompositeInfo refInfo, Map<String,Set<String>> refExpNmToExpNmsOfEquivExp) {
    	sharedInfo = refInfo.sharedInfo;
    	exportNameToPortIndex = new HashMap<>();
    	for (int portNdx = 0; portNdx < this.sharedInfo.portNames.length; portNdx++) {
    		String portNm = this.sharedInfo.portNames[portNdx];
    		Set<String> equivExpNames = refExpNmToExpNmsOfEquivExp.get(portNm);
    		for (String expNm : equivExpNames) {
    			exportNameToPortIndex.put(expNm, portNdx);
    		}
    	}
    }
    
    public int getCompTypeCode() {
    	return sharedInfo.compType.compTypeCode;
    }
    public String getTypeString() {
    	return sharedInfo.compType.typeString;
    }
	public CompositePart.CompositePinType[] getPinTypes() {
		return this.sharedInfo.compType.pinTypes;
	}
	public String getPortName(int n) {
		return this.sharedInfo.portNames[n];
	}
	public int numPorts() {
    	return this.sharedInfo.portNames.length;
    }
	/**
	 * Places the wire of every export name that this part knows at its port index. Two export
	 * names of one port must bring the same wire, and afterwards each port must have a wire.
	 */
	public Wire[] buildPinArray(Map<String,Wire> exportNameToWire) {
		Wire[] pins = new Wire[numPorts()];
            
		for (String exportNm: exportNameToWire.keySet()) {
			Integer ndx = exportNameToPortIndex.get(exportNm);
			if (ndx != null) {
				Wire w = exportNameToWire.get(exportNm);
				Job.error(pins[ndx] != null && pins[ndx] != w, 
						"multiple wires for same pin?");
				pins[ndx] = w;
			}
		}
		for (int i = 0; i < pins.length; i++)
			Job.error(pins[i] == null, "pin is missing a Wire");
		return pins;
	}
}

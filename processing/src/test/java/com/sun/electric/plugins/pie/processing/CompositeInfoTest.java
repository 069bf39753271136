/*
 * Checks how CompositeInfo gives coefficients, pin types and export maps to composite parts, using
 * hand-made netlist data and no real cell. A hand-built nand2 CSwapPartInfo covers shared and
 * separate coefficients and copies made with equivalent export names. A SubcircuitExtractionResult
 * built by hand covers UniquePartInfo and its interchangeable islands. Every test builds its own
 * objects, so the tests need no order.
 */
package com.sun.electric.plugins.pie.processing;

import com.sun.electric.database.prototype.PortCharacteristic;
import com.sun.electric.database.variable.VarContext;
import com.sun.electric.plugins.pie.netlist.CompositePart;
import com.sun.electric.plugins.pie.result.SubcircuitExtractionResult;
import com.sun.electric.tool.ncc.netlist.Port;
import com.sun.electric.tool.ncc.netlist.Wire;
import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

/**
 * The coefficient rules of CompositeInfo: interchangeable ports share a coefficient, unique ports
 * get their own, and copies map the equivalent export names onto the reference's ports.
 * No cell is needed: CompositeInfo only keeps the cell it is given.
 */
public class CompositeInfoTest {

    /** nand2 with ports A, B (partition 0) and Y (partition 1), two port-to-port matrices. */
    private static CompositeInfo.CSwapPartInfo nand2(boolean interchangeable) {
        // Wrapped in a HashMap so that the map can be changed; Map.of on its own gives a map that
        // cannot.
        Map<String, Integer> exportToPort = new HashMap<>(Map.of("A", 0, "B", 1, "Y", 2));
        // Both matrices are 2 by 2 and cover the same partitions, which is why their hierarchy
        // coefficients are expected to be the same object.
        int[][][] portToPort = {{{0, 1}, {1, 0}}, {{0, 1}, {1, 0}}};
        return new CompositeInfo.CSwapPartInfo("nand2", 7, null, VarContext.globalContext, null,
                new String[]{"A", "B", "Y"}, new int[]{0, 0, 1}, 2, exportToPort, portToPort,
                new int[]{0, 1, 0, 1, 2}, null, interchangeable);
    }

    @Test
    public void interchangeablePortsShareCoefficientAndPinType() {
        CompositeInfo.CSwapPartInfo info = nand2(true);
        int[] coeffs = info.getPortCoeffs();
        assertEquals(coeffs[0], coeffs[1]);
        assertNotEquals(coeffs[0], coeffs[2]);
        CompositePart.CompositePinType[] pins = info.getPinTypes();
        assertSame(pins[0], pins[1]);
        assertEquals("nand2 A,B", pins[0].description());
        assertEquals("nand2 Y", pins[2].description());
        // both matrices cover the same partitions, so they share their hierarchy coefficients,
        // which stay apart from the port coefficients
        assertSame(info.getP2PHierarchyCoeffs(0), info.getP2PHierarchyCoeffs(1));
        for (int h : info.getP2PHierarchyCoeffs(0)) {
            assertFalse(List.of(coeffs[0], coeffs[2]).contains(h));
        }
        // This offset depends on the arguments given in nand2(), which count four entries.
        assertEquals(4, info.getUniquePortOffset());
        // The type string joins the name and the number 7 given to the constructor.
        assertEquals("nand2@XCHG7", info.getTypeString());
    }

    @Test
    public void portsNotInterchangeableEachGetTheirOwnCoefficient() {
        CompositeInfo.CSwapPartInfo info = nand2(false);
        int[] coeffs = info.getPortCoeffs();
        assertEquals(3, Set.of(coeffs[0], coeffs[1], coeffs[2]).size());
        CompositePart.CompositePinType[] pins = info.getPinTypes();
        assertNotSame(pins[0], pins[1]);
        assertEquals(pins[0].description(), pins[1].description());
    }

    @Test
    public void copyMapsEquivalentExportNamesOntoTheReferencePorts() {
        CompositeInfo.CSwapPartInfo ref = nand2(true);
        Map<String, Set<String>> equivalent = Map.of("A", Set.of("A", "A2"), "B", Set.of("B"), "Y", Set.of("Y"));
        CompositeInfo.CSwapPartInfo copy = new CompositeInfo.CSwapPartInfo(ref, equivalent, null, VarContext.globalContext);
        // Each equivalent name, here A2, maps to the port index of its reference export.
        assertEquals(Map.of("A", 0, "A2", 0, "B", 1, "Y", 2), copy.getExportToPortIndexMap());
        assertSame(ref.getPortCoeffs(), copy.getPortCoeffs());

        Wire a = new Wire(null), b = new Wire(null), y = new Wire(null);
        Map<String, Wire> wires = new HashMap<>(Map.of("A2", a, "B", b, "Y", y, "other", new Wire(null)));
        // Only the names the copy knows are used, so "other" is ignored. A2 alone is enough to
        // fill port 0.
        assertArrayEquals(new Wire[]{a, b, y}, copy.buildPinArray(wires));
        wires.put("A", a);
        // A and A2 give the same wire, which is accepted.
        assertArrayEquals(new Wire[]{a, b, y}, copy.buildPinArray(wires));
        wires.put("A", b);
        // A and A2 now give different wires, and that conflict throws.
        assertThrows(RuntimeException.class, () -> copy.buildPinArray(wires));
        wires.remove("A");
        wires.remove("A2");
        // With neither A nor A2 present, port 0 has no wire, which also throws.
        assertThrows(RuntimeException.class, () -> copy.buildPinArray(wires));
    }

    @Test
    public void uniquePortsGetTheirOwnCoefficientsAndEquivalentIslandsShareTheirType() {
        // A LinkedHashMap keeps the order in which the ports were added, so the names come out in
        // that order when the copy below is built from them.
        Map<Port, String> names = new LinkedHashMap<>();
        List<Port> unique = List.of(port("clk", names), port("rst", names));
        List<Port> island0 = List.of(port("a", names), port("b", names), port("c", names));
        List<Port> island1 = List.of(port("d", names), port("e", names), port("f", names));
        int[][] p2p = {{0, 1, 0}, {1, 0, 0}, {0, 0, 1}};
        // Ports 0 and 2 of each island form one class, so pins 0 and 2 share a pin type, "cell
        // a,c".
        List<List<Integer>> classes = List.of(List.of(0, 2), List.of(1));
        SubcircuitExtractionResult result = new SubcircuitExtractionResult(unique, List.of(island0, island1),
                List.of(classes, classes), List.of(p2p, p2p), List.of(List.of(0, 1)));

        // The part is given the number 10, and both of its islands report the type string
        // cell@XCHG11.
        CompositeInfo.UniquePartInfo info = new CompositeInfo.UniquePartInfo("cell", 10, names, result);
        int[] coeffs = info.getPortCoeffs();
        assertNotEquals(coeffs[0], coeffs[1]);
        assertEquals("cell clk", info.getPinTypes()[0].description());
        // Only the unique ports clk and rst appear here; the island ports are in each island's own
        // map.
        assertEquals(Map.of("clk", 0, "rst", 1), info.exportNameToPortIndex);

        assertEquals(2, info.numPartTypes());
        CompositeInfo.InterchangePartInfo first = info.getInterchangeables().get(0);
        CompositeInfo.InterchangePartInfo second = info.getInterchangeables().get(1);
        assertEquals("cell@XCHG11", first.getTypeString());
        assertEquals(first.getTypeString(), second.getTypeString());
        assertSame(p2p, first.getPortToPort());
        CompositePart.CompositePinType[] pins = first.getPinTypes();
        assertSame(pins[0], pins[2]);
        assertEquals("cell a,c", pins[0].description());
        assertEquals("cell b", pins[1].description());
        assertEquals(Map.of("d", 0, "e", 1, "f", 2), second.exportNameToPortIndex);
        // An island part has no port coefficients of its own, so asking it for them throws.
        assertThrows(RuntimeException.class, first::getPortCoeffs);

        // The copy maps every export name onto only itself, and it must still give both islands.
        CompositeInfo.UniquePartInfo copy = new CompositeInfo.UniquePartInfo(info,
                names.values().stream().collect(Collectors.toMap(n -> n, n -> Set.of(n))));
        assertEquals(2, copy.numPartTypes());
        assertEquals(2, copy.getInterchangeables().size());
    }

    private static Port port(String name, Map<Port, String> names) {
        Port p = new Port(name, PortCharacteristic.IN, null);
        names.put(p, name);
        return p;
    }
}

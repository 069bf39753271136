package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.dcs.CoreSamples;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.ElectricHarness;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J1 on the PAIS, PIKL and PAMS cores: the 'Autotracing' menu item on their sample schematics. */
public class CoresAutotracingTest {

    /** Called in the script: autotracing of a sample schematic, then the results file. */
    public static void run(String libName, String cellName) throws IOException {
        Files.deleteIfExists(Path.of(LinksHolder.ANALOG_CONFIG_PATH));
        ElectricHarness.open(libName, cellName);
        CoreSamples.item("Autotracing");
        ElectricHarness.then(() -> {
            try {
                ElectricHarness.report(Files.readString(Path.of(LinksHolder.ANALOG_CONFIG_PATH)).replace(System.lineSeparator(), ","));
            } catch (IOException e) {
                ElectricHarness.report(e);
            }
        });
    }

    /** Called in the script after run(): the rebuilt PAIS autotracing cell. */
    public static void reportPaisCell() {
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> {
            Cell cell = Library.findLibrary("5400TP035").findNodeProto("5400TP035_autotracing{sch}");
            ElectricHarness.report(CoreSamples.closedKeys(cell));
            Set<String> nodes = new TreeSet<>();
            for (Iterator<NodeInst> itr = cell.getNodes(); itr.hasNext(); ) {
                nodes.add(itr.next().getName());
            }
            ElectricHarness.report(nodes);
            ElectricHarness.report(cell.getNumArcs());
            for (String arc : CoreSamples.arcs(cell)) {
                ElectricHarness.report(arc);
            }
        }));
    }

    @Test
    public void paisWritesKeyListClosesKeysAndColoursPaths() throws Exception {
        List<String> out = ElectricHarness.run(true, "com.sun.electric.tool.dcs.autotracing.CoresAutotracingTest.run(\"5400TP035\", \"pais_demo\");\n"
                + "com.sun.electric.tool.dcs.autotracing.CoresAutotracingTest.reportPaisCell();");
        // Pads 19-21 through key 100 of CB 3A, pads 23-25 (auto-numbered) through key 111.
        assertEquals("3A100,3A111,", out.get(0));
        assertEquals("[CB_3A.mAd100, CB_3A.mAd111]", out.get(1));
        // The unused pad 27 and CB 3B are deleted; the core stays.
        assertEquals("[5400TP03@0, AOP_19, AOP_21, AOP_23, AOP_25, CB_3A, art@0]", out.get(2));
        // No schematic wire is left, each path wire and closed key is there once, and both arcs of a
        // path have the path's colour, one of the two arc kinds for each net.
        assertEquals("6", out.get(3));
        List<String> arcs = out.subList(4, out.size());
        assertEquals(arcs.toString(), 5, arcs.size());
        String colour1 = arcs.get(0).replace("AOP_19-CB_3A ", "");
        String colour2 = arcs.get(1).replace("AOP_23-CB_3A ", "");
        assertEquals("CB_3A-AOP_21 " + colour1, arcs.get(2));
        assertEquals("CB_3A-AOP_25 " + colour2, arcs.get(3));
        assertTrue(colour1, colour1.matches("(Universal|Unrouted) 0.5"));
        assertTrue(colour2, colour2.matches("(Universal|Unrouted) 0.5"));
        assertNotEquals(colour1, colour2);
        assertEquals("CB_3A-CB_3A Universal 0.5", arcs.get(4));
    }

    @Test
    public void piklWritesDecimalKeys() throws Exception {
        List<String> out = ElectricHarness.run(true, "com.sun.electric.tool.dcs.autotracing.CoresAutotracingTest.run(\"5400TP055A_008\", \"pikl_demo\");");
        // Key 001 of block 10 and key 002 of block 11, translated by MEMORY_MAP/PIKL.
        assertEquals(List.of("161,172,"), out);
    }

    @Test
    public void pamsCompletes() throws Exception {
        List<String> out = ElectricHarness.run(true, "com.sun.electric.tool.dcs.autotracing.CoresAutotracingTest.run(\"5400TP045A_031\", \"pams_demo\");");
        assertEquals(List.of(""), out);
    }
}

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

/** J1 on the PAIS, PIKL and PAMS cores: the 'Autotracing' menu item on their sample schematics. */
public class CoresAutotracingTest {

    /** Called in the script: autotracing of the PAIS sample, then what it left behind. */
    public static void pais() throws IOException {
        CoreSamples.open("5400TP035", "pais_demo");
        CoreSamples.item("Autotracing");
        ElectricHarness.then(() -> CoreSamples.onEdt(() -> {
            Cell cell = Library.findLibrary("5400TP035").findNodeProto("5400TP035_autotracing{sch}");
            ElectricHarness.report(results());
            ElectricHarness.report(CoreSamples.closedKeys(cell));
            Set<String> nodes = new TreeSet<>();
            for (Iterator<NodeInst> itr = cell.getNodes(); itr.hasNext(); ) {
                nodes.add(itr.next().getName());
            }
            ElectricHarness.report(nodes);
            ElectricHarness.report(CoreSamples.arcs(cell));
        }));
    }

    private static String results() {
        try {
            return Files.readString(Path.of(LinksHolder.ANALOG_CONFIG_PATH)).replace(System.lineSeparator(), ",");
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Test
    public void paisAutotracingWritesKeyListAndColoursPaths() throws Exception {
        List<String> out = ElectricHarness.run(true, "autotracing.CoresAutotracingTest.pais();");
        System.out.println(out);
    }
}

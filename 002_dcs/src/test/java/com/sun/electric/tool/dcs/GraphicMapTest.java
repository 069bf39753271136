package com.sun.electric.tool.dcs;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J7: the chip's graphic map read and exported, through the DCS menu. */
public class GraphicMapTest {

    @Test
    public void readsAndExportsTheGraphicMap() throws Exception {
        List<String> out = ElectricHarness.run(true, "Samples.open(\"sample{sch}\");\nGraphicMapTest.export();");
        // each record of the file comes back in the same format
        String map = Files.readString(Path.of("autotracing/PDC/GraphicMap.acc"));
        assertEquals(List.of("exported true"), out.subList(0, 1));
        assertEquals(map, String.join("\n", out.subList(1, out.size())) + "\n");
    }

    /** Called in the script: runs the menu item on the sample and reports the records it printed. */
    public static void export() {
        ElectricHarness.then(() -> {
            String printed = Samples.runItem("Graphic map");
            String records = printed.substring(printed.indexOf('{'), printed.lastIndexOf('}') + 1);
            // the map is printed when it is read, then exported
            String half = records.substring(0, records.length() / 2).trim();
            ElectricHarness.report("exported " + records.endsWith(half));
            ElectricHarness.report(half);
        });
    }
}

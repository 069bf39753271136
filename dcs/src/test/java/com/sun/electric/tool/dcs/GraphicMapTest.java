package com.sun.electric.tool.dcs;

import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;

/** J7: the chip's graphic map read and exported, through the DCS menu. */
public class GraphicMapTest {

    @Test
    public void readsAndExportsTheGraphicMap() throws Exception {
        List<String> out = ElectricHarness.run(true, "ElectricHarness.open(\"samples\", \"sample{sch}\");\nGraphicMapTest.export();");
        // printed when it is read, then exported: each time all records in the file's own format
        assertEquals(List.of("2"), out);
    }

    /** Called in the script: runs the menu item on the sample; reports how often it printed the whole map. */
    public static void export() {
        ElectricHarness.then(() -> {
            try {
                String map = Files.readString(Path.of("autotracing/PDC/GraphicMap.acc")).trim();
                String printed = Samples.runItem("Graphic map");
                ElectricHarness.report(printed.split(Pattern.quote(map), -1).length - 1);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}

package com.sun.electric.tool.dcs;

import com.sun.electric.tool.dcs.Data.MemoryMap;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J9: the memory map saved as XML through the DCS menu, and loaded back. */
public class MemoryMapTest {

    private static final Path XML = Path.of("MEMORY_MAP/PDC/memory_map.xml");

    @Test
    public void savedMemoryMapLoadsBackEqual() throws Exception {
        try {
            List<String> out = ElectricHarness.run(true, "ElectricHarness.open(\"samples\", \"sample{sch}\");\nMemoryMapTest.saveAndLoad();");
            assertEquals(List.of("saved true", "[69100]", "[59010]", "101", "PAM=59", "loaded back equal true"), out);
        } finally {
            Files.deleteIfExists(XML);
        }
    }

    /** Called in the script: saves the sample's memory map, then loads it from the XML file alone. */
    public static void saveAndLoad() {
        ElectricHarness.then(() -> {
            try {
                Samples.runItem("Save memory map");
                String saved = Files.readString(XML);
                ElectricHarness.report("saved " + saved.contains("69100"));
                // forget the map built from the text files: the next one comes from memory_map.xml
                Field cache = MemoryMap.class.getDeclaredField("projectMemories");
                cache.setAccessible(true);
                ((Map<?, ?>) cache.get(null)).clear();
                MemoryMap loaded = MemoryMap.getInstance();
                ElectricHarness.report(loaded.getTrueAddressForExport("69", "100"));
                ElectricHarness.report(loaded.getTrueAddressForExport("59", "010"));
                ElectricHarness.report(loaded.getInternalAddressForImport("69", "69101"));
                ElectricHarness.report(loaded.getBlockHoldingKey("59011"));
                Samples.runItem("Save memory map");
                ElectricHarness.report("loaded back equal " + saved.equals(Files.readString(XML)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

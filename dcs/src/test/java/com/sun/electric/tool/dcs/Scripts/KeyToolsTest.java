package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.tool.dcs.CoreSamples;
import com.sun.electric.tool.dcs.ElectricHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * J2, J3, J4: 'Import keys', 'Point to point' and 'Widen closed keys' of the DCS menu on the
 * shipped PAIS chip (5400TP035) and PIKL sample (5400TP055A_008).
 */
public class KeyToolsTest {

    private static final String SCRIPT = "com.sun.electric.tool.dcs.Scripts.KeyToolsTest.";

    /** Called once the jobs before are over: reports the closed keys and the arcs of a cell. */
    public static void reportCell(String libName, String cellName) {
        ElectricHarness.then(() -> ElectricHarness.onEdt(() -> {
            com.sun.electric.database.hierarchy.Cell cell = Library.findLibrary(libName).findNodeProto(cellName);
            ElectricHarness.report(CoreSamples.closedKeys(cell));
            ElectricHarness.report(CoreSamples.arcs(cell));
        }));
    }

    /** Called in the script: imports a PAIS key list into the chip cell. */
    public static void importKeys(String path) throws Exception {
        ElectricHarness.open("5400TP035", "5400TP035{sch}");
        CoreSamples.itemWithFile("Import keys", path);
        reportCell("5400TP035", "5400TP035{sch}");
    }

    /** Called in the script: point to point between two wires of the chip cell. */
    public static void pointToPoint(String first, String second) throws Exception {
        ElectricHarness.open("5400TP035", "5400TP035{sch}");
        CoreSamples.highlightArcs(first, second);
        CoreSamples.item("Point to point");
        reportCell("5400TP035", "5400TP035{sch}");
    }

    /** Called in the script: point to point with nothing highlighted. */
    public static void pointToPointWithoutArcs() throws Exception {
        ElectricHarness.open("5400TP035", "5400TP035{sch}");
        CoreSamples.itemForError("Point to point");
    }

    /** Called in the script: widens the closed keys of the PIKL sample. */
    public static void widen() throws Exception {
        ElectricHarness.open("5400TP055A_008", "pikl_demo{sch}");
        CoreSamples.item("Widen closed keys");
        reportCell("5400TP055A_008", "pikl_demo{sch}");
    }

    @Test
    public void importKeysClosesKeyListInChipCell() throws Exception {
        File keys = File.createTempFile("pais_keys", ".txt");
        Files.writeString(keys.toPath(), "3A101\n3A110\n");
        List<String> out = ElectricHarness.run(true, SCRIPT + "importKeys(\"" + keys + "\");");
        assertEquals("[CB_3A.mAd101, CB_3A.mAd110]", out.get(0));
    }

    @Test
    public void pointToPointImportsKeysOfFoundPath() throws Exception {
        // Pad 19 (PX1 of CB 3A) to pad 25 (PY2): key 101.
        List<String> out = ElectricHarness.run(true, SCRIPT + "pointToPoint(\"net@0\", \"net@3\");");
        assertEquals("[CB_3A.mAd101]", out.get(0));
    }

    @Test
    public void pointToPointNeedsTwoHighlightedArcs() throws Exception {
        List<String> out = ElectricHarness.run(true, SCRIPT + "pointToPointWithoutArcs();");
        assertEquals(List.of("2 arcs must be highlighted"), out);
    }

    @Test
    public void widenClosedKeysMakesKeyArcsWideUniversal() throws Exception {
        List<String> out = ElectricHarness.run(true, SCRIPT + "widen();");
        assertEquals("[SWB@10.mAd001, SWB@11.mAd002]", out.get(0));
        // The key wires become wide universal arcs; the wire between the blocks stays.
        assertEquals("[SWB@10-SWB@10 Universal 0.5, SWB@10-SWB@11 wire 0.0, SWB@11-SWB@11 Universal 0.5]", out.get(1));
    }
}

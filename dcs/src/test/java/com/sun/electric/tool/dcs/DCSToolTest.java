/*
 * Starts Electric with its window on a script that checks the DCS menu has an "About DCS" item and
 * reads DCSTool's version and language preference. The script sets the language to russian, reads
 * it back, then restores the factory value so later runs start from it.
 */
package com.sun.electric.tool.dcs;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J0: Electric starts with the DCS menu, and DCSTool's preference and version calls work. */
public class DCSToolTest {

    @Test
    public void startsWithDcsMenuAndToolCallsWork() throws Exception {
        List<String> out = ElectricHarness.run(true,
                "ElectricHarness.report(ElectricHarness.dcsMenuItem(\"About DCS\") != null);\n"
                        + "ElectricHarness.report(DCSTool.readVersion());\n"
                        + "DCSTool.setDCSLanguage(\"russian\");\n"
                        + "ElectricHarness.report(DCSTool.getDCSLanguage());\n"
                        + "ElectricHarness.report(DCSTool.getFactoryDCSLanguage());\n"
                        + "DCSTool.setDCSLanguage(DCSTool.getFactoryDCSLanguage());\n");
        // Lines come back in the order the script reports them: the menu check, the version, the
        // language just set, then the factory language.
        assertEquals(List.of("true", "1.0", "russian", "english"), out);
    }
}

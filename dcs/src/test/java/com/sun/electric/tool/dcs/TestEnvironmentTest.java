package com.sun.electric.tool.dcs;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J8: the self-test, through the DCS menu, on the sample design. */
public class TestEnvironmentTest {

    @Test
    public void selfTestPassesOnTheSampleDesign() throws Exception {
        List<String> out = ElectricHarness.run(true, "ElectricHarness.open(\"samples\", \"sample{sch}\");\nTestEnvironmentTest.selfTest();");
        assertEquals(List.of("Tests of FPGAArgumentsUI class was finished successfully",
                "invokeGetOnlyParamTest was finished successfully",
                "invokeGetOnlyCurrentParamTest was finished successfully",
                "invokeIsClosedKeyTest was finished successfully",
                "Tests of CommonMethods class was finished successfully"), out);
    }

    /** Called in the script: runs the self-test on the sample and reports what it printed. */
    public static void selfTest() {
        ElectricHarness.then(() -> {
            for (String line : Samples.runItem("Self-test").split("\n")) {
                ElectricHarness.report(line);
            }
        });
    }
}

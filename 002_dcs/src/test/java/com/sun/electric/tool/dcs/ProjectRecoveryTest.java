package com.sun.electric.tool.dcs;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J5: a schematic rebuilt from the shipped PDC configuration file (recovery/pdc_config.txt: the
 * keys of the 5400TP094 sample chip), with the blocks of library "symbol", through the DCS menu.
 */
public class ProjectRecoveryTest {

    @Test
    public void recoveryRebuildsTheBlocksAndNetsOfTheConfiguration() throws Exception {
        List<String> out = ElectricHarness.run(true,
                "AnalogSynthesisTest.open(\"recovery{sch}\");\n"
                        + "AnalogSynthesisTest.menuWithFile(\"Recover project\", \"recovery/pdc_config.txt\");\n"
                        + "AnalogSynthesisTest.reportCircuit();\n");
        // keys 69100 and 69111 of the connection block join pad 2 to the amplifier's input and pad 5
        // to its output; keys 59001 and 59011 of the amplifier give its gain 2
        assertEquals(List.of("net PAM.IN pad2", "net PAM.OUT pad5", "node PAM Gain=2"), out);
    }
}

/*
 * Loads the shipped chip library inside Electric and checks the CommonMethods helpers on it: cell
 * lookup, parameter lookup, changing a parameter, and telling closed keys from open ones. The test
 * runs a script that calls steps(), and steps() reports one value per check. The test then
 * compares the whole list, so the order of the reports matters. The last two checks are queued
 * with ElectricHarness.then and run on the event thread after the earlier steps.
 */
package com.sun.electric.tool.dcs.Service;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.View;
import com.sun.electric.database.text.TextUtils;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.technology.technologies.Schematics;
import com.sun.electric.tool.dcs.ElectricHarness;
import com.sun.electric.tool.io.FileType;
import com.sun.electric.tool.io.input.LibraryFiles;
import org.junit.Test;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import static com.sun.electric.tool.dcs.ElectricHarness.report;
import static org.junit.Assert.assertEquals;

/** CommonMethods' rules on the shipped chip library, in the real Electric. */
public class CommonMethodsTest {

    @Test
    public void parametersAndClosedKeysOfTheChip() throws Exception {
        List<String> out = ElectricHarness.run(true, "com.sun.electric.tool.dcs.Service.CommonMethodsTest.steps();");
        assertEquals(List.of(
                "schematic", "null", "null",           // the chip's schematic; no cell; no library
                "69$", "59$", "null",                  // first parameter; parameter by name; no such parameter
                "4",                                   // changed at once inside a job
                "false", "true", "false",              // key 001 open, then closed by a wire on its mAd ports; key 010 open
                "true false",                          // in the crossbar, key 100 closed; 101 on the same line stays open
                "8"), out);                       // from the GUI thread: changed by a job of its own, afterwards
    }

    /** Run by the test's script inside Electric, as a job. */
    public static void steps() throws Exception {
        EditingPreferences ep = EditingPreferences.getInstance();
        // The library has to be read first, since every lookup below finds its cells and nodes by
        // library and cell name.
        LibraryFiles.readLibrary(ep, TextUtils.makeURLToFile(new File("5400TP094.jelib").getAbsolutePath()),
                "5400TP094", FileType.JELIB, true);
        Cell chip = CommonMethods.getCellFromLibAndCellName("5400TP094", "5400TP094");
        report(chip.getView() == View.SCHEMATIC ? "schematic" : chip.getView());
        report(CommonMethods.getCellFromLibAndCellName("5400TP094", "nothing"));
        report(CommonMethods.getCellFromLibAndCellName("nothing", "5400TP094"));

        NodeInst pam = chip.findNode("PAM_1@6");
        // No parameter name is given here, so the block's first parameter is reported.
        report(CommonMethods.getOnlyParamOfNodeInst(chip.findNode("CB@50")));
        report(CommonMethods.getOnlyParamOfNodeInst(pam, "gAdr").getObject());
        // The PAM has no "adr" parameter, so the expected report is null.
        report(CommonMethods.getOnlyParamOfNodeInst(pam, "adr"));

        Variable gain = CommonMethods.getOnlyParamOfNodeInst(pam, "Gain");
        // The change is made inside this job, so the read on the next line already sees the new
        // value.
        CommonMethods.changeVariableInNodeInst(pam, gain, "4");
        report(CommonMethods.gettingParameterValueFromBlockByItsName(pam, "Gain"));

        NodeInst key001 = keyWithAddress(pam, "001");
        report(CommonMethods.isClosedKey(pam, key001));
        // A wire joining the key's two mAd001 ports is what makes isClosedKey turn true for key
        // 001; key 010 below gets no wire and stays open.
        ArcInst.makeInstance(Schematics.tech().wire_arc, ep, pam.findPortInst("mAd001_1"), pam.findPortInst("mAd001_2"));
        report(CommonMethods.isClosedKey(pam, key001));
        report(CommonMethods.isClosedKey(pam, keyWithAddress(pam, "010")));
        NodeInst cb = chip.findNode("CB@50");
        ArcInst.makeInstance(Schematics.tech().wire_arc, ep, cb.findPortInst("mAd100_1"), cb.findPortInst("mAd100_2"));
        // Only mAd100 is wired, so key 101 in the same crossbar must stay open. This shows that
        // one wire closes just its own key.
        report(CommonMethods.isClosedKey(cb, keyWithAddress(cb, "100")) + " " + CommonMethods.isClosedKey(cb, keyWithAddress(cb, "101")));

        // The node is looked up again by name when the queued step runs, instead of reusing pam
        // from the job. The gain Variable from the job is passed along.
        ElectricHarness.then(() -> ElectricHarness.onEdt(() ->
                CommonMethods.changeVariableInNodeInst(chipNode("PAM_1@6"), gain, "8")));
        // This is queued after the change above, so the read reports 8 only if the change has
        // already gone through.
        ElectricHarness.then(() -> ElectricHarness.onEdt(() ->
                report(CommonMethods.gettingParameterValueFromBlockByItsName(chipNode("PAM_1@6"), "Gain"))));
    }

    private static NodeInst chipNode(String name) {
        return CommonMethods.getCellFromLibAndCellName("5400TP094", "5400TP094").findNode(name);
    }

    /**
     * Searches the nodes of the block's equivalent prototype and returns the first whose adr
     * parameter equals adr, or null if none does. The match is an exact string compare, so leading
     * zeros count: "001" does not match "1".
     */
    private static NodeInst keyWithAddress(NodeInst block, String adr) {
        for (Iterator<NodeInst> it = block.getProtoEquivalent().getNodes(); it.hasNext(); ) {
            NodeInst key = it.next();
            if (adr.equals(CommonMethods.gettingParameterValueFromBlockByItsName(key, "adr"))) {
                return key;
            }
        }
        return null;
    }
}

/*
 * Turns a parsed analog structure into a netlist for CircuitBuilder. Each handler takes library
 * blocks from the configuration map, gives each block a numeric id from a shared counter, and
 * appends block, port and id entries to the list of the net each port sits on. Nets are keyed by
 * name. unitePoints merges two nets by moving one list into the other and leaving a redirect, so a
 * later lookup of the merged-away name lands on the surviving net. buildResult hands the whole map
 * to CircuitBuilder and, when Verilog text exists, starts a job that writes it into the FPGA
 * cell's Verilog view.
 */
package com.sun.electric.tool.dcs.AnalogSynthesis;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.View;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.ConfigurationMap;
import com.sun.electric.tool.dcs.Exceptions.InvalidStructureError;
import com.sun.electric.tool.dcs.Scripts.CircuitBuilder;
import com.sun.electric.tool.user.User;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ASynRules {

    /**
     * The one net table every handler writes to; it lives as long as this ASynRules, so all calls
     * add to the same netlist.
     */
    private CircuitTransfer circuit = new CircuitTransfer();

    /**
     * Net table keyed by resolved net name: map holds the block ports attached to each net, and
     * unifyMap holds redirects from merged-away names toward the name they were merged into.
     */
    private class CircuitTransfer {

        /**
         * A TreeMap keeps net names sorted, so the printed map and the map passed to
         * CircuitBuilder are iterated in name order.
         */
        private Map<String, List<CircuitBuilder.CurcuitBuilderTransferObject>> map = new TreeMap<>();
        private Map<String, String> unifyMap = new TreeMap<>();

        private List<CircuitBuilder.CurcuitBuilderTransferObject> get(ASynStructure.Inout networkInout) {
            String unified = unified(networkInout);
            // The list is created on first use, so get never returns null.
            map.putIfAbsent(unified, new ArrayList<>());
            return map.get(unified);
        }

        /**
         * Drops the whole port list of the net the inout currently resolves to; if that net has no
         * list, the printout shows null.
         */
        private void remove(ASynStructure.Inout networkInout) {
            String network = unified(networkInout);
            List<CircuitBuilder.CurcuitBuilderTransferObject> list = map.remove(network);
            System.out.println("remove = " + list + " for " + network);

        }

        /**
         * Stores a redirect from the name inout1 currently resolves to onto inout2's own true
         * name, not its resolved name. It writes through the outer circuit field, which is this
         * same object because it is the only CircuitTransfer created.
         */
        private void unify(ASynStructure.Inout inout1, ASynStructure.Inout inout2) {
            circuit.unifyMap.put(unified(inout1), inout2.getTrueName());
        }

        /**
         * Follows the redirects left by unify until a name with no redirect, so a net merged away
         * still resolves to the net it was merged into.
         */
        private String unified(ASynStructure.Inout networkInout) {
            String unified = networkInout.getTrueName();
            // Each pass follows one link, so with redirects A to B and B to C, A resolves to C.
            // Redirects must not form a cycle, or this loop never ends.
            while (unifyMap.get(unified) != null) {
                unified = unifyMap.get(unified);
            }
            return unified;
        }
    }

    /**
     * Last id handed out. Each block instance gets one id, shared by all of that instance's port
     * entries.
     */
    private int counter = 0;
    private final ASynStructure structure;

    public ASynRules(ASynStructure structure) {
        this.structure = structure;
    }

    private String getNextIdForBuilding() {
        // Increments before returning, so the first id is "1", the second "2", and so on.
        counter++;
        return String.valueOf(counter);
    }

    /**
     * Call after all handlers have run, because CircuitBuilder is given the net map as it stands
     * at this moment.
     */
    public void buildResult() {
        System.out.println("Building result:");
        System.out.println(circuit.map);
        CircuitBuilder builder = new CircuitBuilder(circuit.map);
        builder.buildCurrent();
        // The Verilog job is created only when the structure's Verilog text is non-empty.
        // FillFPGACode starts itself in its constructor, so the new object need not be kept.
        if (!structure.getVerilogCode().equals("")) {
            new FillFPGACode(structure.getVerilogCode());
        }
    }

    /**
     * Adds one library block for an instantiated module and attaches each of its ports to a net,
     * then copies the instance parameters onto that block.
     */
    public void formBlackBox(ASynStructure.Instance inst) {

        ASynStructure.Module module = inst.getModule();
        List<ASynStructure.Inout> list = module.getInouts().values().stream().collect(Collectors.toList());

        String name = module.getName();
        String part;
        // The block name is the module name plus a suffix: RES and CAP take _2 (RES becomes
        // RES_2), and any other module X becomes X_1.
        if (name.equals("RES") || name.equals("CAP")) {
            part = "2";
        } else {
            part = "1";
        }
        System.out.println("blackBox module: " + module.getName());
        System.out.println(module.getAlignMap());
        ConfigurationMap.FilledDataFile block = getFData(name + "_" + part);
        String id = getNextIdForBuilding();
        // Each align-map key is used as the block's port name. The net is taken from the module
        // inout whose name matches the aligned inout; when none matches, the aligned inout itself
        // is used.
        for (String nameInout : module.getAlignMap().keySet()) {
            ASynStructure.Inout inout = module.getAlignMap().get(nameInout);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getName().equals(module.getAlignMap().get(nameInout).getName())) {
                    inout = list.get(i);
                    break;
                }
            }
            // Every port entry gets the same id and block object, so they all refer to one block
            // instance.
            circuit.get(inout).add(new CircuitBuilder.CurcuitBuilderTransferObject(block, nameInout, id));
        }
        // Parameters are copied after the ports are linked. This still reaches every entry,
        // because all of them hold this same block object.
        inst.getParams().forEach((key, value) -> block.getParamsWithValues().put(key, value));

    }

    /**
     * Adds one I/O block per inout of the structure passed in, not the field. INOUT gets INPUT_1
     * on port INPUT, BUFFERED_OUTPUT gets OUTPUT_ADR_1 on OUTPUT_ADR, and LOGIC_OUTPUT gets
     * OUTPUT_DDR_1 on OUTPUT_DDR. Each block stores the inout's name as its inout parameter. ION
     * is rejected, and any other type adds nothing.
     */
    public void handleInouts(ASynStructure structure) {
        //first we handle all inouts, and add them to each network
        Collection<ASynStructure.Inout> points = structure.getInoutMap().values();
        System.out.println("Handle inouts:");
        System.out.println(points);
        points.forEach(inout -> {
            System.out.println(inout.getType());
            if (inout.getType() == ASynStructure.INOUT_TYPE.INOUT) {
                // The numeric-name checks in this method run only when assertions are enabled.
                assert isNumeric(inout.getName());
                ConfigurationMap.FilledDataFile input = getFData("INPUT_1");
                String id = getNextIdForBuilding();
                input.getParamsWithValues().put("inout", inout.getName());
                circuit.get(inout).add(new CircuitBuilder.CurcuitBuilderTransferObject(input, "INPUT", id));
            } else if (inout.getType() == ASynStructure.INOUT_TYPE.BUFFERED_OUTPUT) {
                assert isNumeric(inout.getName());
                ConfigurationMap.FilledDataFile output = getFData("OUTPUT_ADR_1");
                String id = getNextIdForBuilding();
                output.getParamsWithValues().put("inout", inout.getName());
                circuit.get(inout).add(new CircuitBuilder.CurcuitBuilderTransferObject(output, "OUTPUT_ADR", id));
            } else if (inout.getType() == ASynStructure.INOUT_TYPE.LOGIC_OUTPUT) {
                assert isNumeric(inout.getName());
                ConfigurationMap.FilledDataFile output = getFData("OUTPUT_DDR_1");
                String id = getNextIdForBuilding();
                output.getParamsWithValues().put("inout", inout.getName());
                circuit.get(inout).add(new CircuitBuilder.CurcuitBuilderTransferObject(output, "OUTPUT_DDR", id));
            } else if (inout.getType() == ASynStructure.INOUT_TYPE.ION) {
                // ION inouts abort the whole pass with an exception, leaving any blocks already
                // added in the net map.
                throw new IllegalStateException("There is no ION in 5400TP094");
            }
        });
    }


    /**
     * Walks the expression tree breadth first and handles every node except SINGLE operands.
     * SINGLE children are neither queued nor expanded, but the root is always handled.
     */
    public void handleExpressions(ASynStructure.Expression exp) {
        List<ASynStructure.Expression> list = new ArrayList<>();
        Queue<ASynStructure.Expression> queue = new ArrayDeque<>();
        ASynStructure.Expression current = exp;
        queue.add(current);
        // For example, a PLUS root whose left child is MULTIPLY and whose right child is SINGLE
        // yields the list [root, MULTIPLY].
        while ((current = queue.poll()) != null) {
            list.add(current);
            Optional.ofNullable(current.getLeft()).filter(left -> left.getType() != ASynStructure.ExpressionType.SINGLE).ifPresent(left -> queue.add(left));
            Optional.ofNullable(current.getRight()).filter(right -> right.getType() != ASynStructure.ExpressionType.SINGLE).ifPresent(right -> queue.add(right));
        }
        // All nodes are collected before any is handled, so handling runs root first and then
        // level by level.
        list.forEach(expression -> handleExpression(expression));
    }

    /**
     * Dispatches one expression node by its sign. A node with a condition goes entirely to the
     * conditional path.
     */
    public void handleExpression(ASynStructure.Expression exp) {


        System.out.println("handleExpression:");
        System.out.println(exp);

        if (exp.getCondition() != null) {
            handleConditionalExpression(exp);
            return;
        }

        ASynStructure.Inout result = exp.getResultPoint();
        // The left operand is dereferenced, so any unconditional expression must have one. The
        // right operand may be absent and is then passed on as null, as EQUALS needs.
        ASynStructure.Inout left = exp.getLeft().getResultPoint();

        ASynStructure.Inout right = Optional.ofNullable(exp.getRight()).map(ex -> ex.getResultPoint()).orElse(null);


        ASynStructure.Sign sign = exp.getSign();
        // Signs not listed here fall through the switch and add nothing to the net map.
        switch (sign) {
            case MULTIPLY:
                handleMultiply(result, left, right);
                break;
            case EQUALS:
                handleEquals(result, left);
                break;
            case PLUS:
                handlePlus(result, left, right);
                break;
            case MINUS:
                handleMinus(result, left, right);
                break;
            // MORE_THAN has no break and shares the LESS_THAN branch; the operand swap happens
            // inside handleCondition.
            case MORE_THAN:

            case LESS_THAN: {
                handleCondition(exp);
            }            break;
        }

    }


    /**
     * Differential form of handleExpression. Only MULTIPLY builds anything, and the no-condition
     * check holds only when assertions are enabled.
     */
    public void handleDiffExpression(ASynStructure.DiffExpression exp) {


        System.out.println("handleExpression:");
        System.out.println(exp);

        assert exp.getCondition() == null;
        ASynStructure.Sign sign = exp.getSign();
        switch (sign) {
            case MULTIPLY:
                handleDiffMultiply(exp);
                break;
        }

    }


    /**
     * Looks up a block by exact name among the configuration map's data files and wraps it in a
     * new FilledDataFile. Every call builds a separate object, so two blocks of the same type stay
     * distinct.
     */
    public ConfigurationMap.FilledDataFile getFData(String blockName) {
        List<ConfigurationMap.DataFile> dataFilesList = ConfigurationMap.getConfiguratonMap().getDataFiles();

        // A missing block name stops the synthesis with an InvalidStructureError whose message is
        // given in both English and Russian.
        ConfigurationMap.DataFile data = dataFilesList.stream().filter(d -> d.getBlockName().equals(blockName)).findAny().orElseThrow(() -> new InvalidStructureError(String.format("Block %s is not found", blockName), String.format("Блок %s не найден", blockName)));
        return new ConfigurationMap.FilledDataFile(data, new ArrayList<>());
    }

    /**
     * Builds the condition's comparator, then a SWITCH_2 whose control pin is on the comparator
     * output and whose two signal pins are on the out1 nets of the result and the left operand.
     */
    public void handleConditionalExpression(ASynStructure.Expression exp) {

        ASynStructure.Expression cond = exp.getCondition();

        ASynStructure.Inout compOut = cond.getResultPoint();
        // The comparator's OUT lands on compOut's net, which is the same net the switch's aCtrl
        // joins below.
        handleCondition(cond);

        //result and left are on the same side
        ASynStructure.Inout outLInout = exp.getResultPoint();
        ASynStructure.Inout outRInout = exp.getLeft().getResultPoint();


        // SWITCH_2 f connect condition, left and result with SWITCH_2
        ConfigurationMap.FilledDataFile switchIf = getFData("SWITCH_2");
        String idSwitchIf = getNextIdForBuilding();
        // All three switch ports share idSwitchIf, so they belong to one switch instance.
        circuit.get(compOut).add(new CircuitBuilder.CurcuitBuilderTransferObject(switchIf, "aCtrl", idSwitchIf));
        circuit.get(outLInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(switchIf, "P1", idSwitchIf));
        circuit.get(outRInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(switchIf, "P2", idSwitchIf));

    }

    /**
     * Connects one PAM_CAP_FULL_DIFF_1 block: the positive and negative left inputs go to INP_1
     * and INM_1, and the positive and negative results go to OUTP and OUTM.
     */
    public void handleDiffMultiply(ASynStructure.DiffExpression exp) {
        System.out.println("expression of type: DiffMultiply");

        ConfigurationMap.FilledDataFile diff = getFData("PAM_CAP_FULL_DIFF_1");
        //voltage param
        assert exp.getParameter() != null;
        String id_oa = getNextIdForBuilding();

        ASynStructure.Inout inp = exp.getLeftPositive();
        ASynStructure.Inout inm = exp.getLeftNegative();

        ASynStructure.Inout outp = exp.getResultPointPositive();
        ASynStructure.Inout outm = exp.getResultPointNegative();

        //linking
        //left
        circuit.get(inp).add(new CircuitBuilder.CurcuitBuilderTransferObject(diff, "INP_1", id_oa));
        circuit.get(inm).add(new CircuitBuilder.CurcuitBuilderTransferObject(diff, "INM_1", id_oa));
        //right
        circuit.get(outp).add(new CircuitBuilder.CurcuitBuilderTransferObject(diff, "OUTP", id_oa));
        circuit.get(outm).add(new CircuitBuilder.CurcuitBuilderTransferObject(diff, "OUTM", id_oa));


    }

    /**
     * Adds a PAM_COMP_1 comparator for a binary comparison and returns the net its OUT is on. A
     * SINGLE expression adds nothing and returns null. Both operands are dereferenced, so a binary
     * comparison needs a right operand.
     */
    public ASynStructure.Inout handleCondition(ASynStructure.Expression exp) {
        System.out.println("expression of type: Condition");
        if (exp.getType() == ASynStructure.ExpressionType.SINGLE) {
            return null;
        }

        ConfigurationMap.FilledDataFile comp = getFData("PAM_COMP_1");
        String id_oa = getNextIdForBuilding();

        ASynStructure.Inout result = exp.getResultPoint();
        ASynStructure.Inout left = exp.getLeft().getResultPoint();
        ASynStructure.Inout right = exp.getRight().getResultPoint();
        ASynStructure.Sign sign = exp.getSign();

        // For LESS_THAN the operands are swapped, so a < b is built as b > a: b goes to INP and a
        // goes to INM_1. Every other sign keeps left on INP.
        switch (sign) {
            case LESS_THAN: {
                ASynStructure.Inout transfer = right;
                right = left;
                left = transfer;
                break;
            }
        }

        //linking
        //left
        circuit.get(left).add(new CircuitBuilder.CurcuitBuilderTransferObject(comp, "INP", id_oa));
        //right
        circuit.get(right).add(new CircuitBuilder.CurcuitBuilderTransferObject(comp, "INM_1", id_oa));
        //result
        circuit.get(result).add(new CircuitBuilder.CurcuitBuilderTransferObject(comp, "OUT", id_oa));


        // Returns the comparator's output net, the same Inout the expression already reports as
        // its result point.
        return result;
    }

    /**
     * Reads the multiplier inout's name as "a/b". It takes a resistor divider when a < b and the
     * PAM block otherwise. A name without "/" or with non-integer parts throws before anything is
     * added.
     */
    public void handleMultiply(ASynStructure.Inout resultInout, ASynStructure.Inout leftInout, ASynStructure.Inout mult) {
        System.out.println("expression of type: Multiply");
        // For example, "1/3" gives rLeft 1 and rRight 3.
        String[] multipliers = mult.getName().split("/");
        int rLeft = Integer.valueOf(multipliers[0]);
        int rRight = Integer.valueOf(multipliers[1]);

        // The tail value becomes the difference: "1/3" calls setDivide with 1 and 2, "3/1" calls
        // setMultiply with 1 and 2, and "2/2" calls setMultiply with 2 and 2.
        if (rLeft < rRight) {
            rRight = rRight - rLeft;
            setDivide(resultInout, leftInout, rLeft, rRight);
        } else if (rLeft > rRight) {
            rLeft = rLeft - rRight;
            setMultiply(resultInout, leftInout, rRight, rLeft);
        } else {
            setMultiply(resultInout, leftInout, rRight, rLeft);
        }
        System.out.println(resultInout + " is " + leftInout + " multiplied by " + mult);
    }

    /**
     * Builds two RES_2 resistors that meet at the result's internal input: one from the left
     * operand with R = r1*80, and one to VSS with R = r2*80. A buffered left operand is first
     * passed through a PAM_OA_shunt_1 block.
     */
    private void setDivide(ASynStructure.Inout resultInout, ASynStructure.Inout leftInout, int r1, int r2) {

        //outPoint f connect  numerator, with RES_2
        ConfigurationMap.FilledDataFile resInout = getFData("RES_2");
        String idResInout = getNextIdForBuilding();
        // R is stored as text scaled by 80, so r1 = 1 gives "80".
        resInout.getParamsWithValues().put("R", String.valueOf((r1 * 80)));

        //res's left link
        if (leftInout.getType() == ASynStructure.INOUT_TYPE.BUFFERED_POINT) {
            //PAM_OA_shunt f connect:  out with resister, inm  with out
            ConfigurationMap.FilledDataFile repeater = getFData("PAM_OA_shunt_1");
            // For a buffered left operand, the repeater's INP sits on the inout's internal in. Its
            // OUT, its INM_1 and the resistor's P1 all share the inout's out1 net.
            String id_rep = getNextIdForBuilding();
            ASynStructure.Inout rep_inp = leftInout.getInternalPoints().getIn();
            ASynStructure.Inout rep_out = leftInout.getInternalPoints().getOut1();

            circuit.get(rep_inp).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INP", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "OUT", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INM_1", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(resInout, "P1", idResInout));
        } else {
            //link in res
            circuit.get(leftInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(resInout, "P1", idResInout));
        }


        //resistor to vss
        ConfigurationMap.FilledDataFile resVss = getFData("RES_2");
        String idResVss = getNextIdForBuilding();
        // With r2 = 2 this gives "160".
        resVss.getParamsWithValues().put("R", String.valueOf(r2 * 80));


        //vss f connect vssinternal with -it
        ConfigurationMap.FilledDataFile vss = getFData("VSS_1");
        String idVss = getNextIdForBuilding();
        // Each VSS hookup asks the structure for a fresh temporary inout, giving it a net of its
        // own.
        ASynStructure.Inout vssLink = structure.getTemporaryInout();
        circuit.get(vssLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(vss, "VSS", idVss));
        //link in res_vss
        circuit.get(vssLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resVss, "P4", idResVss));

        //link in res_inout
        circuit.get(resultInout.getInternalPoints().getIn()).add(new CircuitBuilder.CurcuitBuilderTransferObject(resInout, "P4", idResInout));
        // Both resistors join on the result's internal in, which forms the node between them.
        circuit.get(resultInout.getInternalPoints().getIn()).add(new CircuitBuilder.CurcuitBuilderTransferObject(resVss, "P1", idResVss));
    }

    /**
     * Builds a PAM_NEG_CAP_FB_1 block whose INP takes the left operand, directly or through a
     * repeater. Its INM_1 goes to VSS over a fresh net, and its OUT drives the result's internal
     * in.
     */
    private void setMultiply(ASynStructure.Inout resultInout, ASynStructure.Inout leftInout, int r1, int r2) {
        ConfigurationMap.FilledDataFile pam = getFData("PAM_NEG_CAP_FB_1");

        String id = getNextIdForBuilding();
        // Unlike setDivide, R1 and R2 are stored as the plain integers, without the factor of 80.
        pam.getParamsWithValues().put("R1", String.valueOf(r1));
        pam.getParamsWithValues().put("R2", String.valueOf(r2));

        if (leftInout.getType() == ASynStructure.INOUT_TYPE.BUFFERED_POINT) {
            ConfigurationMap.FilledDataFile repeater = getFData("PAM_OA_shunt_1");
            String id_rep = getNextIdForBuilding();
            ASynStructure.Inout rep_inp = leftInout.getInternalPoints().getIn();
            ASynStructure.Inout rep_out = leftInout.getInternalPoints().getOut1();

            circuit.get(rep_inp).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INP", id_rep));
            // The repeater wiring matches setDivide: OUT, INM_1 and the PAM input all share the
            // left operand's out1 net.
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "OUT", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INM_1", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INP", id));
        } else {
            //link in pam
            circuit.get(leftInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INP", id));
        }

        //vss f connect vssinternal with -it
        ConfigurationMap.FilledDataFile vss = getFData("VSS_1");
        String id_vss = getNextIdForBuilding();
        ASynStructure.Inout vssLink = structure.getTemporaryInout();
        circuit.get(vssLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(vss, "VSS", id_vss));
        //link in pam
        circuit.get(vssLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INM_1", id));

        // link with out point
        circuit.get(resultInout.getInternalPoints().getIn()).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "OUT", id));
    }

    /**
     * Builds a summing stage. Each operand feeds its own RES_2, both resistors' P4 pins and the
     * PAM's INP share one fresh net, INM_1 goes to VSS, and OUT drives the result's internal in.
     */
    public void handlePlus(ASynStructure.Inout resultInout, ASynStructure.Inout leftInout, ASynStructure.Inout rightInout) {
        System.out.println("expression of type: PLUS");
        ConfigurationMap.FilledDataFile pam = getFData("PAM_NEG_CAP_FB_1");
        String id = getNextIdForBuilding();

        // No R parameter is set on these resistors here, unlike in setDivide.
        ConfigurationMap.FilledDataFile resLeft = getFData("RES_2");
        String idResLeft = getNextIdForBuilding();

        //in left if point needs to be repeated
        if (leftInout.getType() == ASynStructure.INOUT_TYPE.BUFFERED_POINT) {
            ConfigurationMap.FilledDataFile repeater = getFData("PAM_OA_shunt_1");
            String id_rep = getNextIdForBuilding();
            ASynStructure.Inout rep_inp = leftInout.getInternalPoints().getIn();
            ASynStructure.Inout rep_out = leftInout.getInternalPoints().getOut1();
            // A buffered operand gets its own temporary net joining the resistor's P1 and the
            // repeater's INM_1. The resistor's P3 sits on the repeater output, so this branch uses
            // three resistor pins.
            ASynStructure.Inout repeaterLink = structure.getTemporaryInout();

            circuit.get(rep_inp).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INP", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "OUT", id_rep));

            // link res left and repeater
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P3", idResLeft));

            // link res left and repeater inm
            circuit.get(repeaterLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P1", idResLeft));
            circuit.get(repeaterLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INM_1", id_rep));

        } else {
            //link in res left if the point is not repeated
            circuit.get(leftInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P1", idResLeft));
        }

        ConfigurationMap.FilledDataFile resRight = getFData("RES_2");
        String idResRight = getNextIdForBuilding();


        //in right if point needs to be repeated
        if (rightInout.getType() == ASynStructure.INOUT_TYPE.BUFFERED_POINT) {
            ConfigurationMap.FilledDataFile repeater = getFData("PAM_OA_shunt_1");
            String id_rep = getNextIdForBuilding();
            ASynStructure.Inout rep_inp = rightInout.getInternalPoints().getIn();
            ASynStructure.Inout rep_out = rightInout.getInternalPoints().getOut1();
            ASynStructure.Inout repeaterLink = structure.getTemporaryInout();

            circuit.get(rep_inp).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INP", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "OUT", id_rep));

            // link res right  and repeater
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(resRight, "P3", idResRight));

            // link res right and repeater inm
            circuit.get(repeaterLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resRight, "P1", idResRight));
            circuit.get(repeaterLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INM_1", id_rep));

        } else {
            //link in res right if the point is not repeated
            circuit.get(rightInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(resRight, "P1", idResRight));
        }


        //link res left with pam inp
        ASynStructure.Inout resInoutLink = structure.getTemporaryInout();
        // This shared net is where both operand resistors meet the PAM's INP.
        circuit.get(resInoutLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P4", idResLeft));
        circuit.get(resInoutLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INP", id));

        //res right to pam inp
        circuit.get(resInoutLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resRight, "P4", idResRight));

        //vss f connect vssinternal with -it
        ConfigurationMap.FilledDataFile vss = getFData("VSS_1");
        String id_vss = getNextIdForBuilding();
        // VSS and the PAM's INM_1 get a net of their own, separate from the summing net.
        ASynStructure.Inout vssLink = structure.getTemporaryInout();
        //link vss
        circuit.get(vssLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(vss, "VSS", id_vss));
        //link in pam
        circuit.get(vssLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INM_1", id));

        // link out
        circuit.get(resultInout.getInternalPoints().getIn()).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "OUT", id));
    }


    /**
     * Builds a difference stage. The left operand reaches the PAM's INP through a RES_2, with a
     * second RES_2 from that node to VSS. The right operand goes straight to INM_1, and OUT drives
     * the result's internal in.
     */
    public void handleMinus(ASynStructure.Inout resultInout, ASynStructure.Inout leftInout, ASynStructure.Inout rightInout) {
        System.out.println("expression of type: Minus");
        ConfigurationMap.FilledDataFile pam = getFData("PAM_NEG_CAP_FB_1");
        String id = getNextIdForBuilding();

        ConfigurationMap.FilledDataFile resLeft = getFData("RES_2");
        String idResLeft = getNextIdForBuilding();

        //in left if point needs to be repeated
        if (leftInout.getType() == ASynStructure.INOUT_TYPE.BUFFERED_POINT) {
            ConfigurationMap.FilledDataFile repeater = getFData("PAM_OA_shunt_1");
            String id_rep = getNextIdForBuilding();
            ASynStructure.Inout rep_inp = leftInout.getInternalPoints().getIn();
            ASynStructure.Inout rep_out = leftInout.getInternalPoints().getOut1();
            ASynStructure.Inout repeaterLink = structure.getTemporaryInout();

            circuit.get(rep_inp).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INP", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "OUT", id_rep));

            // link res left and repeater
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P3", idResLeft));

            // link res left and repeater inm
            circuit.get(repeaterLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P1", idResLeft));
            circuit.get(repeaterLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INM_1", id_rep));

        } else {
            //link in res left
            circuit.get(leftInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P1", idResLeft));
        }

        //in right if point needs to be repeated
        if (rightInout.getType() == ASynStructure.INOUT_TYPE.BUFFERED_POINT) {

            // A buffered right operand is wired as in setDivide: the repeater's OUT, INM_1 and the
            // PAM's INM_1 all share the operand's out1 net, with no resistor in between.
            ConfigurationMap.FilledDataFile repeater = getFData("PAM_OA_shunt_1");
            String id_rep = getNextIdForBuilding();
            ASynStructure.Inout rep_inp = rightInout.getInternalPoints().getIn();
            ASynStructure.Inout rep_out = rightInout.getInternalPoints().getOut1();

            circuit.get(rep_inp).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INP", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "OUT", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(repeater, "INM_1", id_rep));
            circuit.get(rep_out).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INM_1", id));
        } else {
            //link in pam inm
            circuit.get(rightInout.getInternalPoints().getOut1()).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INM_1", id));
        }

        //link res left with pam inp
        ASynStructure.Inout resInoutLeftLink = structure.getTemporaryInout();
        circuit.get(resInoutLeftLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resLeft, "P4", idResLeft));
        circuit.get(resInoutLeftLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "INP", id));


        // resistor from pam inp to vss
        ConfigurationMap.FilledDataFile resVSS = getFData("RES_2");
        String idResVSS = getNextIdForBuilding();
        // resVSS's P1 joins the same node as resLeft's P4 and the PAM's INP.
        circuit.get(resInoutLeftLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resVSS, "P1", idResVSS));

        ConfigurationMap.FilledDataFile vss = getFData("VSS_1");
        String id_vss = getNextIdForBuilding();
        // resVSS's P4 reaches VSS over a fresh net of its own.
        ASynStructure.Inout resVSSLink = structure.getTemporaryInout();
        //link resVss
        circuit.get(resVSSLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(resVSS, "P4", idResVSS));
        //link vss
        circuit.get(resVSSLink).add(new CircuitBuilder.CurcuitBuilderTransferObject(vss, "VSS", id_vss));

        // link out
        circuit.get(resultInout.getInternalPoints().getIn()).add(new CircuitBuilder.CurcuitBuilderTransferObject(pam, "OUT", id));
    }

    /**
     * An assignment adds no block. It merges the right operand's internal-in net into the result's
     * internal-in net, so their ports end up on one net.
     */
    public void handleEquals(ASynStructure.Inout resultInout, ASynStructure.Inout rightInout) {
        System.out.println("expression of type: Equals");
        System.out.println(String.format("unite: %s and %s", resultInout, rightInout));
        unitePoints(rightInout.getInternalPoints().getIn(), resultInout.getInternalPoints().getIn());
    }

    /**
     * Matches an optional minus sign, digits and an optional fraction, so "-3.5" matches but "1."
     * and ".5" do not.
     */
    private static Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Returns false for null, and true only when the whole string matches the pattern.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        return pattern.matcher(str).matches();
    }

    /**
     * Moves every port on left's net onto right's net and redirects left's name to right's true
     * name. Later lookups of either inout then return the same list.
     */
    public void unitePoints(ASynStructure.Inout left, ASynStructure.Inout right) {
        System.out.println(String.format("Unify %s and %s", left.getTrueName(), right.getTrueName()));
        List<CircuitBuilder.CurcuitBuilderTransferObject> leftTransfer = circuit.get(left);
        List<CircuitBuilder.CurcuitBuilderTransferObject> rightTransfer = circuit.get(right);
        // When both inouts already resolve to the same list, the method stops here. Going on would
        // append the list to itself and then delete it.
        if (leftTransfer == rightTransfer) return;

        rightTransfer.addAll(leftTransfer);

        // Removal must come before unify. Once the redirect exists, left resolves to right's name,
        // and remove would drop the merged list instead.
        circuit.remove(left);
        circuit.unify(left, right);
    }

    /**
     * Background CHANGE job that replaces the text of the FPGA cell's Verilog view with the given
     * code, one line per array entry.
     */
    public static class FillFPGACode extends Job {
        private final String verilog;

        public FillFPGACode(String verilog) {
            super("FillFPGACode", User.getUserTool(), Type.CHANGE, null, null, Priority.USER);
            this.verilog = verilog;
            // The job is queued as soon as it is constructed, so the caller does not start it.
            this.startJob();
        }

        @Override
        public boolean doIt() {
            // Looks in the cell currently open in the user interface for the first node whose name
            // contains "FPGA".
            NodeInst FPGAcell = getFPGACell(Job.getUserInterface().getCurrentCell(), "FPGA");
            if (FPGAcell == null) {
                // With no such node the job ends quietly as a success and changes nothing.
                return true;
            }
            Cell verilogCell = FPGAcell.getProtoEquivalent().otherView(View.VERILOG);
            // The prototype must have a Verilog view; otherwise the job fails with an exception
            // instead of writing anywhere.
            if (verilogCell == null || verilogCell.getView() != View.VERILOG) {
                throw new IllegalStateException("Corrupted path to simulation folder. You should use main scheme with FPGA Cell. Otherwise reinstall may help.");
            }
            // Splitting on "\n" gives one array entry per line, and each line is echoed to the
            // console before it is written.
            String[] content = this.verilog.split("\n");
            EditingPreferences ep = EditingPreferences.getInstance();
            for (String str : content) {
                System.out.println(str);
            }
            verilogCell.setTextViewContents(content, ep);
            return true;
        }

        /**
         * Returns the first node whose name contains the given text, so "FPGA_main" would match
         * "FPGA". Returns null when none match, and fails at once if no cell is open.
         */
        public NodeInst getFPGACell(Cell simCell, String FPGAnodeInstName) {
            if (simCell == null) {
                throw new AssertionError("FPGA cell was not found");
            }
            Iterator<NodeInst> niItr = simCell.getNodes();
            while (niItr.hasNext()) {
                NodeInst ni = niItr.next();
                // Nodes are checked in the order the cell's iterator gives, and the first match is
                // returned.
                if (ni.getName().contains(FPGAnodeInstName)) {
                    return ni;
                }
            }
            return null;
        }

    }
}

package com.sun.electric.tool.dcs;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.dcs.Scripts.PathTracing;

import org.junit.Test;

import java.awt.geom.Point2D;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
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

    /**
     * Called in a script: places icons of library "symbol" ("type x y, ...") in a new cell, builds
     * the router of CircuitBuilder over the first `grid` of them and adds them all, then routes
     * between the ports of each pair ("node port node port, ..."); reports each route's ends and
     * length, or what routing throws.
     */
    public static void route(String icons, int grid, String pairs) throws Exception {
        AnalogSynthesisTest.readSymbols();
        EditingPreferences ep = EditingPreferences.getInstance();
        Cell cell = Cell.makeInstance(ep, Library.newInstance("route" + System.nanoTime(), null), "route{sch}");
        List<NodeInst> nodes = new ArrayList<>();
        for (String icon : icons.split(", ")) {
            String[] f = icon.split(" ");
            Cell proto = Library.findLibrary("symbol").findNodeProto(f[0] + "{ic}");
            nodes.add(NodeInst.makeInstance(proto, ep, new Point2D.Double(Integer.parseInt(f[1]), Integer.parseInt(f[2])),
                    proto.getDefWidth(), proto.getDefHeight(), cell));
        }
        PathTracing tracing = new PathTracing(nodes.subList(0, grid));
        tracing.addNodes(nodes);
        // the routing of one pair of ports, which traceNetworks runs for each pair of a network
        Method trace = PathTracing.class.getDeclaredMethod("trace", NodeInst.class, String.class, NodeInst.class, String.class);
        trace.setAccessible(true);
        for (String pair : pairs.split(", ")) {
            String[] f = pair.split(" ");
            try {
                List<Point2D> points = (List<Point2D>) trace.invoke(tracing, nodes.get(Integer.parseInt(f[0])), f[1], nodes.get(Integer.parseInt(f[2])), f[3]);
                double length = 0;
                for (int i = 1; i < points.size(); i++) {
                    length += points.get(i).distance(points.get(i - 1));
                }
                Point2D a = points.get(0), b = points.get(points.size() - 1);
                ElectricHarness.report(pair + ": " + (int) a.getX() + "/" + (int) a.getY() + " to " + (int) b.getX() + "/" + (int) b.getY() + " length " + (int) length);
            } catch (InvocationTargetException e) {
                ElectricHarness.report(pair + ": " + e.getCause());
            }
        }
    }

    /**
     * The router of CircuitBuilder: the second pair of a network of three ports (beside a RES), a
     * port on the top edge of its node (SWITCH.aCtrl), a route ending at the edge of the router's
     * grid, and a port that snaps into its node's area.
     */
    @Test
    public void routerFindsTheCheapestRouteReachesEdgesAndFailsAsAStepOnAPortWithoutVertex() throws Exception {
        List<String> out = ElectricHarness.run(false,
                "ProjectRecoveryTest.route(\"SWITCH 75 15, PAM 51 33, PAM_COMP 30 42, RES 54 54\", 4, \"0 P1 1 OUT, 1 OUT 2 OUT\");\n"
                        + "ProjectRecoveryTest.route(\"SWITCH 0 0\", 1, \"0 aCtrl 0 P2\");\n"
                        + "ProjectRecoveryTest.route(\"PAM 0 0, PAM 480 0\", 1, \"0 OUT 1 OUT\");\n"
                        + "ProjectRecoveryTest.route(\"PAM 1 0\", 1, \"0 IN 0 OUT\");\n");
        // a route runs from the second port back to the first; the second pair lies 27 apart
        assertEquals(List.of("0 P1 1 OUT: 60/33 to 66/15 length 24", "1 OUT 2 OUT: 42/42 to 60/33 length 27",
                "0 aCtrl 0 P2: 9/0 to 0/6 length 39", "0 OUT 1 OUT: 489/0 to 9/0 length 510",
                "0 IN 0 OUT: com.sun.electric.tool.dcs.Exceptions.StepFailedException: There is no vertex for port OUT at 9/0"), out);
    }
}

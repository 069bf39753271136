/*
 * Loads a list of on-screen blocks (name, centre, height, width and address) from a text file and
 * keeps it in one lazily created shared instance. The file path comes from the current
 * configuration. The file is brace-delimited, with one key=value pair per line. Creating the
 * instance reads the file and then prints every node back to standard output in the same format,
 * so what was parsed can be checked. A private scan of the current cell can add blocks built from
 * live node instances to the same list, including their ports except those whose names contain
 * "mAd".
 */
package com.sun.electric.tool.dcs.Service;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.text.TextUtils;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.technology.Technology;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class GraphicMap {

    /**
     * Set only by instance() on its first call, and never reset afterwards.
     */
    public static GraphicMap instance;
    /**
     * Filled by both the file import and the cell scan; nothing clears it, so entries from both
     * sources stack up.
     */
    private final List<NodeObject> nodes = new ArrayList<>();

    private GraphicMap() {
        importGraphicMap();
    }

    /**
     * The first call builds the map, which reads the file and prints it; later calls return the
     * same object.
     */
    public static GraphicMap instance() {
        if (instance == null) instance = new GraphicMap();
        return instance;
    }

    /**
     * Keeps only nodes whose prototype name passes checkIfWeNeedNodeInstOnMap and appends them
     * after any imported entries.
     */
    private void getGraphicMap(){
        Cell cell = Job.getUserInterface().getCurrentCell();
        Iterator<NodeInst> nodeItr = cell.getNodes();
        while (nodeItr.hasNext()) {
            NodeInst node = nodeItr.next();
            if (checkIfWeNeedNodeInstOnMap(node)) {
                nodes.add(new NodeObject(node));
            }
        }
    }

    /**
     * Only prints; nothing is written back to the file. Each node block ends with a newline.
     */
    public void exportGraphicMap(){
        StringBuilder builder = new StringBuilder();
        for (NodeObject obj : nodes){
            builder.append(obj.exportNodeObject()).append("\n");
        }
        System.out.println(builder);
    }

    private void importGraphicMap(){
        String path = ConfigurationManager.getCurrentConfiguration().getPathToGraphicMap();
        try (Scanner scanner = new Scanner(new File(path))){
            // With braces as delimiters, each token is either the body of one block or the gap
            // text between a closing and an opening brace.
            scanner.useDelimiter("[\\{\\}]");
            while (scanner.hasNext()) {
                String token = scanner.next();
                // Multiline mode drops every blank or whitespace-only line, so gap tokens become
                // empty and are skipped, and block bodies start directly at the name line.
                String adjusted = token.replaceAll("(?m)^[ \t]*\r?\n", "");
                if (adjusted.equals("")) continue;
                // Fields are read by position, so a block must list name, x, y, height, width and
                // adr in that order, one per line. Fewer than six lines throws
                // ArrayIndexOutOfBoundsException.
                String[] split = adjusted.split("\n");
                // Index 1 is the text between the first and a second '=', so "x=12.5" yields
                // "12.5".
                String name = split[0].split("=")[1];
                String x = split[1].split("=")[1];
                String y = split[2].split("=")[1];
                String height = split[3].split("=")[1];
                String width = split[4].split("=")[1];
                String adr = split[5].split("=")[1];
                        nodes.add(new NodeObject(name, Double.valueOf(x), Double.valueOf(y), Double.valueOf(height),
                                Double.valueOf(width), adr));
            }
        } catch (IOException ioe){
            // On a missing file only a message is shown; nodes stays as far as it was filled, and
            // the export below still runs.
            Accessory.showMessage("File was not found. Please contact support team.");
        }
        // Prints what was just parsed, for example "{", "name=PAM1", "x=1.0", and so on.
        exportGraphicMap();
    }

    private boolean checkIfWeNeedNodeInstOnMap(NodeInst ni){
        // Matching is by substring, so a prototype named "SWCell_2" or "myPAM" is kept.
        String[] blocksOnMap = {"PAM", "PPC", "AOP", "SPM", "SWCell"};
        boolean flag = false;
        for (String s : blocksOnMap) {
            if (ni.getProto().getName().contains(s)) flag = true;
        }
        return flag;
    }

    /**
     * Built either from a live NodeInst, which also collects ports, or from parsed file values,
     * which leave ports empty.
     */
    private class NodeObject{
        private final String name;
        private final String adr;
        private final double x;
        private final double y;
        private final double height;
        private final double width;
        private final List<PortObject> ports = new ArrayList<>();

        private NodeObject(NodeInst ni){
            Technology tech = ni.getParent().getTechnology();
            this.name = ni.getProto().getName();
            // Each coordinate is formatted as text in the technology's distance units and parsed
            // back into a double.
            this.x = Double.valueOf(TextUtils.formatDistance(ni.getAnchorCenterX(), tech));
            this.y = Double.valueOf(TextUtils.formatDistance(ni.getAnchorCenterY(), tech));
            this.height = Double.valueOf(TextUtils.formatDistance(ni.getLambdaBaseYSize(), tech));
            this.width = Double.valueOf(TextUtils.formatDistance(ni.getLambdaBaseXSize(), tech));

            // Stays "NoData" when no parameter name contains "gadr" or "uniq", ignoring case; if
            // several match, the last one iterated wins.
            String res = "NoData";
            Iterator<Variable> varItr = ni.getParameters();
            while (varItr.hasNext()){
                Variable var = varItr.next();
                if (var.getTrueName().toLowerCase().contains("gadr") || var.getTrueName().toLowerCase().contains("uniq"))
                    res =  var.getObject().toString();
            }
            this.adr = res;

            Iterator<PortInst> portItr = ni.getPortInsts();
            while (portItr.hasNext()){
                PortInst pi = portItr.next();
                // Ports whose names contain "mAd" are left out of the port list.
                if (pi.getPortProto().getName().contains("mAd")) continue;
                ports.add(new PortObject(pi));
            }

        }

        private NodeObject(String name, double x, double y, double height, double width, String adr) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.height = height;
            this.width = width;
            this.adr = adr;
        }

        /**
         * Writes the same six keys in the same order that importGraphicMap reads, so output can be
         * read back; ports are not written.
         */
        private String exportNodeObject(){
            StringBuilder builder = new StringBuilder();
            builder.append("{").append("\n");
            builder.append("name=").append(this.name).append("\n");
            builder.append("x=").append(this.x).append("\n");
            builder.append("y=").append(this.y).append("\n");
            builder.append("height=").append(this.height).append("\n");
            builder.append("width=").append(this.width).append("\n");
            builder.append("adr=").append(this.adr).append("\n");
            builder.append("}");
            return builder.toString();
        }
    }

    private class PortObject{
        private final String name;
        private final double x;
        private final double y;

        private PortObject(PortInst pi){
            this.name = pi.getPortProto().getName();
            // The port position is taken from its bounds' X and Y, not from a centre.
            x = pi.getBounds().getX();
            y = pi.getBounds().getY();
        }
    }
}

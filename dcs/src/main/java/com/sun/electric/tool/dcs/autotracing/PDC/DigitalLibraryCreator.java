/*
 * Builds two Tcl description files for the current cell's digital structure, and can print a
 * shortened copy of one of them. An inner TclStructure first reads a white list of block names
 * from an XML configuration. It then sorts the cell's node instances into inputs, outputs, clock
 * inputs, clock outputs and white-listed blocks, recording pad port numbers as it goes.
 * createDigitalTcl writes the instance and placement commands to Verilog.tcl, then passes the same
 * structure to writeFileInParameterBlockFPGA, which turns the recorded name and port pairs into
 * Verilog.inout.tcl. transferInoutToSpecialNames reads that second file back, so createDigitalTcl
 * must have run first.
 */
package com.sun.electric.tool.dcs.autotracing.PDC;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.network.Netlist;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.Exceptions.FunctionalException;
import com.sun.electric.tool.dcs.Exceptions.InvalidStructureError;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.SpecificStructures.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class provide creation of Verilog.tcl file for further digital structure
 */
public class DigitalLibraryCreator {

    private static final Logger logger = LoggerFactory.getLogger(DigitalLibraryCreator.class);

    /** Method provide creation of Verilog.tcl file */
    public void createDigitalTcl() {
        Cell cell = Job.getUserInterface().getCurrentCell();
        try {
            // Building the structure parses the white list and scans the cell. It throws
            // FunctionalException when the XML cannot be read or the cell has neither an input nor
            // a clock input; in that case neither file is written and only a log entry remains.
            TclStructure struct = new TclStructure(cell);
            StringBuilder builder = struct.getTclStructure();
            String path = LinksHolder.getProjectSimulationPath() + File.separator + "Verilog.tcl";
            Accessory.cleanFile(path);
            Accessory.write(path, builder.toString());
            writeFileInParameterBlockFPGA(struct);
        } catch (FunctionalException ex) {
            logger.error("Autotracing structure can't be created.");
        }
    }

    /**
     * Method write recorded tcl structure Verilog.inout.tcl
     * @param struct initiated in createDigitalTcl method structure
     */
    public void writeFileInParameterBlockFPGA(TclStructure struct) {
        // Each pair holds a lowercased instance name and its positive port parameter. Pads without
        // such a parameter were never added, so they get no line in this file.
        List<Pair<String, String>> parameterList = struct.getListNameBlockAndNumberPin();

        String path = LinksHolder.getProjectSimulationPath() + File.separator + "Verilog.inout.tcl";

        List<String> lineInout = new ArrayList<>();
        List<String> lineInoutType = new ArrayList<>();

        Accessory.cleanFile(path);
        lineInout.add("set xc(inout) {\n");
        lineInoutType.add("set xc(inout_type) {\n");

        // The branch is chosen by a substring of the instance name, tested in this order, so a
        // name containing "input" always takes the first branch. For example, the pair (input1, 3)
        // gives {input1 FROM_PAD3} in the inout set and {input1 xa_ib a } in the type set. A name
        // matching none of the four words adds nothing.
        for (int i = 0; i < parameterList.size(); i++) {
            Pair<String, String> namePinPair = parameterList.get(i);
            if (namePinPair.getFirstObject().contains("input")) {
                String additive = "FROM_PAD" + namePinPair.getSecondObject();
                lineInout.add("{" + namePinPair.getFirstObject() + " " + additive + "}" + '\n');
                lineInoutType.add("{" + namePinPair.getFirstObject() + " xa_ib a }" + '\n');
            } else if (namePinPair.getFirstObject().contains("output")) {
                String additive = "TO_PAD" + namePinPair.getSecondObject();
                lineInout.add("{" + namePinPair.getFirstObject() + " " + additive + "}" + '\n');
                lineInoutType.add("{" + namePinPair.getFirstObject() + " xa_ob x }" + '\n');
            } else if (namePinPair.getFirstObject().contains("clock_in")) {
                lineInout.add("{" + namePinPair.getFirstObject() + " FROM_PAD_CLK" + namePinPair.getSecondObject() + "}" + '\n');
                lineInoutType.add("{" + namePinPair.getFirstObject() + " xa_clk_ib a }" + '\n');
            } else if (namePinPair.getFirstObject().contains("clock_out")) {
                lineInout.add("{" + namePinPair.getFirstObject() + " TO_PAD_CLK" + namePinPair.getSecondObject() + "}" + '\n');
                lineInoutType.add("{" + namePinPair.getFirstObject() + " xa_clk_ob x }" + '\n');
            }
        }

        // Closing braces end each set. The whole inout set is passed to Accessory.write line by
        // line before any line of the inout_type set.
        lineInout.add("}\n");
        lineInoutType.add("}\n");

        lineInout.forEach(oneLine -> {
            Accessory.write(path,oneLine);
        });
        lineInoutType.forEach(oneLine -> {
            Accessory.write(path,oneLine);
        });
    }

    /**
     * Method should transfer .tcl file to SpecialNames
     */
    public void transferInoutToSpecialNames() {
        StringBuilder builder = new StringBuilder();
        String path = LinksHolder.getProjectSimulationPath() + File.separator + "Verilog.inout.tcl";
        try (BufferedReader br = InputFactory.bufferedReader(new File(path))) {
            br.lines().forEach(line -> {
                // Lines outside braces, such as the set headers and closing braces, are copied
                // unchanged.
                if (!line.startsWith("{")) {
                    builder.append(line).append("\n");
                    return;
                }
                // Braced lines lose their first and last characters and keep only their first two
                // space-separated tokens. So {input1 xa_ib a } becomes {input1 xa_ib}, while
                // {input1 FROM_PAD3} stays the same. Each braced line must therefore hold at least
                // two tokens.
                String substring = line.substring(1, line.length() - 1);
                String[] split = substring.split(" ");
                String first = split[0];
                String second = split[1];
                builder.append("{" + first + " " + second + "}").append("\n");
            });
        } catch (IOException ioe) {
            // A missing file only shows a message; the builder, possibly empty, is still printed
            // to standard output below.
            Accessory.showMessage("There is no file .inout.tcl");
        }
        System.out.println(builder);
    }

    /**
     * The class provide main network links between blocks such as clock input, clock outputs, inputs and outputs
     */
    private class TclStructure {

        private final String[] STARTING_NODEINST = {"input", "output", "output_adr", "output_ddr"};

        private final Cell cell;
        private final Netlist netlist;

        /**
         * Each node instance lands in at most one of these lists. init fills them in the cell's
         * node order, and getTclStructure reads them in that order.
         */
        private final List<NodeInst> inputList = new ArrayList<>();
        private final List<NodeInst> outputList = new ArrayList<>();
        private final List<NodeInst> inClockList = new ArrayList<>();
        private final List<NodeInst> outClockList = new ArrayList<>();
        private final List<NodeInst> blockList = new ArrayList<>();
        /**
         * Holds name and port pairs for pad instances only. getListNameBlockAndNumberPin returns
         * this same list object.
         */
        private final List<Pair<String, String>> parametersPADRList = new ArrayList<>();


        /**
         * Block prototype names read from the XML. They are matched exactly against lowercased
         * prototype names, so only lowercase entries can ever match.
         */
        private final List<String> digitalWhiteList = new ArrayList<>();

        private TclStructure(Cell cell) throws FunctionalException {
            this.cell = cell;
            this.netlist = cell.getNetlist();
            // The white list must be filled before init runs, because init uses it to recognise
            // digital blocks.
            formWhiteList();
            init();
        }

        /**
         * @return recorded structure
         */
        private StringBuilder getTclStructure() {
            // The output starts with three Tcl sets of instance names; the clock set lists clock
            // inputs followed by clock outputs.
            StringBuilder tclBuilder = new StringBuilder("set xc_input { ");

            for (NodeInst block : inputList) {
                tclBuilder.append(block.getName()).append(" ");
            }
            tclBuilder.append("}\n\n");
            tclBuilder.append("set xc_output { ");

            for (NodeInst block : outputList) {
                tclBuilder.append(block.getName()).append(" ");
            }
            tclBuilder.append("}\n\n");
            tclBuilder.append("set xc_clock { ");
            for (NodeInst block : inClockList) {
                tclBuilder.append(block.getName()).append(" ");
            }
            for (NodeInst block : outClockList) {
                tclBuilder.append(block.getName()).append(" ");
            }
            tclBuilder.append("}\n\n");
            // Each input pad needs at least two ports: the first is bound to the pad's own
            // instance name and the second to the name of the network on it.
            for (NodeInst block : inputList) {
                tclBuilder.append("xc_inst ").append(block.getName()).append(" ").append(" xa_ib ").append(" { ");
                List<PortInst> portListInThisBlock = new ArrayList<>(getPortsOfNodeInst(block));
                var portName = portListInThisBlock.get(0).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(block.getName());
                tclBuilder.append(" ");
                portName = portListInThisBlock.get(1).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(netlist.getNetwork(getPortsOfNodeInst(block).get(1)).getName());
                tclBuilder.append("} {inp_io=1}\n");
            }
            tclBuilder.append("\n");
            // Output pads reverse the binding: the first port gets its network name and the second
            // port gets the instance name.
            for (NodeInst block : outputList) {
                tclBuilder.append("xc_inst ").append(block.getName()).append(" ").append(" xa_ob ").append(" { ");
                List<PortInst> portListInThisBlock = new ArrayList<>(getPortsOfNodeInst(block));
                var portName = portListInThisBlock.get(0).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(netlist.getNetwork(getPortsOfNodeInst(block).get(0)).getName());
                tclBuilder.append(" ");
                portName = portListInThisBlock.get(1).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(block.getName());
                tclBuilder.append("} {out_io=1}\n");
            }
            tclBuilder.append("\n");
            // Clock inputs follow the input pattern and clock outputs follow the output pattern,
            // each with its own cell type and flag.
            for (NodeInst block : inClockList) {
                tclBuilder.append("xc_inst ").append(block.getName()).append(" ").append(" xa_clk_ib ").append(" { ");
                List<PortInst> portListInThisBlock = new ArrayList<>(getPortsOfNodeInst(block));
                var portName = portListInThisBlock.get(0).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(block.getName());
                tclBuilder.append(" ");
                portName = portListInThisBlock.get(1).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(netlist.getNetwork(getPortsOfNodeInst(block).get(1)).getName());
                tclBuilder.append("} {clk_inp_io=1}\n");
            }
            tclBuilder.append("\n");
            for (NodeInst block : outClockList) {
                tclBuilder.append("xc_inst ").append(block.getName()).append(" ").append(" xa_clk_ob ").append(" { ");
                List<PortInst> portListInThisBlock = new ArrayList<>(getPortsOfNodeInst(block));
                var portName = portListInThisBlock.get(0).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(netlist.getNetwork(getPortsOfNodeInst(block).get(0)).getName());
                tclBuilder.append(" ");
                portName = portListInThisBlock.get(1).getPortProto().getName();
                tclBuilder.append(portName).append("=");
                tclBuilder.append(block.getName());
                tclBuilder.append("} {clk_out_io=1}\n");
            }
            tclBuilder.append("\n");
            // Every white-listed block must carry integer line, column and le parameters. A
            // missing one yields an empty string, and Integer.valueOf then throws
            // NumberFormatException.
            for (NodeInst block : blockList) {
                Integer line = Integer.valueOf(getParameterValue(block, "line"));
                Integer column = Integer.valueOf(getParameterValue(block, "column"));
                Integer le = Integer.valueOf(getParameterValue(block, "le"));
                String nameBlock = getParameterValue(block, "name");

                // All three values at zero marks an unplaced instance: its ports are listed in
                // braces and no xc_map_inst is emitted.
                if (line == 0 && column == 0 && le == 0) {
                    tclBuilder.append("xc_inst ").append(block.getName()).append(" ").append(nameBlock).append(" ").append(" { ");
                    for (PortInst port : getPortsOfNodeInst(block)) {
                        var portName = port.getPortProto().getName();
                        tclBuilder.append(portName).append("=");
                        tclBuilder.append(netlist.getNetwork(port).getName());
                        tclBuilder.append(" ");
                    }
                    tclBuilder.append("}\n");
                    continue;
                }
                // Placed instances must lie within rows 1 to 23, columns 1 to 39 and le 1 to 2.
                // Any other combination is left out of the output without a message.
                if (line > 0 && line <= 23 && column > 0 && column <= 39 && le > 0 && le <= 2) {
                    tclBuilder.append("xc_inst ").append(block.getName()).append(" ").append(nameBlock).append(" ").append(" \" ");
                    for (PortInst port : getPortsOfNodeInst(block)) {
                        var portName = port.getPortProto().getName();
                        tclBuilder.append(portName).append("=");
                        tclBuilder.append(netlist.getNetwork(port).getName());
                        tclBuilder.append(" ");
                    }
                    tclBuilder.append(" \" \n");
                    tclBuilder.append("xc_map_inst ").append(block.getName());
                    if (line == 23 || column == 39) {
                        tclBuilder.append(" R" + line + "C" + column + ".FPGA_CELL1.CLB.LE" + le);
                    } else {
                        tclBuilder.append(" R" + line + "C" + column + ".CLB.LE" + le);
                    }
                    tclBuilder.append(" \n ");
                }
            }

            return tclBuilder;
        }

        /**
         * The method fill up the structure by lists of PADRs
         * @throws FunctionalException -
         */
        private void init() throws FunctionalException {
            // Prototype names are lowercased and tested in this order, so a node matching several
            // words goes to the first matching list. Pads also get their port number recorded.
            Iterator<NodeInst> niItr = cell.getNodes();
            while (niItr.hasNext()) {
                NodeInst next = niItr.next();
                if (next.getProto().getName().toLowerCase().contains("input")) {
                    addListNameBlockAndNumberPort(next);
                    inputList.add(next);
                } else if (next.getProto().getName().toLowerCase().contains("output")) {
                    addListNameBlockAndNumberPort(next);
                    outputList.add(next);
                } else if (next.getProto().getName().toLowerCase().contains("clock_in")) {
                    addListNameBlockAndNumberPort(next);
                    inClockList.add(next);
                } else if (next.getProto().getName().toLowerCase().contains("clock_out")) {
                    addListNameBlockAndNumberPort(next);
                    outClockList.add(next);
                } else if (containsInDigitalWhiteList(next.getProto().getName().toLowerCase())) {
                    blockList.add(next);
                }
            }
            // A scheme with outputs or blocks but no input and no clock input is rejected, which
            // stops the whole createDigitalTcl run.
            if (inputList.isEmpty() && inClockList.isEmpty()) {
                logger.error("There is no input in scheme.");
                throw new FunctionalException("There is no input in this scheme",
                        "Не найден вход в схеме");
            }
        }

        /**
         * Method is getting number of pin from parameter from node instance
         * @param ni acceptable node instance
         */
        private void addListNameBlockAndNumberPort(NodeInst ni) {
            Iterator<Variable> nodeIterator = ni.getParameters();
            String numberPort = null;
            while (nodeIterator.hasNext()) {
                Variable parameterNode = nodeIterator.next();
                // A case-insensitive "port" parameter counts only if its value parses as an
                // integer above zero. A non-numeric value throws NumberFormatException, and when
                // several parameters match, the last one wins.
                if (parameterNode.getTrueName().toLowerCase().equals("port") &&
                        Integer.parseInt(parameterNode.getObject().toString()) > 0) {
                    numberPort = parameterNode.getObject().toString();
                }
            }
            // Pads with no positive port stay in their list but get no pair, so they appear in
            // Verilog.tcl but not in the inout file.
            if (numberPort != null) {
                parametersPADRList.add(new Pair<>(ni.getName().toLowerCase(), numberPort));
            }
        }

        /**
         * Method is getting parameter from Node by the name
         * @param ni acceptable Node
         * @param nameParameter name of parameter
         * @return parameter as a string
         */
        private String getParameterValue(NodeInst ni, String nameParameter) {
            Iterator<Variable> nodeIterator = ni.getParameters();
            String param = "";
            while (nodeIterator.hasNext()) {
                Variable parameterNode = nodeIterator.next();
                // Only the parameter's true name is lowercased, so nameParameter must be given in
                // lowercase. The last match wins, and an absent parameter returns the empty
                // string.
                if (parameterNode.getTrueName().toLowerCase().equals(nameParameter)) {
                    param = parameterNode.getObject().toString();
                }
            }
            return param;
        }

        /**
         * @param node acceptable NodeInst
         * @return list of ports as PortInst of filled NodeInst
         */
        private List<PortInst> getPortsOfNodeInst(NodeInst node) {
            List<PortInst> portList = new ArrayList<>();
            // Ports are collected in the iterator's order. getTclStructure relies on this order
            // when it binds the first and second ports of pads.
            Iterator<PortInst> itr = node.getPortInsts();
            while (itr.hasNext()) {
                portList.add(itr.next());
            }

            return portList;
        }

        /**
         * @return list with pairs where first is a name as a string and the second
         * is the number of pin of the block as a string, in format
         * [name_block, number_of_pin]
         */
        private List<Pair<String, String>> getListNameBlockAndNumberPin() {
            return parametersPADRList;
        }

        /**
         * Creates a white list of structures that can be digital structures
         * @throws FunctionalException -
         */
        private void formWhiteList() throws FunctionalException {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // External entities and external DTD loading are switched off before the
                // configured white-list file is parsed.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                Document document = documentBuilder.parse(PDCProjectConfiguration.getPDCConfiguration().getPathToIDigitalWhiteList());
                NodeList elements = document.getDocumentElement().getChildNodes();
                // Each element child of the root adds the text of every child named Name. An
                // element without any Name child is reported as a configuration error.
                for (int i = 0; i < elements.getLength(); i++) {
                    Node object = elements.item(i);
                    if (object.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    Node name = null;
                    NodeList attrs = object.getChildNodes();
                    for (int j = 0; j < attrs.getLength(); j++) {
                        if (attrs.item(j).getNodeName().equals("Name")) {
                            name = attrs.item(j);
                            digitalWhiteList.add(name.getTextContent());
                        }
                    }
                    if (name == null) {
                        logger.error("Error in XML configuration.");
                        throw new InvalidStructureError("Error in XML configuration",
                                "Ошибка в XML конфигурации. Пожалуйста, свяжитесь с нашей службой поддержки");
                    }
                }
            } catch (Exception ex) {
                // Any exception raised while reading or parsing is logged and rethrown as the same
                // "no input" FunctionalException that init uses, so the message does not name the
                // XML as the cause.
                logger.error("There is no input in scheme.");
                throw new FunctionalException("There is no input in this scheme",
                        "Не найден вход в схеме");
            }
        }

        /**
         * @param nameBlock acceptable name of block
         * @return if the block's name from white list currently true else false
         */
        private boolean containsInDigitalWhiteList(String nameBlock) {
            return digitalWhiteList.contains(nameBlock);
        }
    }
}

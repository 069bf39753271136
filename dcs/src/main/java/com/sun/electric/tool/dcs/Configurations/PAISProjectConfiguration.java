/*
 * Supplies the fixed names, element lists and file locations for the PAIS core through a lazily
 * created single instance. The path fields are built when that instance is constructed, from
 * user.dir, or from LinksHolder for the FPGA block file. The memory map root is built once when
 * the class loads, while getPathTo builds its paths from user.dir on every call.
 * getPathToGraphicMap is not supported.
 */
package com.sun.electric.tool.dcs.Configurations;

import com.sun.electric.tool.dcs.Data.LinksHolder;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PAISProjectConfiguration implements IConfigurable {

    private static final Logger logger = LoggerFactory.getLogger(PAISProjectConfiguration.class);
    private static PAISProjectConfiguration configuration;
    public final int KEY_RESISTANCE = 600;
    private final String FILTER_ELEMENT_NAME = "SWCell";
    private final String MAIN_CELL_NAME = "5400TP035";
    private final String MAIN_CELL_AUTOTRACING = MAIN_CELL_NAME + "_autotracing";
    private final String MAIN_LIBRARY_NAME = "5400TP035";
    /**
     * Static and equal to the core name that ConfigurationManager.setConfiguration maps to this
     * configuration.
     */
    private final static String SCHEMATIC_CORE = "5400TP035_core";
    /**
     * Every entry has a case in getPathTo; the simple list below is this list without CB and
     * CB_SPM.
     */
    private final String[] CONNECTION_ELEMENT_NAME = {"CB", "CB_SPM", "MUX6in1", "MUX3in1", "MUX2in1", "MUX1in1"};
    private final String[] SIMPLE_CONNECTION_ELEMENT_NAME = {"MUX6in1", "MUX3in1", "MUX2in1", "MUX1in1"};
    private final Integer[] FREEAOP = {19, 21, 23, 25, 27, 29, 31, 33, 35, 38, 40, 42, 44, 46, 48, 2, 4, 6, 52, 53, 54,
            55, 56, 57};

    private PAISProjectConfiguration() {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static PAISProjectConfiguration getPAISProjectConfiguration() {
        if (configuration == null) configuration = new PAISProjectConfiguration();
        return configuration;
    }

    public String getSchematicCore() {
        return SCHEMATIC_CORE;
    }

    /**
     * Returns the field array itself, not a copy, so a change made by one caller is seen by all
     * later callers; the other array getters behave the same way.
     */
    @Override
    public String[] getConnectionElementNames() {
        return CONNECTION_ELEMENT_NAME;
    }

    public String getMainCellAutotracing() {
        return MAIN_CELL_AUTOTRACING;
    }

    @Override
    public String[] getSimpleConnectionElementNames() {
        return SIMPLE_CONNECTION_ELEMENT_NAME;
    }

    /**
     * Always throws UnsupportedOperationException, so callers going through IConfigurable must not
     * rely on a graphic map for this core.
     */
    @Override
    public String getPathToGraphicMap() {
        throw new UnsupportedOperationException("Feature is not finished for 5400TP035");
    }

    @Override
    public Integer[] getFreeAOP() {
        return FREEAOP;
    }

    public String getFilterElementName() {
        return FILTER_ELEMENT_NAME;
    }

    public String getMainCellName() {
        return MAIN_CELL_NAME;
    }

    public String getMainLibraryName() {
        return MAIN_LIBRARY_NAME;
    }

    private final String FILTER_CONFIG = "";
    private final String PATH_TO_FILTER_IMAGE = "";
    private final String FILTER_PATH = "";

    /**
     * Read from LinksHolder once, while the single instance is constructed, so a later change to
     * the simulation path is not reflected.
     */
    private final String PATH_FILE_CONFIG_FPGA_BLOCK = LinksHolder.getProjectSimulationPath() + File.separator + "Verilog.bitnum";
    /**
     * Resolved against user.dir at construction; a later change to that property leaves these
     * paths unchanged.
     */
    private final String PATH_TO_BLOCK_PATTERN = System.getProperty("user.dir") + "/accessory/PAIS/BlockPattern.acc";
    private final String PATH_TO_GENERAL_KEYS = System.getProperty("user.dir") + "/accessory/PAIS/generalKeys.acc";
    private final String PATH_TO_INTERNAL_KEYS = System.getProperty("user.dir") + "/autotracing/PAIS/internal_keys/";
    private final String PATH_TO_VERIFICATION = System.getProperty("user.dir") + "/accessory/PAIS/Verification.xml";
    private final String PATH_TO_BLOCK_QUANTITY = System.getProperty("user.dir") + "/accessory/PAIS/BlockQuantity.xml";
    public final String PATH_TO_DIGITAL_WHITE_LIST = System.getProperty("user.dir") + "/accessory/PAIS/DigitalWhiteList.xml";
    public final String PATH_TO_FILTER_CONFIG = System.getProperty("user.dir") + "/FilterScripts/filterDesign.txt";
    public final String PATH_TO_FILTER_GENERAL_KEYS = System.getProperty("user.dir") + "/FilterScripts/generalKeys.txt";

    public String getPathInFileConfigFPGABlock() {
        return PATH_FILE_CONFIG_FPGA_BLOCK;
    }

    public String getFilterConfig() {
        return FILTER_CONFIG;
    }

    public String getPathToFilterImage() {
        return PATH_TO_FILTER_IMAGE;
    }

    public String getFilterPath() {
        return FILTER_PATH;
    }

    @Override
    public String getPathToBlockPattern() {
        return PATH_TO_BLOCK_PATTERN;
    }

    public String getPathToPDCGeneralKeys() {
        return PATH_TO_GENERAL_KEYS;
    }

    @Override
    public String getPathToInternalKeys() {
        return PATH_TO_INTERNAL_KEYS;
    }

    public String getPathToIDigitalWhiteList() {
        return PATH_TO_DIGITAL_WHITE_LIST;
    }

    /**
     * Maps an element name to its graph file; for example "CB" becomes user.dir followed by
     * /autotracing/PAIS/CBGraph.trc. MUX4in1 and "global graph" are handled even though neither
     * element array lists them. An unknown name is logged and null is returned, so callers must
     * check for null.
     */
    @Override
    public String getPathTo(String pathTo) {
        switch (pathTo) {
            case "CB":
                return System.getProperty("user.dir") + "/autotracing/PAIS/CBGraph.trc";
            case "CB_SPM":
                return System.getProperty("user.dir") + "/autotracing/PAIS/CB_SPMGraph.trc";
            case "MUX1in1":
                return System.getProperty("user.dir") + "/autotracing/PAIS/MUX1in1.trc";
            case "MUX2in1":
                return System.getProperty("user.dir") + "/autotracing/PAIS/MUX2in1.trc";
            case "MUX3in1":
                return System.getProperty("user.dir") + "/autotracing/PAIS/MUX3in1.trc";
            case "MUX4in1":
                return System.getProperty("user.dir") + "/autotracing/PAIS/MUX4in1.trc";
            case "MUX6in1":
                return System.getProperty("user.dir") + "/autotracing/PAIS/MUX6in1.trc";
            case "global graph":
                return System.getProperty("user.dir") + "/autotracing/PAIS/global.trc";
            default:
                logger.error("There is no file with name: {}", pathTo);
                return null;
        }
    }

    @Override
    public String getPathToVerification() {
        return PATH_TO_VERIFICATION;
    }

    @Override
    public String getPathToBlockQuantity() {
        return PATH_TO_BLOCK_QUANTITY;
    }

    /**
     * Static, so it is computed from user.dir at class initialisation, before any instance exists.
     */
    private static final String memoryMapRoot = System.getProperty("user.dir") + "/MEMORY_MAP/PAIS/";

    @Override
    public String getMemoryMapRoot() {
        return memoryMapRoot;
    }
}

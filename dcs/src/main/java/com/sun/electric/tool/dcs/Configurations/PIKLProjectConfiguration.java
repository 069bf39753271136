/*
 * Gives one project's fixed names and file locations to callers through IConfigurable, as a single
 * lazily created instance. Callers fetch it with getPIKLProjectConfiguration and then read only
 * through getters or public fields. Most paths are the user.dir system property joined with a PIKL
 * subfolder at construction time. getPathTo maps element type names to trace files in a PAIS
 * subfolder instead. The memory map root is static, so it is fixed when the class is initialised
 * rather than when the instance is built.
 */
package com.sun.electric.tool.dcs.Configurations;

import com.sun.electric.tool.dcs.Data.LinksHolder;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PIKLProjectConfiguration implements IConfigurable {
    private static final Logger logger = LoggerFactory.getLogger(PIKLProjectConfiguration.class);
    /**
     * Null until the first getPIKLProjectConfiguration call, after which it always holds that one
     * object.
     */
    private static PIKLProjectConfiguration configuration;

    private PIKLProjectConfiguration() { }

    /**
     * Builds the instance on the first call and returns it unchanged afterwards, so the user.dir
     * and simulation paths are captured once, at that call.
     */
    public static PIKLProjectConfiguration getPIKLProjectConfiguration() {
        if (configuration == null) {
            configuration = new PIKLProjectConfiguration();
        }
        return configuration;
    }

    /**
     * Public constant read as a field; the same value appears in the other two configurations.
     */
    public final int KEY_RESISTANCE = 600;

    private final String MAIN_CELL_NAME = "5400TP055A_008";
    private final String MAIN_LIBRARY_NAME = "5400TP055A_008";

    /**
     * Static, so it is available as soon as the class is loaded; getSchematicCore returns it.
     */
    private static final String SCHEMATIC_CORE = "5400TP055A_008_core";

    public String getSchematicCore() { return SCHEMATIC_CORE; }

    @Override
    public String[] getConnectionElementNames() {
        return CONNECTION_ELEMENT_NAME;
    }
    @Override
    public String[] getSimpleConnectionElementNames() {
        return SIMPLE_CONNECTION_ELEMENT_NAME;
    }

    @Override
    public String getPathToGraphicMap() {
        throw new UnsupportedOperationException("Feature is not finished for 5400TP008");
        //TODO add here path to 5400ТР055А graphic map
    }

    //TODO add here connection elements names
    private final String[] CONNECTION_ELEMENT_NAME = {};
    private final String[] SIMPLE_CONNECTION_ELEMENT_NAME = {};

    public String getMainCellName() { return MAIN_CELL_NAME; }
    public String getMainLibraryName() { return MAIN_LIBRARY_NAME; }

    private final String FILTER_CONFIG = "";
    private final String PATH_TO_FILTER_IMAGE = "";
    private final String FILTER_PATH = "";
    /**
     * Built from LinksHolder's project simulation path with File.separator when the instance is
     * created; later changes to that path are not picked up.
     */
    private final String PATH_FILE_CONFIG_FPGA_BLOCK = LinksHolder.getProjectSimulationPath() + File.separator + "Verilog.bitnum";
    //TODO добавить P счетчик
    /**
     * Constants for paths to Specific
     * POJO Digital Checker files
     */
    private final String PATH_TO_BLOCK_PATTERN = System.getProperty("user.dir") + "/accessory/PIKL/BlockPattern.acc";
    /**
     * Each user.dir path is the JVM working directory at construction time followed by a fixed
     * suffix with forward slashes.
     */
    private final String PATH_TO_GENERAL_KEYS = System.getProperty("user.dir") + "/accessory/PIKL/generalKeys.acc";
    /**
     * Path to file that comprise Lists of ports
     * Traversing in these internal elements leads to specific digital connection
     */
    private final String PATH_TO_INTERNAL_KEYS = System.getProperty("user.dir") + "/autotracing/PIKL/internal_keys/";
    private final String PATH_TO_VERIFICATION = System.getProperty("user.dir") + "/accessory/PIKL/Verification.xml";
    private final String PATH_TO_BLOCK_QUANTITY = System.getProperty("user.dir") + "/accessory/PIKL/BlockQuantity.xml";

    /**
     * These three public final fields are read directly; only the white list also has a getter,
     * getPathToIDigitalWhiteList.
     */
    public final String PATH_TO_DIGITAL_WHITE_LIST = System.getProperty("user.dir") + "/accessory/PIKL/DigitalWhiteList.xml";
    public final String PATH_TO_FILTER_CONFIG = System.getProperty("user.dir") + "/FilterScripts/filterDesign.txt";
    public final String PATH_TO_FILTER_GENERAL_KEYS = System.getProperty("user.dir") + "/FilterScripts/generalKeys.txt";

    public String getPathInFileConfigFPGABlock() { return PATH_FILE_CONFIG_FPGA_BLOCK; }

    public String getFilterConfig() { return FILTER_CONFIG; }

    public String getPathToFilterImage() { return PATH_TO_FILTER_IMAGE; }

    public String getFilterPath() { return FILTER_PATH; }

    @Override
    public String getPathToBlockPattern() { return PATH_TO_BLOCK_PATTERN; }

    public String getPathToPDCGeneralKeys() { return PATH_TO_GENERAL_KEYS; }

    @Override
    public String getPathToInternalKeys() { return PATH_TO_INTERNAL_KEYS; }

    public String getPathToIDigitalWhiteList() { return PATH_TO_DIGITAL_WHITE_LIST; }

    @Override
    public String getPathTo(String pathTo) {
        // Exact, case-sensitive match on the type name. For example, MUX2in1 gives user.dir
        // followed by /autotracing/PAIS/mux2in1.trc, with the file name in lower case, and global
        // graph selects global.trc. Passing null makes the switch throw NullPointerException.
        switch (pathTo) {
            case("CB") :
                return System.getProperty("user.dir") + "/autotracing/PAIS/CBGraph.trc";
            case("CB_SPM"):
                return System.getProperty("user.dir") + "/autotracing/PAIS/CB_SPMGraph.trc";
            case("MUX1in1"):
                return System.getProperty("user.dir") + "/autotracing/PAIS/mux1in1.trc";
            case("MUX2in1"):
                return System.getProperty("user.dir") + "/autotracing/PAIS/mux2in1.trc";
            case("MUX3in1"):
                return System.getProperty("user.dir") + "/autotracing/PAIS/mux3in1.trc";
            case("MUX4in1") :
                return System.getProperty("user.dir") + "/autotracing/PAIS/mux4in1.trc";
            case("global graph"):
                return System.getProperty("user.dir") + "/autotracing/PAIS/global.trc";
            // Any unlisted name, including a different letter case such as mux2in1, is logged at
            // error level and returns null, so callers must check for null.
            default:
                logger.error("There is no file with name: {}", pathTo);
                return null;
        }
    }

    @Override
    public String getPathToVerification() { return PATH_TO_VERIFICATION; }

    @Override
    public String getPathToBlockQuantity() { return PATH_TO_BLOCK_QUANTITY; }

    /**
     * Константы для парсинга MemoryMap
     */
    private static final String memoryMapRoot = System.getProperty("user.dir") + "/MEMORY_MAP/PIKL/";

    /**
     * Returns a root fixed at class initialisation; the trailing slash lets a file name be
     * appended directly.
     */
    @Override
    public String getMemoryMapRoot(){
        return memoryMapRoot;
    }

    @Override
    public Integer[] getFreeAOP() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

/*
 * Holds one fixed set of cell names, library names, element-name arrays and file locations behind
 * IConfigurable, as a single lazily created instance. Callers get it from
 * getPAMSProjectConfiguration and then only read from it, since no method changes any field.
 * Instance paths take the user.dir system property and LinksHolder's simulation path as they are
 * when that instance is first built. The memory map root is fixed earlier, when the class itself
 * is initialised.
 */
package com.sun.electric.tool.dcs.Configurations;

import com.sun.electric.tool.dcs.Data.LinksHolder;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PAMSProjectConfiguration implements IConfigurable {
    private static final Logger logger = LoggerFactory.getLogger(PAMSProjectConfiguration.class);
    /**
     * Null until the first call to getPAMSProjectConfiguration, then that one object for the rest
     * of the run.
     */
    private static PAMSProjectConfiguration configuration;

    private PAMSProjectConfiguration() { }

    /**
     * Builds the instance on the first call and returns that same object after that, so every
     * instance path below is computed once, at that first call.
     */
    public static PAMSProjectConfiguration getPAMSProjectConfiguration() {
        if (configuration == null) {
            configuration = new PAMSProjectConfiguration();
        }
        return configuration;
    }

    /**
     * Public constant read directly as a field, with no getter; the other two configurations carry
     * the same value.
     */
    public final int KEY_RESISTANCE = 600;

    private final String MAIN_CELL_NAME = "5400\u0422\u0420045\u0410_031";
    private final String MAIN_LIBRARY_NAME = "5400\u0422\u0420045\u0410_031";

    /**
     * Static, unlike the cell and library names, so it exists before any instance is created;
     * getSchematicCore returns it.
     */
    private static final String SCHEMATIC_CORE = "5400\u0422\u0420045\u0410_031_core";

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
        throw new UnsupportedOperationException("Feature is not finished for 5400TP031");
        //TODO add here path to 5400ТР045 graphic map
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
     * Joined with File.separator from LinksHolder's project simulation path when the instance is
     * built, so a simulation path set after the first getPAMSProjectConfiguration call is not
     * reflected here.
     */
    private final String PATH_FILE_CONFIG_FPGA_BLOCK = LinksHolder.getProjectSimulationPath() + File.separator + "Verilog.bitnum";
    //TODO добавить P счетчик
    /**
     * Constants for paths to Specific
     * POJO Digital Checker files
     */
    private final String PATH_TO_BLOCK_PATTERN = System.getProperty("user.dir") + "/accessory/PAMS/BlockPattern.acc";
    /**
     * Like the other user.dir paths, this is the JVM working directory at construction time
     * followed by a fixed suffix written with forward slashes.
     */
    private final String PATH_TO_GENERAL_KEYS = System.getProperty("user.dir") + "/accessory/PAMS/generalKeys.acc";
    /**
     * Path to file that comprise Lists of ports
     * Traversing in these internal elements leads to specific digital connection
     */
    private final String PATH_TO_INTERNAL_KEYS = System.getProperty("user.dir") + "/autotracing/PAMS/internal_keys/";
    private final String PATH_TO_VERIFICATION = System.getProperty("user.dir") + "/accessory/PAMS/Verification.xml";
    private final String PATH_TO_BLOCK_QUANTITY = System.getProperty("user.dir") + "/accessory/PAMS/BlockQuantity.xml";

    /**
     * These three are public final fields read directly; of them only the white list also has a
     * getter, getPathToIDigitalWhiteList.
     */
    public final String PATH_TO_DIGITAL_WHITE_LIST = System.getProperty("user.dir") + "/accessory/PAMS/DigitalWhiteList.xml";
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
        //TODO Здесь нужно добавить пути к graph файлам для цепочек вводов, регистров, мультиплексоров
        logger.error("There is no file with name: {}", pathTo);
        // Reached for any name: the requested name is logged at error level and the caller
        // receives null, so callers must check the result.
        return null;
    }

    @Override
    public String getPathToVerification() { return PATH_TO_VERIFICATION; }

    @Override
    public String getPathToBlockQuantity() { return PATH_TO_BLOCK_QUANTITY; }

    /**
     * Константы для парсинга MemoryMap
     */
    private static final String memoryMapRoot = System.getProperty("user.dir") + "/MEMORY_MAP/PAMS/";

    /**
     * Returns a static value fixed at class initialisation; it ends with a slash so a file name
     * can be appended straight after it.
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

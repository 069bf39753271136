/*
 * Supplies a single, lazily created configuration object, through IConfigurable, for one project:
 * cell and library names, connection element type names, free AOP numbers and file locations. The
 * element names returned by getConnectionElementNames are the keys that getPathTo maps to per-type
 * trace files, so the two are used as a pair. Most paths are fixed from the user.dir system
 * property when the instance is first built. A few are kept relative with a leading ./ and resolve
 * wherever they are opened. The memory map root is fixed at class initialisation.
 */
package com.sun.electric.tool.dcs.Configurations;

import com.sun.electric.tool.dcs.Data.LinksHolder;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDCProjectConfiguration implements IConfigurable {
    private static final Logger logger = LoggerFactory.getLogger(PDCProjectConfiguration.class);
    /**
     * Stays null until getPDCConfiguration first runs, then holds the only instance.
     */
    private static PDCProjectConfiguration configuration;
    private PDCProjectConfiguration() { }

    /**
     * Creates the object on the first call and returns that same object on every later call, so
     * every path field is computed once, at that first call.
     */
    public static PDCProjectConfiguration getPDCConfiguration() {
        if (configuration == null) {
            configuration = new PDCProjectConfiguration();
        }
        return configuration;
    }

    public final int KEY_RESISTANCE = 600;

    /**
     * Returned by getFilterElementName, a getter that only this configuration has.
     */
    private final String FILTER_ELEMENT_NAME = "SWCell";
    //TODO в список для виджета добавить ключи и остальные блоки если понадобится

    private final String MAIN_CELL_NAME = "5400TP094";
    private final String MAIN_LIBRARY_NAME = "5400TP094";
    /**
     * Exposed through getMainCellAutotracing, which the other two configurations do not define.
     */
    private final String MAIN_CELL_AUTOTRACING = "5400TP094_autotracing";

    private static final String SCHEMATIC_CORE = "5400TP094_core";

    public String getMainCellAutotracing() { return MAIN_CELL_AUTOTRACING; }
    public String getSchematicCore() { return SCHEMATIC_CORE; }

    @Override
    public String[] getConnectionElementNames() {
        return CONNECTION_ELEMENT_NAME;
    }

    @Override
    public String[] getSimpleConnectionElementNames() {
        return SIMPLE_CONNECTION_ELEMENT_NAME;
    }

    /**
     * Kept relative with a leading ./, unlike the user.dir paths further down, so it resolves
     * against the working directory of whatever code opens it.
     */
    private final String PATH_TO_GRAPHIC_MAP = "./autotracing/PDC/GraphicMap.acc";
    @Override
    public String getPathToGraphicMap() {
        return PATH_TO_GRAPHIC_MAP;
    }

    /**
     * Every name here has a matching case in getPathTo; the simple list is the same set without CB
     * and CB_small. Both getters return these arrays themselves, not copies, so a caller that
     * writes into one changes it for all later callers.
     */
    private final String[] CONNECTION_ELEMENT_NAME = {"CB", "CB_small", "MUX3in1", "MUX4in1", "MUX4in4", "MUX10in1", "MUX12in1", "MUX12in2", "MUX1in1"};
    private final String[] SIMPLE_CONNECTION_ELEMENT_NAME = {"MUX3in1", "MUX4in1", "MUX4in4", "MUX10in1", "MUX12in1", "MUX12in2", "MUX1in1"};

    public String getFilterElementName() {
        return FILTER_ELEMENT_NAME;
    }
    public String getMainCellName() { return MAIN_CELL_NAME; }
    public String getMainLibraryName() { return MAIN_LIBRARY_NAME; }

    /**
     * Names the same file as PATH_TO_FILTER_CONFIG below, once relative and once prefixed with
     * user.dir.
     */
    private final String FILTER_CONFIG = "./FilterScripts/filterDesign.txt";
    private final String PATH_TO_FILTER_IMAGE = "./FilterScripts/filterDesignResult.png";
    private final String FILTER_PATH = "./FilterScripts";
    /**
     * Joined with File.separator from LinksHolder's project simulation path at construction, so a
     * simulation path set later is not seen.
     */
    private final String PATH_FILE_CONFIG_FPGA_BLOCK = LinksHolder.getProjectSimulationPath() + File.separator + "Verilog.bitnum";
    //TODO добавить P счетчик
    /**
     * Constants for paths to Specific
     * POJO Digital Checker files
     */
    private final String PATH_TO_BLOCK_PATTERN = System.getProperty("user.dir") + "/accessory/PDC/BlockPattern.acc";
    /**
     * Public field with no getter; only this configuration defines a digital pads path.
     */
    public final String PATH_TO_DIGITAL_PADS = System.getProperty("user.dir") + "/accessory/PDC/DigitalPads.acc";
    private final String PATH_TO_GENERAL_KEYS = System.getProperty("user.dir") + "/accessory/PDC/generalKeys.acc";
    /**
     * Path to file that comprise Lists of ports
     * Traversing in these internal elements leads to specific digital connection
     */
    private final String PATH_TO_INTERNAL_KEYS = System.getProperty("user.dir") + "/autotracing/PDC/internal_keys/";
    private final String PATH_TO_VERIFICATION = System.getProperty("user.dir") + "/accessory/PDC/Verification.xml";
    private final String PATH_TO_BLOCK_QUANTITY = System.getProperty("user.dir") + "/accessory/PDC/BlockQuantity.xml";

    /**
     * Read directly as public fields; only the white list also has a getter.
     */
    public final String PATH_TO_DIGITAL_WHITE_LIST = System.getProperty("user.dir") + "/accessory/PDC/DigitalWhiteList.xml";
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
        // Exact, case-sensitive match on the element type name. For example, MUX4in4 gives
        // user.dir followed by /autotracing/PDC/MUX4in4.trc, and the extra key global graph, which
        // is not an element name, selects global.trc. A null name makes the switch throw
        // NullPointerException.
        switch (pathTo) {
            case("CB") :
                return System.getProperty("user.dir") + "/autotracing/PDC/CBGraph.trc";
            case("CB_small"):
                return System.getProperty("user.dir") + "/autotracing/PDC/CBsmallGraph.trc";
            case("MUX1in1"):
                return System.getProperty("user.dir") + "/autotracing/PDC/MUX1in1.trc";
            case("MUX3in1"):
                return System.getProperty("user.dir") + "/autotracing/PDC/MUX3in1.trc";
            case("MUX4in1") :
                return System.getProperty("user.dir") + "/autotracing/PDC/MUX4in1.trc";
            case("MUX4in4"):
                return System.getProperty("user.dir") + "/autotracing/PDC/MUX4in4.trc";
            case("MUX10in1"):
                return System.getProperty("user.dir") + "/autotracing/PDC/MUX10in1.trc";
            case("MUX12in1"):
                return System.getProperty("user.dir") + "/autotracing/PDC/MUX12in1.trc";
            case("MUX12in2"):
                return System.getProperty("user.dir") + "/autotracing/PDC/MUX12in2.trc";
            case("global graph"):
                return System.getProperty("user.dir") + "/autotracing/PDC/global.trc";
            // Any other name, such as mux4in4 in lower case, is logged at error level and yields
            // null.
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
    private static final String memoryMapRoot = System.getProperty("user.dir") + "/MEMORY_MAP/PDC/";

    /**
     * The root is static, fixed at class initialisation, and ends with a slash so file names can
     * follow directly.
     */
    @Override
    public String getMemoryMapRoot(){
        return memoryMapRoot;
    }

    @Override
    public Integer[] getFreeAOP() {
        return FREEAOP;
    }

    /**
     * Mixes decimal and hexadecimal entries. getFreeAOP hands out this array itself, so callers
     * share it and any write changes it for everyone.
     */
    private final Integer[] FREEAOP = {2, 5, 11, 26, 32, 35, 38, 40, 41, 45, 49, 50, 0x83, 0x84, 0x88, 0x8C, 0x8D, 0x8F};
}

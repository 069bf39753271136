package com.sun.electric.tool.dcs.Data;

import java.io.File;

/**
 * Paths of the files that the DCS tools share, in the project folder where Electric is started.
 */
public class LinksHolder {

    /** Folder of the Icarus Verilog programs (Debian's iverilog package). */
    public static final String PATH_TO_ICARUS = "/usr/bin";

    /** The saved analog configuration: the result of autotracing. */
    public static final String ANALOG_CONFIG_PATH = System.getProperty("user.dir") + File.separator + "analog_config.txt";

    private LinksHolder() {
    }

    /** Folder of the simulation and FPGA files, without a trailing separator. */
    public static String getProjectSimulationPath() {
        return System.getProperty("user.dir") + File.separator + "simulation";
    }
}

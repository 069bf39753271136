package com.sun.electric.tool.dcs.Data;

/**
 * Names that the DCS tools look for in the chip libraries.
 */
public class Constants {

    private Constants() {
    }

    /** Prototype name of the key (switch) cells inside block schematics. */
    public static String getKey() {
        return "key";
    }

    /** Separator of the parts of a block reference: name, address, port. */
    public static String getSplitter() {
        return ".";
    }

    /** Regular expression of the '$' that ends gAdr values. */
    public static String getMediator() {
        return "\\$";
    }

    /** Name of the block parameter holding its global address. */
    public static String getNameParameterGAdr() {
        return "gAdr";
    }

    /** Name of the block parameter holding its unique address (gAdr without '$'). */
    public static String getNameParameterUniq() {
        return "uniq";
    }

    /** Head of the names of the key-control ports, e.g. mAd0A3_1. */
    public static String getPinPatternHead() {
        return "mAd";
    }

    /** Tail of the names of the first key-control ports. */
    public static String getPinPatternTailFirst() {
        return "_1";
    }

    /** Prototype name of the FPGA block. */
    public static String getFpgaSchemeName() {
        return "FPGA";
    }

    /** Node prototypes in a scheme that are no routing endpoints. */
    public static String[] getAvailableInvisibleNodeInstsInScheme() {
        return new String[]{"Wire_Pin", "Bus_Pin", "Wire_Con", "Off-Page"};
    }
}

package com.sun.electric.tool.dcs.Exceptions;

/**
 * Error of the DCS tools, given in English and in Russian; getMessage() is the English text.
 */
public class InvalidStructureError extends RuntimeException {

    public InvalidStructureError(String englishMessage, String russianMessage) {
        super(englishMessage);
    }
}

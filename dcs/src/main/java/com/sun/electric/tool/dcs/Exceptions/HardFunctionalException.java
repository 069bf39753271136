package com.sun.electric.tool.dcs.Exceptions;

/**
 * Error of the DCS tools, given in English and in Russian; getMessage() is the English text.
 */
public class HardFunctionalException extends RuntimeException {

    public HardFunctionalException() {
    }

    public HardFunctionalException(String englishMessage, String russianMessage) {
        super(englishMessage);
    }
}

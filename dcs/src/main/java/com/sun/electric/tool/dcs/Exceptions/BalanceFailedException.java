package com.sun.electric.tool.dcs.Exceptions;

/**
 * Error of the DCS tools, given in English and in Russian; getMessage() is the English text.
 */
public class BalanceFailedException extends RuntimeException {

    public BalanceFailedException(String englishMessage, String russianMessage) {
        super(englishMessage);
    }
}

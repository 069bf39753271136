/*
 * Turns a list of bit numbers into a configuration text with an MD5 checksum. Each number is split
 * into a row (the value divided by 1000) and a column (the last three digits, mirrored as 637
 * minus them), and the column is set in a 638-bit DigitalAddressLine kept per row in addressMap.
 * Both constructors fill the map the same way, one from a file and one from newline-separated
 * text. createTrueConfiguration then writes every row as its bits followed by a 10-bit reversed
 * row code, groups the rows into braced blocks, and prefixes the result with the MD5 checksum of
 * that block text.
 */
package com.sun.electric.tool.dcs.Service;

import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DigitalTranslator {
    private static final Logger logger = LoggerFactory.getLogger(DigitalTranslator.class);
    /**
     * Ones-per-block threshold used by createTrueConfiguration.
     */
    private static final int SPLIT_CONSTANT = 300;

    /**
     * Keyed by the row number as a decimal string, so each row gets one line however many bits it
     * has; iteration follows HashMap order, not row order.
     */
    private Map<String, DigitalAddressLine> addressMap = new HashMap<>();

    /**
     * Reads one bit number per line through InputFactory; an empty file leaves the map empty, and
     * an unreadable path is reported as a HardFunctionalException.
     */
    public DigitalTranslator(String pathToBitnum) {
        try (BufferedReader br = InputFactory.bufferedReader(pathToBitnum)) {
            String line;
            while ((line = br.readLine()) != null) {
                // Example: 12345 gives row "12" and column 345, which is mirrored to 637 - 345 =
                // 292. A line that is not a number, or a column part above 637, stops the
                // translation with a HardFunctionalException.
                String row = String.valueOf(Integer.valueOf(line) / 1000);
                int column = Integer.valueOf(line) % 1000;
                column = 637 - column;
                DigitalAddressLine dal = addressMap.get(row);
                if (dal == null) {
                    dal = new DigitalAddressLine(row);
                    addressMap.put(row, dal);
                }
                dal.addBitMemory(column);
            }
        } catch (IOException ioe) {
            throw new HardFunctionalException("There is no file with path: " + pathToBitnum,
                    "Нет файла по пути: " + pathToBitnum);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            throw new HardFunctionalException("Wrong bit number in " + pathToBitnum + ": " + ex.getMessage(),
                    "Неверный номер бита в " + pathToBitnum + ": " + ex.getMessage());
        }
    }

    /**
     * Parses the same way as the file constructor but catches nothing: a non-numeric line throws
     * NumberFormatException, and a column part above 637 gives a negative index and an
     * ArrayIndexOutOfBoundsException. Empty text splits into one empty string and so also throws.
     */
    public DigitalTranslator(StringBuilder config) {
        String configuration = config.toString();
        String[] split = configuration.split("\n");

        for (String line : split) {
            String row = String.valueOf(Integer.valueOf(line) / 1000);
            int column = Integer.valueOf(line) % 1000;
            column = 637 - column;
            DigitalAddressLine dal = addressMap.get(row);
            if (dal == null) {
                dal = new DigitalAddressLine(row);
                addressMap.put(row, dal);
            }
            dal.addBitMemory(column);
        }
    }

    public String createTrueConfiguration() {
        int counter = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("{\n");
        for (DigitalAddressLine dal : addressMap.values()) {
            counter += dal.getAmountOfOnes();
            // Rows are grouped so a block holds at most 300 ones. Example: rows with 200 and 150
            // ones start a new block at the second row, with the counter set to 150. One row can
            // hold up to 638 ones; such a row opens a new block only when rows come before it.
            if (counter > SPLIT_CONSTANT && counter > dal.getAmountOfOnes()) {
                builder.append("}\n");
                builder.append("{\n");
                counter = dal.getAmountOfOnes();
            }
            builder.append(dal.getAddressLine());
            builder.append("\n");
        }
        // The last block is always closed, so an empty map gives "{\n}\n".
        builder.append("}\n");
        //calculation of hash
        StringBuilder afterHash = new StringBuilder();
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            // The checksum covers the whole braced text as UTF-8 bytes and is placed before it, so
            // the checksum line itself is not hashed.
            md.update(builder.toString().getBytes("UTF-8"));
            byte[] result = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < result.length; i++) {
                // Two hex digits per byte, so 0x0A gives "0a" and the checksum has 32 characters.
                hexString.append(String.format("%02x", 0xFF & result[i]));
            }
            afterHash.append("md5_checksum: ").append(hexString).append("\n");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            throw new HardFunctionalException("There is no MD5 algorithm",
                    "Алгоритм MD5 не может быть использован");
        }
        afterHash.append(builder);
        return afterHash.toString();
    }

    /**
     * Converts decimal text to binary digits with no padding, so "12" gives "1100".
     */
    private static String getBinFromDex(String dex) {
        return new BigInteger(dex, 10).toString(2);
    }

    public static class DigitalAddressLine {
        private final String row;
        /**
         * One flag per mirrored column, at indices 0 to 637.
         */
        private final boolean[] memoryLine = new boolean[638];

        public DigitalAddressLine(String row) {
            this.row = row;
        }

        /**
         * A column outside 0 to 637 throws ArrayIndexOutOfBoundsException.
         */
        public final void addBitMemory(int num) {
            memoryLine[num] = true;
        }

        public final void deleteBitMemory(int num) {
            memoryLine[num] = false;
        }

        /**
         * Writes the 638 flags as '1' or '0' in column order, then the row as 10 binary digits,
         * left-padded and reversed so the least significant bit comes first. Example: row "12"
         * gives 1100, padded to 0000001100 and written as 0011000000, for 648 characters. A row
         * above 1023 has more than ten digits and is neither padded nor cut, so its line is
         * longer.
         */
        public String getAddressLine() {
            StringBuilder builder = new StringBuilder();
            for (boolean bit : memoryLine) {
                if (bit) {
                    builder.append("1");
                } else {
                    builder.append("0");
                }
            }
            String bitCodeRow = DigitalTranslator.getBinFromDex(row);
            int sizeBitCodeRow = bitCodeRow.length();
            if (sizeBitCodeRow != 10) {
                // The bound uses the saved length, so exactly 10 minus that many zeros are added.
                for (int i = 0; i < 10 - sizeBitCodeRow; i++) {
                    bitCodeRow = "0" + bitCodeRow;
                }
            }
            builder.append(new StringBuilder(bitCodeRow).reverse().toString());
            return builder.toString();
        }

        /**
         * Both branches append '0', so this gives 638 zeros with the same reversed row code: the
         * line for this row with every bit cleared.
         */
        public String getEmptyMemoryLine() {
            StringBuilder builder = new StringBuilder();
            for (boolean bit : memoryLine) {
                if (bit) {
                    builder.append("0");
                } else {
                    builder.append("0");
                }
            }
            String bitCodeRow = DigitalTranslator.getBinFromDex(row);
            int sizeBitCodeRow = bitCodeRow.length();
            if (sizeBitCodeRow != 10) {
                for (int i = 0; i < 10 - sizeBitCodeRow; i++) {
                    bitCodeRow = "0" + bitCodeRow;
                }
            }
            builder.append(new StringBuilder(bitCodeRow).reverse().toString());
            return builder.toString();
        }

        /**
         * Used by createTrueConfiguration to group rows into blocks.
         */
        public int getAmountOfOnes() {
            int counter = 0;
            for (boolean bit : memoryLine) {
                if (bit) {
                    counter++;
                }
            }
            return  counter;
        }

        /**
         * Returns the same text as getAddressLine, so a line prints as its configuration row.
         */
        @Override
        public String toString() {
            return getAddressLine();
        }
    }
}

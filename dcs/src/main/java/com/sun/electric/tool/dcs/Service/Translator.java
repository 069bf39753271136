/*
 * Converts configuration keys between two text forms and builds the .mbs output. A key is a
 * 5-character hex string: two characters of global address, one of local address, one of line
 * number and one bit index from 0 to 7. An .mbs line is a 32-character binary string. Keys from
 * either form are merged into AddressLine objects grouped by global, local and line number. The
 * grouped lines are then rendered as brace-delimited blocks, with a new block opened once more
 * than 250 keys have been emitted. Results are taken once, prefixed with an MD5 line and then
 * cleared. Static helpers map keys to true addresses through the shared memory map.
 */
package com.sun.electric.tool.dcs.Service;

import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Data.MemoryMap;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@code Translator} class that is responsible for making translation
 * to the {@code *.mbs} file.
 * This class has a nested class {@code Address Line} that
 * presents a line from {@code *.mbs} file.
 */
public class Translator {

    private static final Logger logger = LoggerFactory.getLogger(Translator.class);
    /**
     * Captured once at class initialisation and shared by every instance and static helper.
     */
    protected static MemoryMap memoryMap = MemoryMap.getInstance();
    //key - global address + local address + line number
    private Map<String, AddressLine> addressMap = new HashMap<>();
    /**
     * Counts keys, not lines: a block is closed after the running key count first passes this
     * value.
     */
    private static final int SPLIT_CONSTANT = 250;
    /**
     * Filled by the path constructor or by formTranslationResultUsingCurrentConfiguration, and
     * emptied by getTranslationResultsAndDeleteIt.
     */
    private StringBuilder translationResults = new StringBuilder();

    /**
     * Starts with an empty map; keys can then be added with addHexToAddressMap or
     * addBinToAddressMap and rendered with formTranslationResultUsingCurrentConfiguration.
     */
    public Translator() {
    }

    /**
     * The constructor that makes translation of any *.mbs
     * @param pathToBits
     */
    public Translator(String pathToBits) {
        try (BufferedReader br = InputFactory.bufferedReader(pathToBits)) {
            String line;
            while ((line = br.readLine()) != null) {
                // Brace lines and the checksum line written by getTranslationResultsAndDeleteIt
                // are skipped, so output from this class can be read back in.
                if (line.equals("{") || line.equals("}") || line.contains("checksum")) continue;
                // Exactly five characters means a hex key; any other length is handled as a 32-bit
                // binary line, which throws unless it is exactly 32 characters.
                if (line.length() == 5)
                    addHexToAddressMap(line);
                else
                    addBinToAddressMap(line);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("{").append(System.lineSeparator());
            int counter = 0;
            // Lines come out in HashMap iteration order, not sorted by address.
            for (Translator.AddressLine addrLine : getTrueAddressMap().values()) {
                builder.append(addrLine.getAddressLine()).append(System.lineSeparator());
                counter += addrLine.getListOfLineKeys().size();
                if (counter > SPLIT_CONSTANT) {
                    // The overflow is carried over rather than reset: a count of 248 plus a 5-key
                    // line gives 253, closes the block and leaves 3.
                    counter -= SPLIT_CONSTANT;
                    builder.append("}").append(System.lineSeparator());
                    builder.append("{").append(System.lineSeparator());
                }
            }
            builder.append("}");
            translationResults.append(builder);
        } catch (IOException ioe) {
            // Any read failure, not only a missing file, is reported as this exception.
            throw new HardFunctionalException("File for translation was not found", "Файл для трансляции не найден");
        }
    }

    /**
     * Makes translation using current memory map configuration
     */
    public void formTranslationResultUsingCurrentConfiguration() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append(System.lineSeparator());
        int counter = 0;
        for (Translator.AddressLine addrLine : getTrueAddressMap().values()){
            builder.append(addrLine.getAddressLine()).append(System.lineSeparator());
            counter += addrLine.getListOfLineKeys().size();
            if (counter > SPLIT_CONSTANT){
                // Unlike the path constructor, the count restarts at 0: 248 plus 5 closes the
                // block and the next block starts from zero.
                counter = 0;
                builder.append("}").append(System.lineSeparator());
                builder.append("{").append(System.lineSeparator());
            }
        }
        builder.append("}");
        // Replaces rather than appends to any earlier result.
        translationResults = builder;
    }

    /**
     * Returns translation results and resets it
     * @return translated results prefixed with MD5 checksum
     */
    public StringBuilder getTranslationResultsAndDeleteIt() {
        // The text is copied before clearing, so a second call without a new translation hashes
        // and returns empty text.
        StringBuilder builder = new StringBuilder(translationResults);
        translationResults = new StringBuilder();
        StringBuilder afterHash = new StringBuilder();
        try{
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(builder.toString().getBytes("UTF-8"));
            byte[] result = md.digest();
            StringBuilder hexString = new StringBuilder();
            for	(int i=0; i < result.length; i++){
                // Bytes are not zero-padded, so a byte 0x0A contributes "a" rather than "0a" and
                // the checksum can be shorter than 32 characters.
                hexString.append(Integer.toHexString(0xFF & result[i]));
            }
            // Uses "\n" here while the body uses the platform line separator.
            afterHash.append("md5_checksum: ").append(hexString).append("\n");
        }
        catch(NoSuchAlgorithmException ex){
            throw new HardFunctionalException("There is no MD5 algorithm", "Алгоритм MD5 не может быть использован");
        }
        catch(UnsupportedEncodingException ex){
            throw new HardFunctionalException("There is no MD5 algorithm", "Алгоритм MD5 не может быть использован");
        }
        afterHash.append(builder);
        return afterHash;
    }

    /**
     * @return singleton instance
     */
    public static MemoryMap getMemoryMap() {
        return memoryMap;
    }

    /**
     * The "@" part is removed before the length check; the bit character is parsed as a decimal
     * number. For example, "1A325" gives global "1A", local "3", line "2", bit 5, and map key
     * "1A32".
     */
    public final void addHexToAddressMap(String nhex) {
        String hex = getHexWithoutAtSign(nhex);
        if (hex.length() != 5){
            logger.error("hex length != 5, instead of that: {}, before @: {}", hex, nhex);
            throw new IllegalStateException("Illegal key address in translator");
        }
        String globalAddr = hex.substring(0, 2);
        String localAddr = hex.substring(2, 3);
        String numLine = hex.substring(3, 4);
        String key = hex.substring(4, 5);
        String mapAddr = globalAddr + localAddr + numLine;

        AddressLine addrLine = addressMap.get(mapAddr);
        if (addrLine == null) {
            addrLine = new AddressLine(globalAddr, localAddr, numLine);
            addressMap.put(mapAddr, addrLine);
        }
        // A repeated key only sets an already set bit, so duplicates have no further effect.
        addrLine.addBitMemory(Integer.valueOf(key));
    }

    /**
     * Decodes a 32-character line into its set bits, turns each into a 5-character key and merges
     * them exactly as addHexToAddressMap does. Each key is also printed to standard output.
     */
    public final void addBinToAddressMap(String bin){
        AddressLine hexLine = new AddressLine(bin);
        List<String> hexList = hexLine.getListOfLineKeys();
        for (String hex : hexList) {
            System.out.println(hex);
            String globalAddr = hex.substring(0, 2);
            String localAddr = hex.substring(2, 3);
            String numLine = hex.substring(3, 4);
            String key = hex.substring(4, 5);
            String mapAddr = globalAddr + localAddr + numLine;

            AddressLine addrLine = addressMap.get(mapAddr);
            if (addrLine == null) {
                addrLine = new AddressLine(globalAddr, localAddr, numLine);
                addressMap.put(mapAddr, addrLine);
            }
            addrLine.addBitMemory(Integer.valueOf(key));
        }
    }

    /**
     * Only the first "@" is handled; it and the two characters after it are cut out, so "1A@xy325"
     * becomes "1A325".
     */
    public static String getHexWithoutAtSign(String hex) {
        if (hex.contains("@")) {
            String firstPart = hex.substring(0, hex.indexOf("@"));
            String secondPart = hex.substring(hex.indexOf("@") + 3);
            return firstPart + secondPart;
        }
        return hex;
    }

    /**
     * Returns the live map, so callers' changes affect later rendering.
     */
    public final Map<String, AddressLine> getTrueAddressMap(){
        return addressMap;
    }

    /**
     *
     * @param bin
     * @return Internal representation of address
     */
    public static AddressLine getInternalAddressFromTrueAddress(String bin) {
        // Checks the length first and throws IllegalStateException; the AddressLine constructor
        // would throw HardFunctionalException for the same input.
        if (bin.length() != 32){
            logger.error("bin length != 32, instead of that: {}", bin);
            throw new IllegalStateException("Illegal key address in translator");
        }
        return new AddressLine(bin);
    }

    /**
     * Parses the hex, pads to four bits per digit, left-pads to cutBit if shorter and keeps the
     * lowest cutBit bits. For example, "1A" with 8 gives "00011010", and "2" with 3 gives "0010"
     * trimmed to "010".
     */
    private static String getBinFromHex(String hex, int cutBit) {
        String toReturn = new BigInteger(hex, 16).toString(2);
        String bin = String.format("%" + hex.length() * 4 + "s", toReturn).replace(' ', '0');
        int sizeBits = bin.length();
        for (int i = 0; i < cutBit - sizeBits; i++) {
            bin = "0" + bin;
        }
        return bin.substring(bin.length() - cutBit);
    }

    private static String getHexFromBin(String bin) {
        String toReturn = new BigInteger(bin, 2).toString(16);
        // After the spaces are removed, the result is the plain hex value without leading zeros
        // and in lowercase: "0001" gives "1" and "00011010" gives "1a".
        return String.format("%" + bin.length() * 4 + "s", toReturn).replaceAll(" ", "");
    }

    public static String getTrueGlobalAddress(String globalAddress) {
        // The mediator is used with its backslashes removed, as literal text; the part before it
        // is kept and then stripped of any "@" segment.
        if (!globalAddress.contains(Constants.getMediator().replaceAll("\\\\", ""))) return globalAddress;
        String result = globalAddress.substring(0, globalAddress.indexOf(Constants.getMediator().replaceAll("\\\\", "")));
        return getHexWithoutAtSign(result);
    }

    public static List<String> getGeneralTrueAddress(String key) {
        // The core name picks the lookup variant; every other core name uses the PDC one.
        if (ConfigurationManager.getCoreName().equals("5400TP035_core"))
            return getGeneralTrueAddressPAIS(key);
        else
            return getGeneralTrueAddressPDC(key);
    }

    public static List<String> getGeneralTrueAddressPAIS(String key) {
        String addr = key;
        // The last three characters are taken as the local part and the rest as the global part,
        // so "1A325" splits into "1A" and "325".
        String globalAddr = addr.substring(0, addr.length() - 3);
        String localAddr = addr.substring(addr.length() - 3);
        List<String> trueAddress = memoryMap.getTrueAddressForExport(globalAddr, localAddr);

        // When the memory map has no entry, the result is a one-element list holding global plus
        // local, which equals the key itself.
        if (trueAddress == null) {
            List<String> gAdr = memoryMap.getTrueAddressForExport(globalAddr, localAddr);
            if (gAdr == null) {
                List<String> globalAndLocal = new ArrayList<>();
                globalAndLocal.add(globalAddr + localAddr);
                return globalAndLocal;
            } else
                return gAdr;
        } else
            return trueAddress;
    }

    public static List<String> getGeneralTrueAddressPDC(String key) {
        String addr;
        if (key.contains("$"))
            addr = key.replaceAll(Constants.getMediator(), "");
        else
            addr = key;
        // Inputs shorter than five characters fail before substring could throw.
        if (addr.length() < 5) {
            logger.error("addr length < 5, addr: {}", addr);
            throw new HardFunctionalException("Address of key is too small (length should be 5)",
                    "Адрес ключа слишком короткий (длина должна быть 5)");
        }
        String globalAddr = addr.substring(0, addr.length() - 3);
        String localAddr = addr.substring(addr.length() - 3);
        List<String> trueAddress = memoryMap.getTrueAddressForExport(globalAddr, localAddr);

        if (trueAddress == null) {
            List<String> gAdr = memoryMap.getTrueAddressForExport(globalAddr, localAddr);
            if (gAdr == null) {
                logger.error("Possible error in address: {} : {}", globalAddr, localAddr);
                List<String> globalAndLocal = new ArrayList<>();
                globalAndLocal.add(globalAddr + localAddr);
                return globalAndLocal;
            } else
                return gAdr;
        } else
            return trueAddress;
    }

    /**
     * Simplified representation of address line in {@code mbs} file.
     * {@code AddressLine} has global address, local address,
     * line number and 8-bit boolean array, that points True/False keys
     */
    public static class AddressLine {

        private final String globalAddr;
        private final String localAddr;
        private final String lineNumber;
        private final boolean[] memoryLine = new boolean[8];

        /**
         * Constructs an {@code AddressLine} with no keys set
         * for the given global address, local address
         * and line number in block.
         *
         * @param globalAddr
         * @param localAddr
         * @param lineNumber
         */
        public AddressLine(String globalAddr, String localAddr, String lineNumber) {
            this.globalAddr = globalAddr;
            this.localAddr = localAddr;
            this.lineNumber = lineNumber;
        }

        /**
         * Layout of the 32 characters: 0 to 7 are key bits, 8 to 10 the line number, 11 to 14 the
         * local address and 15 to 22 the global address. Each address field is stored least
         * significant bit first, hence the reversals; characters 23 to 31 are not read.
         */
        public AddressLine(String addressLine) { //32 bits
            if (addressLine.length() != 32) {
                logger.error("addressLine length != 32, instead of that: {}", addressLine);
                throw new HardFunctionalException("Illegal value in translator.",
                        "Некорректное значение ключа в трансляторе");
            }
            // For example, characters 15 to 22 "01011000" reversed give "00011010", which becomes
            // "1a". Hex digits produced here are always lowercase.
            String globalAddress = getHexFromBin(reverse(addressLine.substring(15, 23)));
            // getHexFromBin drops leading zeros, so "00000101" would give "5"; padding restores
            // "05" so the key keeps its 2-character global part. The local and line fields fit in
            // one hex digit.
            if (globalAddress.length() < 2) {
                int sizeGlobalAddr = globalAddress.length();
                for (int i = 0; i < 2 - sizeGlobalAddr; i++) {
                    globalAddress = "0" + globalAddress;
                }
            }
            this.globalAddr = globalAddress;
            this.localAddr = getHexFromBin(reverse(addressLine.substring(11, 15)));
            this.lineNumber = getHexFromBin(reverse(addressLine.substring(8, 11)));
            String line = addressLine.substring(0, 8);
            char[] bitArray = line.toCharArray();
            for (int i = 0; i < bitArray.length; i++) {
                if (bitArray[i] == '1') {
                    // Character i sets bit i directly, so "10000100..." sets bits 0 and 5.
                    addBitMemory(i);
                }
            }
        }

        private String reverse(String str){
            return new StringBuilder(str).reverse().toString();
        }

        /**
         * Add bit to boolean array {@code memoryLine}.
         *
         * @param num
         */
        public final void addBitMemory(int num) {
            // A value above 7 is only logged; the assignment below then throws
            // ArrayIndexOutOfBoundsException, as does a negative value.
            if (num > 7){
                logger.error("POSSIBLE WRONG ADDRESS: global {}, local {}, lineNumber {}, num {}", this.globalAddr, localAddr, lineNumber, num);
            }
            memoryLine[num] = true;
        }

        /**
         * Delete bit from boolean array {@code memoryLine}
         *
         * @param num
         */
        public final void deleteBitMemory(int num) {
            memoryLine[num] = false;
        }

        /**
         * @return addressLine in accordance with the .mbs template
         */
        public String getAddressLine() {
            // The inverse of the 32-character constructor: 8 key bits, then 3 line, 4 local and 8
            // global bits, each reversed to least significant bit first, then nine zeros. For
            // example, global "1A" is written as "01011000".
            StringBuilder strBuilder = new StringBuilder();
            for (boolean bit : memoryLine) {
                if (bit)
                    strBuilder.append("1");
                else
                    strBuilder.append("0");
            }
            strBuilder.append(new StringBuilder(getBinFromHex(lineNumber, 3)).reverse()); //string length should be 3
            strBuilder.append(new StringBuilder(getBinFromHex(localAddr, 4)).reverse()); //string length should be 4
            strBuilder.append(new StringBuilder(getBinFromHex(globalAddr, 8)).reverse());   //string length should be 8
            strBuilder.append("000000000");   //memory line should contain 32 values
            return strBuilder.toString();
        }

        /**
         * @return address line with all key bits cleared
         */
        public String getEmptyMemoryLine() {
            // Same layout as getAddressLine, but every key bit is written as 0 whatever memoryLine
            // holds.
            StringBuilder strBuilder = new StringBuilder();
            for (boolean bit : memoryLine) {
                if (bit)
                    strBuilder.append("0");
                else
                    strBuilder.append("0");
            }
            strBuilder.append(new StringBuilder(getBinFromHex(lineNumber, 3)).reverse()); //string length should be 3
            strBuilder.append(new StringBuilder(getBinFromHex(localAddr, 4)).reverse()); //string length should be 4
            strBuilder.append(new StringBuilder(getBinFromHex(globalAddr, 8)).reverse());   //string length should be 8
            strBuilder.append("000000000");   //memory line should contain 32 values
            return strBuilder.toString();
        }

        /**
         * Returns one 5-character key per set bit, in bit order: global "1a", local "3", line "2"
         * with bits 0 and 5 gives "1a320" and "1a325". Its size is what the block-splitting
         * counters add up.
         */
        public List<String> getListOfLineKeys() {
            List<String> keysList = new ArrayList<>();
            for (int i = 0; i < memoryLine.length; i++) {
                if (memoryLine[i]) {
                    String address = globalAddr + localAddr + lineNumber;
                    address += String.valueOf(i);
                    keysList.add(address);
                }
            }
            return keysList;
        }

        @Override
        public String toString() {
            return getAddressLine();
        }

    }
}

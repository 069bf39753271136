/*
 * Opens a path as a UTF-8 BufferedReader through java.nio; the File overload goes through the
 * file's path string. The caller owns the reader and must close it.
 */
package com.sun.electric.tool.dcs.Service;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Opens the DCS data files for reading; a missing file throws.
 */
public class InputFactory {

    private InputFactory() {
    }

    /**
     * For a missing file, Files.newBufferedReader throws NoSuchFileException, which is an
     * IOException.
     */
    public static BufferedReader bufferedReader(String path) throws IOException {
        return Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8);
    }

    public static BufferedReader bufferedReader(File file) throws IOException {
        return bufferedReader(file.getPath());
    }
}

package com.sun.electric.tool.dcs.Scripts;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.InputFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Imports a PAIS key list (one true key a line, as AuxilaryAutotracingPAIS.writeResults writes it)
 * into a chip cell, closing every key like ImportKeys does.
 */
public class ImportKeysPAIS {
    private static final Logger logger = LoggerFactory.getLogger(ImportKeysPAIS.class);
    private static ImportKeysPAIS instance;

    public static ImportKeysPAIS instance() {
        if (instance == null) {
            instance = new ImportKeysPAIS();
        }
        return instance;
    }

    /**
     * Empty lines are skipped. The keys are closed by a job, which runs after the calling job.
     */
    public void importFunction(Cell cell, String path) {
        if (path == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        try (BufferedReader br = InputFactory.bufferedReader(path)) {
            String line;
            while ((line = br.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    keys.add(line.trim());
                }
            }
        } catch (IOException ex) {
            logger.error("Configuration file {} can not be read", path, ex);
            throw new HardFunctionalException("Configuration file can not be read: " + path,
                    "Не удалось прочитать файл конфигурации: " + path);
        }
        ImportKeys.importKeys(keys, cell);
    }
}

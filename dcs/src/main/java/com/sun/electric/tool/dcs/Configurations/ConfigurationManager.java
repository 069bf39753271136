/*
 * Keeps the active project setup in static fields shared by the whole tool: the configuration, the
 * autotracing system, the verification flag and the core. setConfiguration fills all of them from
 * the prototype name of a core cell. getCurrentConfiguration calls it lazily by scanning the
 * current cell for the first node whose prototype name contains "core". The getters for the
 * autotracing system, flag and core only return what the last successful setConfiguration stored.
 * The importFunction overloads locate the core node the same way and dispatch key import by its
 * name.
 */
package com.sun.electric.tool.dcs.Configurations;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Scripts.ImportKeys;
import com.sun.electric.tool.dcs.Scripts.ImportKeysPAIS;
import com.sun.electric.tool.dcs.autotracing.PAIS.AuxilaryAutotracingPAIS;
import com.sun.electric.tool.dcs.autotracing.PAIS.VerificationPAIS;
import com.sun.electric.tool.dcs.autotracing.PAMS.AuxilaryAutotracingPAMS;
import com.sun.electric.tool.dcs.autotracing.PAMS.VerificationPAMS;
import com.sun.electric.tool.dcs.autotracing.PDC.AuxilaryAutotracingPDC;
import com.sun.electric.tool.dcs.autotracing.PDC.VerificationPDC;
import com.sun.electric.tool.dcs.autotracing.PIKL.AuxilaryAutotracingPIKL;
import com.sun.electric.tool.dcs.autotracing.PIKL.VerificationPIKL;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationManager {

    private final static Logger logger = LoggerFactory.getLogger(ConfigurationManager.class);
    /**
     * configuration also serves as the resolved marker: while it is non-null,
     * getCurrentConfiguration skips the scan.
     */
    private static IConfigurable configuration;
    private static IAutotracingSystem autotracing;
    private static boolean verificationFlag;
    private static Core core;

    /**
     * Each constant holds the core cell prototype name that getName returns.
     */
    public enum Core {

        PAIS("5400TP035_core"),
        PADIC("5400TP094_core"),
        PAMS("5400TP045A_031_core"),
        PIKL("5400TP055A_008_core");

        private final String coreName;

        Core(String core) {
            coreName = core;
        }

        public String getName() {
            return this.coreName;
        }
    }

    /**
     * Throws, with English and Russian messages, until a setConfiguration call has stored an
     * autotracing system.
     */
    public static IAutotracingSystem getAutotracingSystem() {
        if (autotracing == null) throw new HardFunctionalException("Autotracing system is not found. Please, check main project cell for core.",
                "Не найдено ядро программирование. Проверьте блок 5400xxxxx_core");
        return autotracing;
    }

    /**
     * False until a setConfiguration call stores the result of the per-core verifyCell.
     */
    public static boolean getVerificationFlag() {
        return verificationFlag;
    }

    public static IConfigurable getCurrentConfiguration() {
        if (configuration == null) {
            Cell cell = Job.getUserInterface().getCurrentCell();
            Iterator<NodeInst> itr = cell.getNodes();
            while (itr.hasNext()) {
                NodeInst node = itr.next();
                // This is a substring match, so a name with the _AC suffix also qualifies. Only
                // the first matching node is used, and a matching name that the switch in
                // setConfiguration does not list makes it throw.
                if (!node.getProto().getName().contains("core")) continue;
                System.out.println("core is " + node.getProto().getName());
                setConfiguration(node.getProto().getName(), cell);
                break;
            }
        }
        // Reached with null when the current cell has no node whose prototype name contains
        // "core".
        if (configuration == null) throw new HardFunctionalException("Project configuration is not active. Check block 5400TP..._core.",
                "Конфигурация проекта не активна. Проверьте блок ядра программирования 5400xxxxx_core");
        return configuration;
    }

    /**
     * Each case sets all four fields and runs the per-core verifyCell on userCell on every call.
     * For an unlisted name the error is logged and thrown before any field changes, so the earlier
     * values remain.
     */
    public static void setConfiguration(String coreName, Cell userCell) {
        switch (coreName) {
            case "5400TP094_core_AC":
            case "5400TP094_core":
                configuration = PDCProjectConfiguration.getPDCConfiguration();
                verificationFlag = VerificationPDC.verifyCell(userCell);
                autotracing = new AuxilaryAutotracingPDC();
                // The _AC name and the plain name share this branch, so both end with the PADIC
                // constant, whose getName returns the plain name.
                core = Core.PADIC;
                break;
            case "5400TP055A_008_core":
                configuration = PIKLProjectConfiguration.getPIKLProjectConfiguration();
                verificationFlag = VerificationPIKL.verifyCell(userCell);
                autotracing = new AuxilaryAutotracingPIKL();
                core = Core.PIKL;
                break;
            case "5400TP045A_031_core":
                configuration = PAMSProjectConfiguration.getPAMSProjectConfiguration();
                verificationFlag = VerificationPAMS.verifyCell(userCell);
                autotracing = new AuxilaryAutotracingPAMS();
                core = Core.PAMS;
                break;
            case "5400TP035_core":
                configuration = PAISProjectConfiguration.getPAISProjectConfiguration();
                verificationFlag = VerificationPAIS.verifyCell(userCell);
                autotracing = new AuxilaryAutotracingPAIS();
                core = Core.PAIS;
                break;
            default:
                logger.error("Illegal core symbol: {}", coreName);
                throw new HardFunctionalException("Illegal core symbol: " + coreName,
                        "Некорректный символ ядра программирования: " + coreName);
        }
    }

    public static Core getCore() {
        return core;
    }

    /**
     * With core still null, before any successful setConfiguration, this call throws
     * NullPointerException.
     */
    public static String getCoreName() {
        return core.getName();
    }

    /**
     * Only configuration is cleared. If the rescan finds no core node it throws, and the
     * autotracing system, flag and core keep their earlier values.
     */
    public static void resetConfiguration() {
        configuration = null;
        getCurrentConfiguration();
    }

    /**
     * Uses only the first core node. The two PADIC names import with ImportKeys, while the PAIS
     * name asks for the path through ImportKeys but imports with ImportKeysPAIS. Any other core
     * name throws, and with no core node the method does nothing.
     */
    public static void importFunction() {
        Cell cell = Job.getUserInterface().getCurrentCell();
        Iterator<NodeInst> itr = cell.getNodes();
        while (itr.hasNext()) {
            NodeInst node = itr.next();
            if (!node.getProto().getName().contains("core")) continue;
            String coreName = node.getProto().getName();
            {
                String path;
                switch (coreName) {
                    case "5400TP094_core_AC":
                    case "5400TP094_core":
                        path = ImportKeys.instance().getPathFromUser();
                        ImportKeys.instance().importFunction(cell, path);
                        break;
                    case "5400TP035_core":
                        path = ImportKeys.instance().getPathFromUser();
                        ImportKeysPAIS.instance().importFunction(cell, path);
                        break;
                    default:
                        logger.error("Illegal core symbol: {}", coreName);
                        throw new HardFunctionalException("Illegal core symbol: " + coreName,
                                "Некорректный символ ядра программирования: " + coreName);
                }
            }
            break;
        }
    }

    /**
     * Does the same lookup as the other overload, but the keys are passed in. PADIC names
     * construct an ImportKeys.ImportKeysJob, the PAIS name throws UnsupportedOperationException,
     * and any other name throws HardFunctionalException.
     */
    public static void importFunction(List<String> keys) {
        Cell cell = Job.getUserInterface().getCurrentCell();
        Iterator<NodeInst> itr = cell.getNodes();
        while (itr.hasNext()) {
            NodeInst node = itr.next();
            if (!node.getProto().getName().contains("core")) continue;
            String coreName = node.getProto().getName();
            {
                switch (coreName) {
                    case "5400TP094_core_AC":
                    case "5400TP094_core":
                        new ImportKeys.ImportKeysJob(keys, cell);
                        break;
                    case "5400TP035_core":
                        throw new UnsupportedOperationException();
                    default:
                        logger.error("Illegal core symbol: {}", coreName);
                        throw new HardFunctionalException("Illegal core symbol: " + coreName,
                                "Некорректный символ ядра программирования: " + coreName);
                }
            }
            break;
        }
    }
}

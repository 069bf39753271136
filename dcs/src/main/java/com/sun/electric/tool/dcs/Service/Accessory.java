/*
 * Static helpers shared by the tool: appending to and truncating text files, reading a whole file,
 * message and file-choice dialogs, numbered stopwatch timers, starting external programs either in
 * an ExecDialog or as a bare process, and detecting the host operating system. The only shared
 * state is the timers map, which keeps one start time per timer number between calls. I/O errors
 * in the write and truncate helpers are logged and printed rather than thrown, while a failure to
 * start a bare process becomes a FunctionalException.
 */
package com.sun.electric.tool.dcs.Service;

import com.sun.electric.tool.dcs.Exceptions.FunctionalException;
import com.sun.electric.tool.user.Exec;
import com.sun.electric.tool.user.dialogs.ExecDialog;
import com.sun.electric.tool.user.ui.TopLevel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Accessory {
    private static final Logger logger = LoggerFactory.getLogger(Accessory.class);

    /**
     * Throws even when reached by reflection, so the class is used only through its static
     * methods.
     */
    private Accessory() {
        throw new AssertionError();
    }

    /**
     * Opens in append mode, creating the file if it is absent; try-with-resources closes it, and
     * any IOException is logged and printed, not rethrown.
     */
    public static void write(String fileName, String text) {
        try (FileWriter fw = new FileWriter(fileName, true)) {
            fw.write(text);
        } catch (IOException ioe) {
            logger.error(ioe.getMessage(), ioe);
            System.out.println("IOException: " + ioe.getMessage());
        }
    }

    public static void showMessage(String s) {
        JOptionPane.showMessageDialog(null, s);
    }

    public static void cleanFile(String fileName) {
        try {
            // Opening a PrintWriter on the name truncates the file to zero length or creates it
            // empty, and closing it at once leaves it empty.
            PrintWriter pw = new PrintWriter(fileName);
            pw.close();
        } catch (IOException ex) {
            logger.error(ex.getMessage(), ex);
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Maps a timer number to a one-element array holding the last start time in milliseconds,
     * where 0 means the timer has not been started.
     */
    private static Map<Integer, Long[]> timers = new HashMap<>();

    /**
     * Function that measure a time after the last call of this function (specific by number) and in initial call
     * return 0.
     *
     * @param num number of timer (you can create few of them, timers are counted separately)
     * @return time was spend after last cal of this function.
     */
    public static long timeStart(int num) {
        Long[] timeStart = timers.get(num);
        if (timeStart == null) {
            timers.put(num, new Long[1]);
            timeStart = timers.get(num);
            timeStart[0] = 0L;
        }
        // With a stored 0 the second test always holds, so this branch is taken when the timer is
        // unstarted. Example: the first call for timer 3 stores the current time and returns 0; a
        // call 1500 ms later returns 1500 and restarts the timer from then.
        if (timeStart[0] == 0 && timeStart[0] <= (5 * 60 * 1000)) {
            timeStart[0] = System.currentTimeMillis();
            return 0;
        }
        long deltaTime = System.currentTimeMillis() - timeStart[0];
        timeStart[0] = System.currentTimeMillis();
        return deltaTime;
    }

    /**
     * Same chooser setup as the Verilog helpers but with the given title and no extension filter;
     * a path without ".txt" anywhere in it gives null.
     */
    public static String getPathFromUser(String dialogName) {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File("../"));
        chooser.setDialogTitle(dialogName);
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            String pathToFile = chooser.getSelectedFile().getAbsolutePath();
            if (!pathToFile.contains(".txt")) {
                System.out.println("Wrong File ");
                System.out.println(pathToFile);
                return null;
            }
            return pathToFile;
        } else {
            System.out.println("No Selection ");
            return null;
        }
    }

    public static String readFile(String path, Charset encoding)
            throws IOException {
        // The whole file is read into memory and decoded with the given charset; an IOException
        // goes to the caller.
        byte[] encoded = Files.readAllBytes(Paths.get(path));
        return new String(encoded, encoding);
    }

    public static ExecDialog executeApplication(String initialDirectory,
                                                String path,
                                                String extension,
                                                Exec.FinishedListener listener) {
        ExecDialog dialog = new ExecDialog(TopLevel.getCurrentJFrame(), false);
        File dir = new File(initialDirectory);
        // Path and extension are joined with no separator, so "tool" and ".exe" give "tool.exe".
        String command = path + extension;
        // A null listener is not registered; the dialog is returned at once while the process
        // runs.
        if (listener != null) dialog.addFinishedListener(listener);
        dialog.startProcess(command, null, dir);
        return dialog;
    }

    public static Process executeApplication(String place, String[] commands) throws
            InterruptedException, FunctionalException {
        ProcessBuilder pb = new ProcessBuilder(commands);
        System.out.println(pb.command());
        pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        pb.directory(new File(place));
        // inheritIO sets stdin, stdout and stderr to INHERIT, which covers the output redirect set
        // above.
        pb.inheritIO();
        try {
            // The started process is returned without waiting, and the caller decides whether to
            // wait for it.
            return pb.start();
        } catch (IOException e) {
            System.out.println(e.getMessage());
            logger.error("No execution file was found for command: {}. directory: {}", commands, place);
            // Each argument is followed by a space, so {"make", "all"} gives "make all " in both
            // the English and Russian messages.
            String command = "";
            for (String arg : commands) {
                command = command + arg;
                command = command + " ";
            }
            throw new FunctionalException("No execution file was found for command: " + command + ". directory: " + place,
                    "Не найден исполняемый файл для команды: " + command + ". Директория: " + place);
        }
    }

    public enum OSType {
        Windows, MacOS, Linux, Other
    }

    /**
     * Detect the operating system from the os.name System property
     *
     * @return the operating system detected
     */
    public static Accessory.OSType getOperatingSystemType() {
        // detectedOS starts null on every call, so os.name is examined each time.
        Accessory.OSType detectedOS = null;
        if (detectedOS == null) {
            String OS = System.getProperty("os.name", "generic").toLowerCase(Locale.ENGLISH);
            // Mac is tested first because "darwin" contains "win" and would otherwise be taken for
            // Windows; "nux" matches "linux".
            if ((OS.indexOf("mac") >= 0) || (OS.indexOf("darwin") >= 0)) {
                detectedOS = Accessory.OSType.MacOS;
            } else if (OS.indexOf("win") >= 0) {
                detectedOS = Accessory.OSType.Windows;
            } else if (OS.indexOf("nux") >= 0) {
                detectedOS = Accessory.OSType.Linux;
            } else {
                detectedOS = Accessory.OSType.Other;
            }
        }
        return detectedOS;
    }
}

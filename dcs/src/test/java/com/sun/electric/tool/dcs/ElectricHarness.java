package com.sun.electric.tool.dcs;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.hierarchy.Library;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.io.FileType;
import com.sun.electric.tool.io.input.LibraryFiles;
import com.sun.electric.tool.user.menus.EMenu;
import com.sun.electric.tool.user.menus.EMenuItem;
import com.sun.electric.tool.user.menus.MenuCommands;
import com.sun.electric.tool.user.ui.WindowFrame;

import java.awt.Component;
import java.awt.Container;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Runs the real Electric 9.07 the way the start command does (DCSMenu's main, in the project
 * folder), on a BeanShell script, and gives back what the script reported.
 * Scripts call the static helpers below; the window mode needs a display (xvfb-run in CI).
 */
public final class ElectricHarness {

    private static final List<Runnable> CHECKS = new ArrayList<>();
    private static final String HOST = "/usr/share/java/";

    private ElectricHarness() {
    }

    /** Runs the script in Electric, with its window or in batch mode; returns the reported lines. */
    public static List<String> run(boolean window, String script) throws IOException, InterruptedException {
        Path dir = Files.createTempDirectory("dcs-test");
        Path bsh = dir.resolve("test.bsh");
        Path out = dir.resolve("out.txt");
        Files.writeString(bsh, "import com.sun.electric.tool.dcs.*;\ntry {\n" + script
                + "\n} catch (Throwable e) {\n    ElectricHarness.report(\"ERROR \" + e);\n}\n"
                + "ElectricHarness.exitAfterJobs();\n");
        Files.writeString(out, "");
        List<String> cmd = new ArrayList<>(List.of("java", "-Ddcs.test.out=" + out,
                "-cp", System.getProperty("java.class.path") + File.pathSeparator
                        + String.join(File.pathSeparator, HOST + "electric.jar", HOST + "bsh.jar", HOST + "slf4j-simple.jar"),
                DCSMenu.class.getName()));
        if (!window) {
            cmd.add("-batch");
        }
        cmd.addAll(List.of("-s", bsh.toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(dir.resolve("electric.txt").toFile()).start();
        if (!p.waitFor(3, TimeUnit.MINUTES)) {
            p.destroyForcibly();
        }
        List<String> lines = Files.readAllLines(out);
        System.out.println("Electric printed:\n" + Files.readString(dir.resolve("electric.txt")));
        return lines;
    }

    /** Called from a script: reports one line to the test. */
    public static void report(Object line) {
        try {
            Files.writeString(Path.of(System.getProperty("dcs.test.out")), line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Called from Java code that a script runs: a check to run once Electric has run all its jobs. */
    public static void then(Runnable check) {
        CHECKS.add(check);
    }

    /** Called at the end of the script: once all jobs and checks are done, Electric exits. */
    public static void exitAfterJobs() {
        new Thread(() -> {
            try {
                waitForJobs();
                for (Runnable check : CHECKS) {
                    check.run();
                    waitForJobs();
                }
            } catch (Throwable e) {
                report("ERROR " + e);
                e.printStackTrace();
            }
            System.exit(0);
        }).start();
    }

    /** Waits until no job is left: the script itself runs as a job, and the jobs it starts follow it. */
    private static void waitForJobs() throws InterruptedException {
        for (int idle = 0; idle < 3; ) {
            Thread.sleep(200);
            idle = Job.getAllJobs().hasNext() ? 0 : idle + 1;
        }
    }

    /**
     * Runs the code on the GUI thread, where Electric's client has its own copy of the database
     * (the script's job has the server's), and waits for it.
     */
    public static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called in a script: reads the library libName.jelib of the project folder, unless it is read
     * already; once the script's job is over, shows its cell in a window, as a user opens it.
     */
    public static Library open(String libName, String cellName) throws MalformedURLException {
        Library lib = Library.findLibrary(libName);
        if (lib == null) {
            lib = LibraryFiles.readLibrary(EditingPreferences.getInstance(), new File(libName + ".jelib").toURI().toURL(),
                    null, FileType.JELIB, false);
        }
        then(() -> onEdt(() -> WindowFrame.createEditWindow(Library.findLibrary(libName).findNodeProto(cellName))));
        return lib;
    }

    /** The first component of this type, and of this name unless it is null, inside c, or null. */
    public static <T> T find(Component c, Class<T> type, String name) {
        if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Called from a script: the item of the DCS menu with this name, or null. */
    public static EMenuItem dcsMenuItem(String name) {
        for (EMenuItem menu : MenuCommands.menuBar().getItems()) {
            if (menu instanceof EMenu && menu.getText().equals("DCS")) {
                for (EMenuItem item : ((EMenu) menu).getItems()) {
                    if (item.getText().equals(name)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
}

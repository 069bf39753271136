package com.sun.electric.tool.dcs;

import com.sun.electric.tool.Job;
import com.sun.electric.tool.user.menus.EMenu;
import com.sun.electric.tool.user.menus.EMenuItem;
import com.sun.electric.tool.user.menus.MenuCommands;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

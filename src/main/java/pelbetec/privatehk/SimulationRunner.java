package pelbetec.privatehk;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import twslaunch.jutils.MessageLog;

/**
 * Plays back a parameterized file: "fname=<file>;name=value;..." reads the file, puts each value
 * in place of "${name}" and hands every line that is not blank or a "#" comment to the session as
 * a server message. The default scenario is the last file played with its values.
 */
final class SimulationRunner {
    private static final String FILE_KEY = "fname";

    private static String s_lastArgument;

    private SimulationRunner() {
    }

    static void runScenario(Object context, String argument, MessageLog out) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : argument.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        String fileName = params.remove(FILE_KEY);
        if (fileName == null || fileName.isEmpty()) {
            out.log("Usage: fname=[file_name];param=value;...");
            return;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(fileName));
        } catch (IOException e) {
            out.log("Cannot read " + fileName + ": " + e.getMessage());
            return;
        }
        s_lastArgument = argument;
        int sent = 0;
        for (String line : lines) {
            String message = line.trim();
            if (message.isEmpty() || message.startsWith("#")) {
                continue;
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                message = message.replace("${" + param.getKey() + "}", param.getValue());
            }
            PrivateHotkeyAction.getSession().processMessage(message.replace('|', '\u0001'));
            sent++;
        }
        out.log("Played back " + sent + " messages from " + fileName);
    }

    static void runDefaultScenario(Object context) {
        if (s_lastArgument == null) {
            PrivateHotkeyAction.sharedOutput().log("No scenario was played yet");
            return;
        }
        runScenario(context, s_lastArgument, PrivateHotkeyAction.sharedOutput());
    }
}

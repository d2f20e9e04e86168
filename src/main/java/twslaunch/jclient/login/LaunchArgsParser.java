/*
 * Turns a launcher's argument array into LaunchArgs, keeping options in the order they were first
 * seen.
 */
package twslaunch.jclient.login;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * The first argument is the settings folder; each further "-name=value" (or "-name") is an option.
 */
public final class LaunchArgsParser {
    private LaunchArgsParser() {
    }

    public static LaunchArgs parse(String[] args) {
        Map<String, String> options = new LinkedHashMap<>();
        // Starts at 1 because args[0] is the folder; arguments without a leading dash are skipped.
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            if (!arg.startsWith("-")) {
                continue;
            }
            int eq = arg.indexOf('=');
            if (eq < 0) {
                options.put(arg.substring(1), "");
            } else {
                // Splits at the first '=', so "-a=b=c" gives a as "b=c"; a repeated name keeps the
                // later value in its first position.
                options.put(arg.substring(1, eq), arg.substring(eq + 1));
            }
        }
        // args needs at least one element; an empty array fails here.
        return new LaunchArgs(args[0], options);
    }
}

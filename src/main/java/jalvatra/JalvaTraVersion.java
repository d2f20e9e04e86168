/*
 * Holds a fixed version string and build time as constants, exposed through static getters; main
 * prints both to standard output.
 */
package jalvatra;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class JalvaTraVersion {
    private static final String version      = "2.28.7";
    private static final String buildTime    = "Mar 9, 2018 12:27:38 PM";

    public static String getVersion() {
        return version;
    }

    public static String getBuildTime() {
        return buildTime;
    }

    /**
     * Runs standalone to report the version and build time on one line; arguments are ignored.
     */
    public static void main(String[] p_args) {
        System.out.println("JalvaTra version = " + version + "; build time = " + buildTime);
    }
}

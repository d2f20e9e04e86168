/*
 * Reads launcher-passed values from prefixed system properties: getProperty("x") reads "jnlp.x"
 * and gives null when it is unset.
 */
package twslaunch.download;

/** The properties that the launcher passed in (as system properties "jnlp.NAME"). */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    public static String getProperty(String name) {
        return System.getProperty("jnlp." + name);
    }
}

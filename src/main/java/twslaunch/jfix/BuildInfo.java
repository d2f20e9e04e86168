/*
 * Reports the jar manifest's Implementation-Version, or "dev" when none is present, as when
 * running from unpacked classes.
 */
package twslaunch.jfix;

/** The program's build, as the jar's manifest names it. */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static String getBuild() {
        String version = BuildInfo.class.getPackage().getImplementationVersion();
        return version != null ? version : "dev";
    }
}

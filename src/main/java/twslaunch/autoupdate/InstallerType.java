/*
 * Reports whether the program runs as an installed copy, read once from a boolean system property
 * when the class loads.
 */
package twslaunch.autoupdate;

/** How the program was installed: by the installer (its VM options file) or run from a build. */
public final class InstallerType {
    /**
     * Boolean.getBoolean is true only for "true" in any case; a later change to the property is
     * not seen.
     */
    private static final InstallerType INSTANCE = new InstallerType(Boolean.getBoolean("install4j.installed"));

    private final boolean m_install4j;

    private InstallerType(boolean install4j) {
        m_install4j = install4j;
    }

    public static InstallerType getInstance() {
        return INSTANCE;
    }

    public boolean isInstall4jType() {
        return m_install4j;
    }
}

/*
 * Gives one shared configuration instance whose active flag starts false; isActive reads it from
 * that instance.
 */
package twslaunch.iserver;

/** The launcher's server configuration; active when the program runs as a server without its own screens. */
public final class Config {
    private static final Config INSTANCE = new Config();

    private boolean m_active;

    public static Config getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return m_active;
    }
}

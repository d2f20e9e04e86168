/*
 * Carries parsed launch arguments: the settings folder and the options by name.
 */
package twslaunch.jclient.login;

import java.util.Collections;
import java.util.Map;

public class LaunchArgs {
    private final String m_sourceDir;
    private final Map<String, String> m_options;

    public LaunchArgs(String sourceDir, Map<String, String> options) {
        m_sourceDir = sourceDir;
        // A read-only view: callers can't change the options through it, though changes to the
        // wrapped map still show.
        m_options = Collections.unmodifiableMap(options);
    }

    public String getSourceDir() {
        return m_sourceDir;
    }

    public Map<String, String> getOptions() {
        return m_options;
    }
}

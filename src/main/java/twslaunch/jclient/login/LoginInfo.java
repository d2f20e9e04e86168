/*
 * Holds one login's settings folder, server host and port, credentials, and a map of extra
 * properties. Folder, host and port are fixed at construction, while setCredentials replaces name
 * and password together. The properties map is handed out live, so callers such as
 * ClientLoginSession change it in place.
 */
package twslaunch.jclient.login;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginInfo {
    private final File m_settingsDir;
    private final String m_host;
    private final int m_port;
    private String m_userName;
    private String m_password;
    /**
     * A ConcurrentHashMap, so threads can read and write entries at once; it holds no null keys or
     * values.
     */
    private final Map<String, String> m_properties = new ConcurrentHashMap<>();

    public LoginInfo(File settingsDir, String host, int port, String userName, String password) {
        m_settingsDir = settingsDir;
        m_host = host;
        m_port = port;
        m_userName = userName;
        m_password = password;
    }

    public File getSettingsDir() {
        return m_settingsDir;
    }

    public String getHost() {
        return m_host;
    }

    public int getPort() {
        return m_port;
    }

    public String getUserName() {
        return m_userName;
    }

    public String getPassword() {
        return m_password;
    }

    public void setCredentials(String userName, String password) {
        m_userName = userName;
        m_password = password;
    }

    /** The logon's extra properties that the session sends to the server. */
    public Map<String, String> getProperties() {
        // The live map, not a copy.
        return m_properties;
    }
}

/*
 * Extends LoginInfo so that properties can be added after the login is built.
 */
package twslaunch.jclient.login;

import java.io.File;

/** The login of the running client session, whose properties can still be changed. */
public class ClientLoginSession extends LoginInfo {
    public ClientLoginSession(File settingsDir, String host, int port, String userName, String password) {
        super(settingsDir, host, port, userName, password);
    }

    public void setProperty(String key, String value) {
        // Writes into the shared ConcurrentHashMap, which rejects a null key or value with
        // NullPointerException.
        getProperties().put(key, value);
    }
}

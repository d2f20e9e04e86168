/*
 * Answers folder questions from the session's settings folder, which it reads again on every call.
 */
package jclient;

import java.io.File;

/** The user's folders: files are exported to the settings folder unless the user picks another. */
public class Directories {
    private final ClientSession m_session;

    Directories(ClientSession session) {
        m_session = session;
    }

    public String getDefaultDirectory() {
        // The absolute path is given, so the default export folder does not depend on the working
        // directory.
        return m_session.getSettingsDir().getAbsolutePath();
    }

    public File getSettingsDirectory() {
        return m_session.getSettingsDir();
    }
}

/*
 * Resolves the user's folders from the session's settings folder, and picks the workspace the user
 * starts with from the session's workspace list.
 */
package trader.workspace;

import java.io.File;

import jclient.ClientSession;
import jclient.login.UserDirUsage;

/** The user's folders (under the settings folder) and default workspace. */
public class UserProfile
{
    private final ClientSession m_session;

    public UserProfile(ClientSession session)
    {
        m_session = session;
    }

    /** The folder of the use, with a trailing separator. */
    public String getDirectory(UserDirUsage usage)
    {
        // SETTINGS maps to the settings folder itself; every other usage maps to a subfolder named
        // after the enum constant in lower case.
        File dir = usage == UserDirUsage.SETTINGS ? m_session.getSettingsDir() : new File(m_session.getSettingsDir(), usage.name().toLowerCase());
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /** The first workspace of the list: the one the user starts with. */
    public Workspace getDefaultWorkspace()
    {
        java.util.List<Workspace> workspaces = m_session.getWorkspaceSettings().getWorkspaceManager().getWorkspaces();
        // Null when there are no workspaces.
        return workspaces.isEmpty() ? null : workspaces.get(0);
    }
}

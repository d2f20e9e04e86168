/*
 * Owns the session's single workspace manager, created with the settings and never replaced.
 */
package trader.workspace;

/** The workspace settings of the session. */
public class WorkspaceSettings
{
    private final WorkspaceManager m_workspaceManager = new WorkspaceManager();

    public WorkspaceManager getWorkspaceManager()
    {
        return m_workspaceManager;
    }
}

/*
 * Base of named workspace sources. The name given at construction is fixed and used as display
 * text, and each subclass decides how createWorkspace builds a workspace under a requested name.
 */
package trader.workspace.predefined.bundle;

import trader.workspace.Workspace;
import trader.workspace.WorkspaceException;

/** A named source of workspaces: a template or a saved bundle. */
public abstract class WorkspaceBundle
{
    private final String m_name;

    protected WorkspaceBundle(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public abstract Workspace createWorkspace(String name) throws WorkspaceException;

    @Override
    public String toString()
    {
        return m_name;
    }
}

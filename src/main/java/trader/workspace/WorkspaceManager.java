/*
 * Keeps the ordered workspace list and the active workspace under the object's lock, and returns
 * copies of the list so callers never hold the internal one. Every change (adding, removing,
 * reordering or activating) runs the listeners after the lock is released, on the calling thread.
 * A listener may therefore call back into the manager without waiting on the lock.
 */
package trader.workspace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user's workspaces in their order, one of them active (the layout that is open now). */
public class WorkspaceManager
{
    private final List<Workspace> m_workspaces = new ArrayList<>();
    /**
     * Copy-on-write, so listeners can be added or removed while fireChanged is iterating over
     * them.
     */
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private Workspace m_active;

    public synchronized List<Workspace> getWorkspaces()
    {
        return new ArrayList<>(m_workspaces);
    }

    public synchronized Workspace getActiveWorkspace()
    {
        return m_active;
    }

    public void setActiveWorkspace(Workspace workspace)
    {
        synchronized (this) {
            // Activating a workspace that is not yet listed appends it, so a non-null active
            // workspace is always in the list.
            if (workspace != null && !m_workspaces.contains(workspace)) {
                m_workspaces.add(workspace);
            }
            m_active = workspace;
        }
        fireChanged();
    }

    public void addWorkspace(Workspace workspace)
    {
        synchronized (this) {
            // Duplicates are not checked; the same workspace added twice is listed twice.
            m_workspaces.add(workspace);
        }
        fireChanged();
    }

    /** Removes the workspace; the active one stays. */
    public void removeWorkspace(Workspace workspace)
    {
        synchronized (this) {
            // Refusing to remove the active workspace fires no change.
            if (workspace == m_active) {
                return;
            }
            m_workspaces.remove(workspace);
        }
        fireChanged();
    }

    public void moveUp(Workspace workspace)
    {
        move(workspace, -1);
    }

    public void moveDown(Workspace workspace)
    {
        move(workspace, 1);
    }

    private void move(Workspace workspace, int step)
    {
        synchronized (this) {
            int index = m_workspaces.indexOf(workspace);
            // Moving the first workspace up, the last one down, or an unlisted one does nothing
            // and fires nothing. For example, index 0 with step -1 gives -1, so the method
            // returns.
            if (index < 0 || index + step < 0 || index + step >= m_workspaces.size()) {
                return;
            }
            m_workspaces.remove(index);
            m_workspaces.add(index + step, workspace);
        }
        fireChanged();
    }

    public synchronized boolean containsName(String name)
    {
        for (Workspace workspace : m_workspaces) {
            if (workspace.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** Tells the listener of each change of the list or of the active workspace. */
    public void addListener(Runnable listener)
    {
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener)
    {
        m_listeners.remove(listener);
    }

    private void fireChanged()
    {
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }
}

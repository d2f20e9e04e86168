/*
 * Base of the tool configurations. init stores the client session. The settings pages are built
 * lazily on the first getPages call, which creates the list and then lets the subclass's
 * createPages fill it through addPage. reset drops the pages so the next getPages rebuilds them,
 * and destroy resets and also clears the session.
 */
package trader.configuration.data;

import java.util.ArrayList;
import java.util.List;

import belvalio.Settings;
import jclient.ClientSession;
import mivalia.DontObfuscate;
import twslaunch.trader.common.Disposable;

/** The saved configuration of one tool: its settings pages, menus and tool bar. */
public abstract class AbstractMenuToolbarConfiguration implements DontObfuscate, Disposable
{
    private static String[] s_guard;

    private transient ClientSession m_session;
    private transient List<Object> m_pages;

    protected static String[] getGuard()
    {
        return s_guard;
    }

    public abstract String getName();

    public void init(ClientSession session, Settings settings)
    {
        m_session = session;
    }

    public ClientSession getSession()
    {
        return m_session;
    }

    public void createPages()
    {
    }

    /**
     * Needs the list that getPages creates. Before getPages has run, the list is still null.
     */
    protected void addPage(Object page)
    {
        m_pages.add(page);
    }

    /**
     * Synchronized so two threads can't both find the list null and build the pages twice.
     */
    public synchronized List<Object> getPages()
    {
        if (m_pages == null) {
            m_pages = new ArrayList<>();
            createPages();
        }
        return m_pages;
    }

    public void applySettings(boolean readOnly)
    {
    }

    public boolean hasToolbar()
    {
        return true;
    }

    public boolean isCustomDefaultsEnabled()
    {
        return false;
    }

    public void reset()
    {
        m_pages = null;
    }

    @Override
    public void destroy()
    {
        reset();
        m_session = null;
    }
}

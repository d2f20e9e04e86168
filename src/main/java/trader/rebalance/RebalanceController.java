/*
 * Holds, in one shared instance, the rebalance window's state: its settings, read from the client
 * session on each call, and the content that the open window stores through setContent and that
 * getOrMakeContent returns. Access to the content is synchronized, so it can be set and read from
 * different threads.
 */
package trader.rebalance;

import belvalio.AbstractContent;
import belvalio.IContentProvider;

import jclient.ClientSession;

import trader.common.tag.ColumnTag;

/**
 * The rebalance window's controller (the main window's rebalance manager): its settings, the
 * content that keeps the window's state, and the texts of its labels.
 */
public class RebalanceController implements IContentProvider
{
    private static final RebalanceController INSTANCE = new RebalanceController();

    private AbstractContent m_content;

    public static RebalanceController getInstance()
    {
        return INSTANCE;
    }

    public RebalanceSettings getSettings()
    {
        return ClientSession.getInstance().getSettings().getRebalanceSettings();
    }

    public IContentProvider getOwner()
    {
        return this;
    }

    @Override
    public synchronized AbstractContent getOrMakeContent()
    {
        return m_content;
    }

    /** The content (a {@code belvalio.RebalanceContent}) of the rebalance window that is open. */
    public synchronized void setContent(AbstractContent content)
    {
        m_content = content;
    }

    public String getText(String key)
    {
        // Each text is looked up through a new ColumnTag for the key.
        return new ColumnTag(key).getText();
    }
}

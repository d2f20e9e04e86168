/*
 * Any resize, show or hide of the listened component calls revalidate on the host. That marks the
 * host invalid and queues a new layout, so the host accounts for the space the bar now takes.
 */
package trader.common;

import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the host out again when the scroll bar appears, disappears or changes size. */
class ScrollBarResizeListener extends ComponentAdapter
{
    private final Container m_host;

    ScrollBarResizeListener(Container host)
    {
        m_host = host;
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        m_host.revalidate();
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
        m_host.revalidate();
    }

    @Override
    public void componentHidden(ComponentEvent e)
    {
        m_host.revalidate();
    }
}

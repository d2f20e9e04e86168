/*
 * Wraps an ActionListener as a Swing Action so it can sit on buttons and key bindings; every event
 * goes to that listener unchanged.
 */
package trader.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/** The OK action of a window: hands the event on to the window's listener. */
class OkAction extends AbstractAction
{
    private final ActionListener m_listener;

    OkAction(ActionListener listener)
    {
        m_listener = listener;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        m_listener.actionPerformed(e);
    }
}

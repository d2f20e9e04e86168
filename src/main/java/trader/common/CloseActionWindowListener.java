/*
 * Turns a window-closing event into an action event, with the closing window as its source and
 * "close" as its command, and passes it to the close action. The listener itself neither hides nor
 * disposes of the window.
 */
package trader.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Runs a close action when its window is closing. */
class CloseActionWindowListener extends WindowAdapter
{
    private final ActionListener m_closeAction;

    CloseActionWindowListener(ActionListener closeAction)
    {
        m_closeAction = closeAction;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        m_closeAction.actionPerformed(new ActionEvent(e.getWindow(), ActionEvent.ACTION_PERFORMED, "close"));
    }
}

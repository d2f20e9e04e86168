/*
 * Forwards perform to performAction. The action's button is created lazily on the first getButton
 * call and reused afterwards.
 */
package trader.action;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/** An action shown as one button, which it makes on first use. */
public abstract class ButtonAction extends ActionBase
{
    private JButton m_button;

    protected abstract void performAction(ActionEvent event);

    @Override
    protected void perform(ActionEvent event)
    {
        performAction(event);
    }

    public JButton getButton()
    {
        // Not synchronized, so it should only be called on one thread.
        if (m_button == null) {
            m_button = createButton();
        }
        return m_button;
    }
}

/*
 * Key handler for the test field. Enter fires the panel's test action with a synthetic action
 * event whose source is the field, so Enter and the Test button share one code path.
 */
package feature.configure.data_holders;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the test field runs the test, like the Test button. */
class TestKeyListener extends KeyAdapter {
    private final PriceFormatPanel m_panel;

    TestKeyListener(PriceFormatPanel panel) {
        m_panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            PriceFormatPanel.getTestAction(m_panel).actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
        }
    }
}

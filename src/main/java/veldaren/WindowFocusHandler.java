/*
 * A WindowAdapter that, when the window gains focus, asks the MarketDataChoiceDialog for its focus
 * component and moves the focus there.
 */
package veldaren;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Gives the focus back to the component that had it when the market data choice dialog is focused again. */
class WindowFocusHandler extends WindowAdapter {
    private final MarketDataChoiceDialog m_dialog;

    WindowFocusHandler(MarketDataChoiceDialog dialog) {
        m_dialog = dialog;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        Component component = MarketDataChoiceDialog.getFocusComponent(m_dialog);
        // A null or disabled component is skipped, so the focus stays where the window put it.
        if (component != null && component.isEnabled()) {
            component.requestFocusInWindow();
        }
    }
}

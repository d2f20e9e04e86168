/*
 * On each focus gain it stores the event's component in the dialog through a static setter, so the
 * latest gain wins.
 */
package veldaren;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Remembers the market data choice dialog's component that last had the focus. */
class FocusHandler extends FocusAdapter {
    private final MarketDataChoiceDialog m_dialog;

    FocusHandler(MarketDataChoiceDialog dialog) {
        m_dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        MarketDataChoiceDialog.setFocusComponent(m_dialog, e.getComponent());
    }
}

/*
 * Forwards a button action to the dialog's static callOkPressed handler for the dialog given at
 * construction.
 */
package veldaren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the market data choice dialog's OK choice. */
class OkListener implements ActionListener {
    private final MarketDataChoiceDialog m_dialog;

    OkListener(MarketDataChoiceDialog dialog) {
        m_dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MarketDataChoiceDialog.callOkPressed(m_dialog);
    }
}

/*
 * Enables the price format panel's decimals field whenever the selected rounding is anything other
 * than RoundingType.NULL, and disables it otherwise.
 */
package feature.configure.data_holders;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import belvalio.RoundingType;

/** Decimals only count when a rounding is chosen, so the decimals field follows the rounding combo. */
class RoundingSelectionListener implements ActionListener {
    private final PriceFormatPanel m_panel;

    RoundingSelectionListener(PriceFormatPanel panel) {
        m_panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Compared by identity with the NULL constant; a null selection, as in an empty combo,
        // also counts as rounding.
        boolean rounding = PriceFormatPanel.getRoundingCombo(m_panel).getSelectedItem() != RoundingType.NULL;
        PriceFormatPanel.getDecimalsField(m_panel).setEnabled(rounding);
    }
}

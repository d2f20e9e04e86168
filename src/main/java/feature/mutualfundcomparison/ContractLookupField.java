/*
 * A transparent panel with an eight-column symbol box on the left and the given contract view
 * filling the rest.
 */
package feature.mutualfundcomparison;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The field where the user types the symbol of the fund to compare, beside its contract header.
 */
class ContractLookupField extends JPanel {
    final MutualFundComparisonPanel panel;
    private final JTextField m_symbol = new JTextField(8);

    ContractLookupField(MutualFundComparisonPanel panel, JComponent contractView) {
        super(new BorderLayout());
        this.panel = panel;
        setOpaque(false);
        add(m_symbol, BorderLayout.WEST);
        add(contractView, BorderLayout.CENTER);
        // Fires when the user presses Enter; " spy " becomes "SPY" before the model gets it,
        // upper-cased in the default locale.
        m_symbol.addActionListener(e -> MutualFundComparisonPanel.getModelOf(panel).setSymbol(m_symbol.getText().trim().toUpperCase()));
    }
}

/*
 * A label whose text is the model's symbol, read once when the field is built.
 */
package feature.mutualfundcomparison;

import javax.swing.JLabel;

/**
 * Shows the description of the fund a comparison window compares.
 */
class ContractInfoField extends JLabel {
    final MutualFundComparisonPanel panel;

    ContractInfoField(MutualFundComparisonPanel panel) {
        this.panel = panel;
        setText(MutualFundComparisonPanel.getModelOf(panel).getSymbol());
    }
}

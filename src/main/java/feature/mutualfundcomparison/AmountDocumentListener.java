/*
 * Keeps the comparison model's investment amount equal to the amount field's text. Every insert,
 * removal or attribute change in the field's document passes the whole current text, unparsed, to
 * setInvestmentAmount.
 */
package feature.mutualfundcomparison;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Takes the amount the user types as the comparison's investment amount.
 */
class AmountDocumentListener implements DocumentListener {
    final MutualFundComparisonPanel panel;

    AmountDocumentListener(MutualFundComparisonPanel panel) {
        this.panel = panel;
    }

    private void update() {
        MutualFundComparisonPanel.getModelOf(panel).setInvestmentAmount(MutualFundComparisonPanel.getAmountField(panel).getText());
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        update();
    }
}

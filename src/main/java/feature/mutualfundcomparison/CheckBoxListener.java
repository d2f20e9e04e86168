/*
 * Reacts to clicks on one checkbox of the comparison panel.
 */
package feature.mutualfundcomparison;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Switches the comparison between the default solutions and the chosen kind.
 */
class CheckBoxListener implements ActionListener {
    final MutualFundComparisonPanel panel;
    final JCheckBox checkBox;

    CheckBoxListener(MutualFundComparisonPanel panel, JCheckBox checkBox) {
        this.panel = panel;
        this.checkBox = checkBox;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ticked means DEFAULT_SOLUTION and unticked means ETF_ONLY; the details are refreshed
        // only after the model holds the new type.
        MutualFundComparisonPanel.getModelOf(panel).setSolutionType(
            checkBox.isSelected() ? MutualFundComparisonSolutionType.DEFAULT_SOLUTION : MutualFundComparisonSolutionType.ETF_ONLY);
        MutualFundComparisonPanel.refreshDetails(panel);
    }
}

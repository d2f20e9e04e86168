/*
 * A label in the series color showing String.valueOf of the title, so a null title reads "null".
 */
package feature.mutualfundcomparison;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * One item of the fee summary under a comparison: the series' title in its color.
 */
class FeeSummaryItem extends JLabel {

    FeeSummaryItem(MutualFundComparisonPanel panel, Object title, Color color) {
        super(String.valueOf(title));
        setForeground(color);
    }
}

/*
 * A transparent panel, so the comparison window's background shows behind the charts.
 */
package feature.mutualfundcomparison;

import javax.swing.JPanel;

/**
 * The panel holding the comparison's charts side by side.
 */
class ChartsLayoutPanel extends JPanel {

    ChartsLayoutPanel(MutualFundComparisonPanel panel) {
        setOpaque(false);
    }
}

package feature.mutualfundcomparison;

import jtable.layout.LayoutTable;

/**
 * The fee comparison table of a comparison window.
 */
class MutualFundComparisonPanelClosure2 extends LayoutTable {
    final MutualFundComparisonPanel panel;

    MutualFundComparisonPanelClosure2(MutualFundComparisonPanel panel, ComparisonTableModel model) {
        super(model);
        this.panel = panel;
    }
}

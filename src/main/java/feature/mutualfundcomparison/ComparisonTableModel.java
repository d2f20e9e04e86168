/*
 * A layout-driven table model tied to the comparison state for its whole life: it registers with
 * the state when built and unregisters in destroy, after the base model is torn down.
 */
package feature.mutualfundcomparison;

import jcolumn.Layout;
import jtable.layout.LayoutMode;
import jtable.layout.LayoutModel;

/**
 * The table comparing the fees of the fund and its solutions, over the comparison state.
 */
class ComparisonTableModel extends LayoutModel {

    private final MutualFundComparisonState m_state;

    ComparisonTableModel(MutualFundComparisonState state, Layout layout) {
        super(layout, LayoutMode.STANDARD, false);
        m_state = state;
        state.registerView(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        m_state.unregisterView(this);
    }
}

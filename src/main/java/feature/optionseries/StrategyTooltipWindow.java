/*
 * A popup dialog that remembers its series table, applies the requested modality, and can take
 * focus unless the window type is tooltip-only.
 */
package feature.optionseries;

import java.awt.Window;

import jutils.PopupDialog;

import twslaunch.trader.common.BaseUICommon;

/** The hint window of a series table's strategy drag; a tooltip-only window takes no focus. */
class StrategyTooltipWindow extends PopupDialog {
    private final OptionSeriesTable m_table;

    StrategyTooltipWindow(OptionSeriesTable table, Window owner, boolean modal, BaseUICommon.WindowType type) {
        super(owner);
        m_table = table;
        setModal(modal);
        setFocusableWindowState(type != BaseUICommon.WindowType.TOOLTIP_ONLY);
    }

    /** The hint takes the size of its content when it shows. */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // pack runs before every show, so content that changed while the window was hidden is
            // measured again.
            pack();
        }
        super.setVisible(visible);
    }

    OptionSeriesTable table() {
        return m_table;
    }
}

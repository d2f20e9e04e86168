/*
 * Flips the data layout's active flag from a chart menu choice and then redraws the chart, so the
 * new state shows at once.
 */
package com.ib.chart.charting.gui;

import hmdscore.data.DataLayoutMgr;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;

/** Switches the data layout on or off. */
class DataLayoutToggleAction extends ChartMenuAction {

    private final DataLayoutMgr m_layout;

    DataLayoutToggleAction(ChartContextMenu menu, String name, CommonFlag flag, DataLayoutMgr layout) {
        super(menu, name, flag);
        m_layout = layout;
    }

    @Override
    public void doAction(ActionEvent event) {
        m_layout.setActive(!m_layout.isActive());
        // Redraws after the flag changes; without it the chart keeps showing the old layout until
        // something else repaints it.
        chart().refreshDisplay();
    }
}

/*
 * Prompts for a field name over the component the menu was opened on. It appends the trimmed name
 * to the data layout and then refreshes the chart display.
 */
package com.ib.chart.charting.gui;

import hmdscore.data.DataLayoutMgr;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Adds a field at the end of the data layout. */
class DataAppendAction extends ChartMenuAction {

    private final DataLayoutMgr m_layout;

    DataAppendAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, DataLayoutMgr layout) {
        super(menu, tag, flag);
        m_layout = layout;
    }

    @Override
    public void doAction(ActionEvent event) {
        String field = JOptionPane.showInputDialog(menu().getInvoker(), getName());
        // Cancel (null) and blank input change nothing. Input "  vol " is appended as "vol".
        if (field != null && !field.trim().isEmpty()) {
            m_layout.append(field.trim());
            chart().refreshDisplay();
        }
    }
}

/*
 * Prompts for a field name over the component the menu was opened on. It inserts the trimmed name
 * at the start of the data layout and then refreshes the chart.
 */
package com.ib.chart.charting.gui;

import hmdscore.data.DataLayoutMgr;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Inserts a field at the start of the data layout. */
class DataInsertAction extends ChartMenuAction {

    private final DataLayoutMgr m_layout;

    DataInsertAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, DataLayoutMgr layout) {
        super(menu, tag, flag);
        m_layout = layout;
    }

    @Override
    public void doAction(ActionEvent event) {
        String field = JOptionPane.showInputDialog(menu().getInvoker(), getName());
        if (field != null && !field.trim().isEmpty()) {
            // Index 0 puts the new field before all existing ones. Cancel and blank input never
            // reach this line.
            m_layout.insert(0, field.trim());
            chart().refreshDisplay();
        }
    }
}

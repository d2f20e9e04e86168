/*
 * Offers the user the bar fields that the data layout does not have yet, appends the one picked
 * and redraws the chart. The dialog is owned by the frame given at construction and is titled with
 * the action's name.
 */
package com.ib.chart.charting.gui;

import hmdscore.data.DataLayoutMgr;
import java.awt.event.ActionEvent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Adds a field of the bars, picked from those the layout lacks, to the data layout. */
class DataSelectorAction extends ChartMenuAction {

    private final JFrame m_frame;
    private final DataLayoutMgr m_layout;

    DataSelectorAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, JFrame frame, DataLayoutMgr layout) {
        super(menu, tag, flag);
        m_frame = frame;
        m_layout = layout;
    }

    @Override
    public void doAction(ActionEvent event) {
        // A fresh ArrayList is needed because the list from Arrays.asList has a fixed size, and
        // removeAll would throw on it as soon as it removed a name.
        java.util.List<String> choices = new java.util.ArrayList<>(java.util.Arrays.asList("Open", "High", "Low", "Close", "Volume"));
        // Drops the names already in the layout, matched by equals; with all five present, the
        // offered list is empty.
        choices.removeAll(m_layout.getFields());
        Object field = JOptionPane.showInputDialog(m_frame, getName(), getName(), JOptionPane.PLAIN_MESSAGE, null, choices.toArray(), null);
        // Null means the dialog was cancelled or closed, so the layout and the display stay
        // unchanged.
        if (field != null) {
            // The cast holds because the dialog returns only one of the offered strings.
            m_layout.append((String) field);
            chart().refreshDisplay();
        }
    }
}

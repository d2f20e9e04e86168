/*
 * Shows the layout's fields one per line in an 8-row text area inside an OK/Cancel dialog. On OK
 * it replaces the fields with the edited lines and refreshes the chart; any other result changes
 * nothing.
 */
package com.ib.chart.charting.gui;

import hmdscore.data.DataLayoutMgr;
import java.awt.event.ActionEvent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;

/** Edits the fields of the data layout, one a line. */
class DataLayoutEditAction extends ChartMenuAction {

    private final JFrame m_frame;
    private final DataLayoutMgr m_layout;

    DataLayoutEditAction(ChartContextMenu menu, String name, CommonFlag flag, JFrame frame, DataLayoutMgr layout) {
        super(menu, name, flag);
        m_frame = frame;
        m_layout = layout;
    }

    @Override
    public void doAction(ActionEvent event) {
        javax.swing.JTextArea text = new javax.swing.JTextArea(String.join("\n", m_layout.getFields()), 8, 20);
        if (JOptionPane.showConfirmDialog(m_frame, new javax.swing.JScrollPane(text), getName(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // Trimming, then splitting on a newline with surrounding whitespace, drops blanks and
            // collapses empty lines. Example: " a \n\n b " gives [a, b], while an empty area gives
            // a single empty field.
            m_layout.setFields(java.util.Arrays.asList(text.getText().trim().split("\\s*\n\\s*")));
            chart().refreshDisplay();
        }
    }
}

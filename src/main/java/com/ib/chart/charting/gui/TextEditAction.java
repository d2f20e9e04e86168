/*
 * Replaces the content of a drawn text with what the user types, starting from its current text,
 * and notifies the plot.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsTextAnnotation;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Changes the text of a text drawn on the chart. */
class TextEditAction extends ChartMenuAction {

    private final TwsTextAnnotation m_text;

    TextEditAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, TwsTextAnnotation text) {
        super(menu, tag, flag);
        m_text = text;
    }

    @Override
    public void doAction(ActionEvent event) {
        String text = JOptionPane.showInputDialog(menu().getInvoker(), getName(), m_text.getText());
        // Only a cancel is skipped; an empty entry is stored as empty text.
        if (text != null) {
            m_text.setText(text);
            plot().notifyChanged();
        }
    }
}

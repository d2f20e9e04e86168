/*
 * Lets the user pick a new font size for a drawn text from a fixed list, starting at the current
 * size, while keeping the font name.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsTextAnnotation;
import com.ib.chart.charting.plot.PlotStyles;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Changes the font size of a text drawn on the chart. */
class TextFontAction extends ChartMenuAction {

    private final PlotStyles m_plot;
    private final TwsTextAnnotation m_text;

    TextFontAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, PlotStyles plot, TwsTextAnnotation text) {
        super(menu, tag, flag);
        m_plot = plot;
        m_text = text;
    }

    @Override
    public void doAction(ActionEvent event) {
        // The list offers 8 to 12, then 14, 16, 18 and 24; the result is one of these Integers, so
        // the cast below holds.
        Object size = JOptionPane.showInputDialog(menu().getInvoker(), getName(), getName(), JOptionPane.PLAIN_MESSAGE, null,
            new Integer[] {8, 9, 10, 11, 12, 14, 16, 18, 24}, m_text.getFontSize());
        // Null means cancelled, and the font is left as it was.
        if (size != null) {
            m_text.setFont(m_text.getFontName(), (Integer) size);
            // The plot is notified so it redraws the text at its new size.
            m_plot.notifyChanged();
        }
    }
}

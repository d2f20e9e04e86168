/*
 * Has the chart window remove all texts drawn on the chart, then notifies the plot so that the
 * removal shows.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.plot.PlotStyles;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Removes every text drawn on the chart. */
class TextPlotAction extends ChartMenuAction {

    private final PlotStyles m_plot;

    TextPlotAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, PlotStyles plot) {
        super(menu, tag, flag);
        m_plot = plot;
    }

    @Override
    public void doAction(ActionEvent event) {
        window().onRemoveAllText();
        // This runs after the window call, so the plot redraws once the texts are gone.
        m_plot.notifyChanged();
    }
}

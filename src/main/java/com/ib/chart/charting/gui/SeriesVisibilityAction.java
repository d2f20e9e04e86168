/*
 * Menu action that flips a series' visibility flag in its settings and passes the new flag to the
 * renderer that draws the series in the plot.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.charting.plot.ConfigurablePlot;
import hmdscore.data.DataSeries;
import java.awt.event.ActionEvent;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import trader.common.CommonFlag;

/** Shows or hides a series of a plot. */
class SeriesVisibilityAction extends ChartMenuAction {

    private final ConfigurablePlot m_plot;
    private final DataSeries m_series;

    SeriesVisibilityAction(ChartContextMenu menu, String name, CommonFlag flag, ConfigurablePlot plot, DataSeries series) {
        super(menu, name, flag);
        m_plot = plot;
        m_series = series;
    }

    @Override
    public void doAction(ActionEvent event) {
        m_series.getSettings().setVisible(!m_series.getSettings().isVisible());
        // A series not in this plot has index -1, for which getRenderer gives null, so only the
        // setting changes.
        XYItemRenderer renderer = m_plot.getRenderer(m_plot.indexOf(m_series));
        if (renderer != null) {
            // The renderer at the series' place draws that series alone, as its series 0.
            renderer.setSeriesVisible(0, m_series.getSettings().isVisible());
        }
    }
}

/*
 * Removes the arrow head at one end of a drawn line by working out which ends remain, then
 * notifies the plot to redraw.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartAnnotation.ArrowEnd;
import com.ib.chart.charting.plot.PlotStyles;
import java.awt.event.ActionEvent;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Takes the arrow head off an end of a line drawn on the chart. */
class RemoveArrowAction extends ChartMenuAction {

    private final PlotStyles m_plot;
    private final TwsChartAnnotation m_annotation;
    /**
     * The end to remove; BOTH removes both ends.
     */
    private final ArrowEnd m_end;

    RemoveArrowAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, PlotStyles plot, TwsChartAnnotation annotation, ArrowEnd end) {
        super(menu, tag, flag);
        m_plot = plot;
        m_annotation = annotation;
        m_end = end;
    }

    @Override
    public void doAction(ActionEvent event) {
        ArrowEnd has = m_annotation.getArrowEnd();
        // Removing BOTH, or the only end the line has, leaves NONE. A line with no arrow, or with
        // only the other end, keeps what it has. A line with BOTH keeps the opposite end: removing
        // START from BOTH leaves END.
        ArrowEnd left = m_end == ArrowEnd.BOTH || has == m_end ? ArrowEnd.NONE : has != ArrowEnd.BOTH ? has : m_end == ArrowEnd.START ? ArrowEnd.END : ArrowEnd.START;
        m_annotation.setArrowEnd(left);
        m_plot.notifyChanged();
    }
}

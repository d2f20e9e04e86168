/*
 * Turns the mouse event saved when the menu opened into a chart time and price. It then draws a
 * pointer annotation there on the price plot and also stores a matching annotation in the chart
 * settings. The drawn annotation and the stored one are separate objects, added one after the
 * other.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsChartAnnotation;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import org.jfree.chart.annotations.XYPointerAnnotation;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Draws an arrow at the point that was clicked. */
class AnnotateAtPointAction extends ChartMenuAction {

    private final ChartEventSource m_source;
    private final MouseEvent m_event;
    private final Rectangle2D m_area;

    AnnotateAtPointAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, ChartEventSource source, MouseEvent event, Rectangle2D area) {
        super(menu, tag, flag);
        m_source = source;
        m_event = event;
        m_area = area;
    }

    @Override
    public void doAction(ActionEvent event) {
        // Uses the event and area captured at construction rather than the action event, so the
        // arrow lands where the menu was opened.
        long time = m_source.getTimeAt(m_event, m_area);
        double price = m_source.getPriceAt(m_event, m_area);
        // Start and end are the same point, so the stored annotation is a zero-length arrow tagged
        // with the chart's bar size.
        TwsChartAnnotation saved = new TwsChartAnnotation(time, price, time, price, chart().getSettings().getBarSize(), 0);
        saved.setArrowEnd(TwsChartAnnotation.ArrowEnd.END);
        // The label is empty, so only the arrow is drawn, at an angle of 0.75π radians.
        chart().pricePlot().addAnnotation(new XYPointerAnnotation("", time, price, Math.PI * 0.75));
        chart().getSettings().getAnnotations().add(saved);
    }
}

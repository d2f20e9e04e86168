/*
 * Places a copy of a template marker at the time and price of the click that opened the menu. It
 * stores the copy in the chart settings and draws a horizontal line at that price on the price
 * plot.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.TwsChartMarker;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import org.jfree.chart.plot.ValueMarker;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Puts a marker at the price of the point that was clicked. */
class MarkerAtPointAction extends ChartMenuAction {

    private final ChartEventSource m_source;
    /**
     * The mouse event and plot area are kept so the click can be turned into a time and a price
     * when the action runs, after the menu has closed.
     */
    private final MouseEvent m_event;
    private final Rectangle2D m_area;
    private final TwsChartMarker m_marker;

    MarkerAtPointAction(ChartContextMenu menu, ColumnTag tag, CommonFlag flag, ChartEventSource source, MouseEvent event, Rectangle2D area, TwsChartMarker marker) {
        super(menu, tag, flag);
        m_source = source;
        m_event = event;
        m_area = area;
        m_marker = marker;
    }

    @Override
    public void doAction(ActionEvent event) {
        double price = m_source.getPriceAt(m_event, m_area);
        // Works on a copy, so the template keeps its own position for later placements.
        TwsChartMarker marker = m_marker.copy();
        marker.setPosition(m_source.getTimeAt(m_event, m_area), price);
        // The settings hold the marker itself; the ValueMarker below is only the line the price
        // plot draws.
        chart().getSettings().getMarkers().add(marker);
        // The line uses the colour manager's marker colour and a stroke one unit wide.
        chart().pricePlot().addRangeMarker(new ValueMarker(price, chart().getColorMgr().getMarkerColor(), new java.awt.BasicStroke(1f)));
    }
}

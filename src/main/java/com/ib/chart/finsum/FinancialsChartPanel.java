/*
 * A chart panel for the financial summary that builds its tool tip from the mouse position. It
 * turns the mouse x into a time on the domain axis and passes it to the controller. The
 * controller's result is rendered as HTML, titled with the styles' names of four financials types.
 */
package com.ib.chart.finsum;

import feature.company.fundamentals.ui.FinancialSummaryStyles;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPopupMenu;

import jhmds.financials.CompanyFinancialsEntryType;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;

import veldaren.wintab.WintabColorSchemaStyle;

/** Shows the financial summary chart; its tool tip tells the price and the reported figures of the day under the mouse. */
public class FinancialsChartPanel extends ChartPanel {

    private final FinancialsChartController m_controller;

    public FinancialsChartPanel(FinancialsChartController controller, JFreeChart chart, JPopupMenu popup) {
        // Turns off the built-in properties, save and print popup items and zooming, and turns on
        // tool tips.
        super(chart, false, false, false, false, true);
        m_controller = controller;
        setPopupMenu(popup);
        // Mouse zoom is disabled so drags do not rescale the chart.
        setMouseZoomable(false);
        setDisplayToolTips(true);
    }

    public void setColorSchema(WintabColorSchemaStyle style) {
        setBackground(style.background());
        getChart().setBackgroundPaint(style.background());
    }

    public void refreshLayout() {
        revalidate();
        repaint();
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        Rectangle2D area = getScreenDataArea();
        // No tool tip outside the data area, including over the axes, or before the chart has been
        // laid out.
        if (area == null || !area.contains(event.getPoint())) {
            return null;
        }
        XYPlot plot = getChart().getXYPlot();
        // The domain value at the mouse x, cut to a whole long, is the time the controller builds
        // the tip for.
        long time = (long) plot.getDomainAxis().java2DToValue(event.getX(), area, plot.getDomainAxisEdge());
        return m_controller.buildTooltip(time).toHtml(title(CompanyFinancialsEntryType.STOCK_PRICE), title(CompanyFinancialsEntryType.REVENUE),
            title(CompanyFinancialsEntryType.DIVIDEND), title(CompanyFinancialsEntryType.EPS));
    }

    private static String title(CompanyFinancialsEntryType type) {
        // The titles come from the style's title labels, so the tool tip shows the same names as
        // the chart.
        return FinancialSummaryStyles.getTitle(type).getText();
    }
}

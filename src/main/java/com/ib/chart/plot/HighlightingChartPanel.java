/*
 * Chart panel that builds tool-tips from the data point nearest the mouse in a HighlightingXYPlot.
 * It translates the mouse position into chart coordinates and finds the plot and rendering info at
 * that point. If that plot is a HighlightingXYPlot, it asks the plot for the closest rendered
 * point within its pixel threshold. The tool-tip generator of that dataset's renderer then
 * produces text for the point's series and item. When no such plot or point is found, or no text
 * is produced, the panel falls back to the standard ChartPanel tool-tip.
 */
package com.ib.chart.plot;

import com.ib.chart.data.DataPoint;
import com.ib.chart.data.RenderedDataPoint;
import com.ib.jolt.util.DontObfuscate;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

@DontObfuscate
public class HighlightingChartPanel extends ChartPanel {

    /**
     * Recorded by setDisplayToolTips before the flag is passed on to the superclass.
     */
    private boolean displayToolTips;

    public HighlightingChartPanel(JFreeChart chart) {
        super(chart);
    }

    public HighlightingChartPanel(JFreeChart chart, boolean useBuffer) {
        super(chart, useBuffer);
    }

    public HighlightingChartPanel(JFreeChart chart, boolean properties, boolean save, boolean print, boolean zoom, boolean tooltips) {
        super(chart, properties, save, print, zoom, tooltips);
    }

    public HighlightingChartPanel(JFreeChart chart, int width, int height, int minimumDrawWidth, int minimumDrawHeight, int maximumDrawWidth, int maximumDrawHeight, boolean useBuffer, boolean properties, boolean save, boolean print, boolean zoom, boolean tooltips) {
        super(chart, width, height, minimumDrawWidth, minimumDrawHeight, maximumDrawWidth, maximumDrawHeight, useBuffer, properties, save, print, zoom, tooltips);
    }

    public boolean isDisplayToolTips() {
        return displayToolTips;
    }

    @Override
    public void setDisplayToolTips(boolean flag) {
        this.displayToolTips = flag;
        super.setDisplayToolTips(flag);
    }

    @Override
    public String getToolTipText(MouseEvent e) {

        // When disabled, no tool-tip is shown at all, not even the superclass one.
        if (!isDisplayToolTips()) {
            return null;
        }

        String text = null;
        JFreeChart chart = getChart();
        ChartRenderingInfo info = getChartRenderingInfo();

        if (chart != null && info != null) {
            // Screen pixels are converted to Java2D chart space, the same space as the plot's
            // rendered point positions.
            Point2D chartPoint = translateScreenToJava2D(e.getPoint());

            PlotWithRenderingInfo plotInfo = Plots.findInnermostPlot(chart.getPlot(), info.getPlotInfo(), chartPoint);

            // the marker is always set once HighlightingXYPlot is initialized
            if(HighlightingXYPlot.getInitMarker() != null) {
                if (plotInfo == null) {
                    return super.getToolTipText(e);
                }
            }
            if(HighlightingXYPlot.getInitMarker() != null) if (!(plotInfo.getPlot() instanceof HighlightingXYPlot)) {
                return super.getToolTipText(e);
            }

            HighlightingXYPlot highlightingXYPlot = (HighlightingXYPlot)plotInfo.getPlot();
            if(HighlightingXYPlot.getInitMarker() != null){
                if (highlightingXYPlot == null) {
                    return super.getToolTipText(e);
                }
            }
            // Null when no rendered point lies within the plot's tool-tip threshold of the mouse.
            RenderedDataPoint pt = highlightingXYPlot.getClosestDataPoint(chartPoint.getX(), chartPoint.getY());
            if(HighlightingXYPlot.getInitMarker() != null) if (pt == null) {
                return super.getToolTipText(e);
            }
            DataPoint source = pt.getData();

            XYDataset dataset = source.getDataset();

            // A missing renderer or generator leaves the text null, so the fallback below supplies
            // it.
            XYItemRenderer renderer = highlightingXYPlot.getRendererForDataset(dataset);

            if (renderer != null) {
                int series = source.getSeries();
                int item = source.getItem();
                XYToolTipGenerator generator = renderer.getToolTipGenerator(series, item);
                if (generator != null) {
                    text = generateToolTip(generator, dataset, series, item);
                }
            }

        }

        if(HighlightingXYPlot.getInitMarker() != null){
            if (text == null) {
                text = super.getToolTipText(e);
            }
        }

        return text;

    }

    /**
     * Overridable hook for altering tool-tip text; the default returns the generator's text
     * unchanged.
     */
    protected String generateToolTip(XYToolTipGenerator generator, XYDataset dataSet, int series, int item) {
        return generator.generateToolTip(dataSet, series, item);
    }
}

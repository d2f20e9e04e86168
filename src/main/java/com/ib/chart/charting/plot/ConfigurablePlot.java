package com.ib.chart.charting.plot;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/** A plot of a chart (prices, volume or a study) with its id and its own display settings. */
public class ConfigurablePlot extends XYPlot {

    private final String m_plotId;
    private final Config m_config = new Config();
    private boolean m_dailyMode;
    private final List<PlotControl> m_controls = new ArrayList<>();
    private Rectangle2D m_bounds;
    private String m_tooltipText;
    private boolean m_tradingEnabled;
    private final List<hmdscore.data.DataSeries> m_series = new ArrayList<>();

    public ConfigurablePlot(String plotId, XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
        m_plotId = plotId;
    }

    public String getPlotId() {
        return m_plotId;
    }

    public Config getConfig() {
        return m_config;
    }

    /** Whether the bars are a day or longer, so that the time axis labels days. */
    public boolean isDailyMode() {
        return m_dailyMode;
    }

    public void setDailyMode(boolean dailyMode) {
        m_dailyMode = dailyMode;
    }

    /** Where the plot was last drawn, or null before it is drawn. */
    public Rectangle2D getBounds() {
        return m_bounds;
    }

    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
        m_bounds = (Rectangle2D) area.clone();
        super.draw(g2, area, anchor, parentState, info);
    }

    public List<PlotControl> getControls() {
        return m_controls;
    }

    /** The control drawn at the point, or null. */
    public PlotControl findControl(int x, int y) {
        for (PlotControl control : m_controls) {
            if (control.contains(x, y)) {
                return control;
            }
        }
        return null;
    }

    /** Takes a series among those the plot draws. */
    public void addSeries(hmdscore.data.DataSeries series) {
        m_series.add(series);
    }

    public boolean containsSeries(hmdscore.data.DataSeries series) {
        return m_series.contains(series);
    }

    /** The series' place among the plot's series, which is that of the renderer drawing it; -1 for another plot's. */
    public int indexOf(hmdscore.data.DataSeries series) {
        return m_series.indexOf(series);
    }

    public String getTooltipText() {
        return m_tooltipText;
    }

    public void setTooltipText(String text) {
        m_tooltipText = text;
    }

    /** Whether a click in the plot places an order at the clicked time. */
    public boolean isTradingEnabled() {
        return m_tradingEnabled;
    }

    public void setTradingEnabled(boolean enabled) {
        m_tradingEnabled = enabled;
    }

    /** What the plot shows besides its series. */
    public static class Config {

        private boolean m_signalValuesShown = true;

        public boolean isSignalValuesShown() {
            return m_signalValuesShown;
        }

        public void setSignalValuesShown(boolean shown) {
            m_signalValuesShown = shown;
        }
    }
}

package com.ib.chart.charting.plot;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/** A plot of a chart (prices, volume or a study) with its id and its own display settings. */
public class ConfigurablePlot extends XYPlot {

    private final String m_plotId;
    private final Config m_config = new Config();
    private boolean m_dailyMode;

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

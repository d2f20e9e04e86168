package com.ib.chart.charting;

import java.awt.Color;

import javax.swing.SwingUtilities;

import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;

import hmdscore.DataManager;
import hmdscore.data.BarItem;

import jclient.MarketData;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.ohlc.OHLCSeries;
import org.jfree.data.time.ohlc.OHLCSeriesCollection;

/**
 * The model of one chart: its settings, the bars that the historical-data engine loads for its
 * contract, and the JFreeChart that draws them (candles or a close line, the volume below).
 */
public class Chart implements ChartManager {

    private final TwsChartSettings m_settings;
    private final DataManager m_dataMgr;
    private final OHLCSeries m_bars = new OHLCSeries("bars");
    private final TimeSeries m_volume = new TimeSeries("volume");
    private final XYPlot m_pricePlot;
    private final XYPlot m_volumePlot;
    private final CombinedDomainXYPlot m_plot;
    private final JFreeChart m_chart;
    private final Runnable m_dataListener = this::refresh;
    private volatile boolean m_dirty;
    private volatile boolean m_ready;
    private boolean m_interactionEnabled = true;

    public Chart(TwsChartSettings settings, DataManager dataMgr) {
        m_settings = settings;
        m_dataMgr = dataMgr;
        OHLCSeriesCollection bars = new OHLCSeriesCollection();
        bars.addSeries(m_bars);
        NumberAxis priceAxis = new NumberAxis();
        priceAxis.setAutoRangeIncludesZero(false);
        TwsGraphSettings main = settings.getGraphSettings();
        XYItemRenderer priceRenderer = main == null || main.isCandles() ? new CandlestickRenderer() : new XYLineAndShapeRenderer(true, false);
        m_pricePlot = new XYPlot(bars, null, priceAxis, priceRenderer);
        XYBarRenderer volumeRenderer = new XYBarRenderer(0.2);
        volumeRenderer.setSeriesPaint(0, Color.GRAY);
        volumeRenderer.setShadowVisible(false);
        m_volumePlot = new XYPlot(new TimeSeriesCollection(m_volume), null, new NumberAxis(), volumeRenderer);
        m_plot = new CombinedDomainXYPlot(new DateAxis());
        m_plot.add(m_pricePlot, 3);
        if (main == null || main.isShowVolumes()) {
            m_plot.add(m_volumePlot, 1);
        }
        m_chart = new JFreeChart(settings.getSymbol(), JFreeChart.DEFAULT_TITLE_FONT, m_plot, false);
        dataMgr.addListener(m_dataListener);
        MarketData contract = settings.dataSource();
        if (contract != null) {
            dataMgr.request(contract);
        }
    }

    public TwsChartSettings getSettings() {
        return m_settings;
    }

    /** The JFreeChart that a chart panel shows. */
    public JFreeChart getJFreeChart() {
        return m_chart;
    }

    /** Whether the bars have arrived. */
    public boolean isReady() {
        return m_ready;
    }

    public void setDirty(boolean dirty) {
        m_dirty = dirty;
    }

    public boolean hasPendingUpdate() {
        return m_dirty;
    }

    /** Takes the loaded bars into the chart, on the event thread. */
    public void refresh() {
        m_dirty = true;
        SwingUtilities.invokeLater(this::loadBars);
    }

    private void loadBars() {
        if (!m_dirty) {
            return;
        }
        m_dirty = false;
        m_bars.setNotify(false);
        m_volume.setNotify(false);
        m_bars.clear();
        m_volume.clear();
        for (BarItem item : m_dataMgr.barSeries().items()) {
            Millisecond period = new Millisecond(new java.util.Date(item.getTime()));
            m_bars.add(period, item.getOpen(), item.getHigh(), item.getLow(), item.getClose());
            m_volume.addOrUpdate(period, item.getVolume());
        }
        m_bars.setNotify(true);
        m_volume.setNotify(true);
        m_bars.fireSeriesChanged();
        m_volume.fireSeriesChanged();
        m_ready = m_bars.getItemCount() > 0;
    }

    public void refreshDisplay() {
        m_chart.fireChartChanged();
    }

    /** The times the chart shows. */
    public Range domainRange() {
        return m_plot.getDomainAxis().getRange();
    }

    public void setInteractionEnabled(boolean enabled) {
        m_interactionEnabled = enabled;
        m_plot.setDomainPannable(enabled);
        m_pricePlot.setRangePannable(enabled);
    }

    public void clearAllAnnotations() {
        m_settings.getAnnotations().clear();
        m_pricePlot.clearAnnotations();
    }

    /** Orders can be placed from the chart of a tradable contract while it takes clicks. */
    @Override
    public boolean isTradingEnabled() {
        return m_interactionEnabled && TwsChartSettings.isChartable(m_settings.dataSource());
    }

    @Override
    public boolean canAddAlert() {
        return isReady();
    }

    @Override
    public boolean canBuy() {
        return isReady();
    }

    @Override
    public boolean canSell() {
        return isReady();
    }
}

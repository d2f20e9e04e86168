/*
 * Builds and drives one chart. The constructor wires a price plot (bars plus study lines) and a
 * volume plot into a main plot that shares one time axis, wraps that in the JFreeChart, registers
 * with the data manager and requests the contract's bars. Each data notification runs refresh,
 * which marks the chart dirty and reloads the bar and volume series on the event thread, then
 * rebuilds the timeline, redraws the saved drawings and recalculates the studies. Drawings live in
 * the settings' annotation, marker and Fibonacci lists. drawSaved always rebuilds the plot's
 * annotations and markers from those lists, and additions go through addDrawings so they can be
 * undone. The inner classes give other chart code views of the same shared fields.
 */
package com.ib.chart.charting;

import com.ib.chart.charting.gui.HmdsEntityCollection;
import com.ib.chart.charting.plot.BorderedChart;
import com.ib.chart.charting.plot.ConfigurablePlot;
import com.ib.chart.charting.plot.MainPlot;
import com.ib.chart.charting.plot.StudyCatalog;
import com.ib.chart.charting.rendering.SeriesLineRenderer;
import com.ib.chart.charting.tooltip.TooltipManager;
import com.ib.chart.share.TrendlineShareManager;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;

import belvalio.chart.ChartViewSettings;
import belvalio.chart.TwsChartAnnotation;
import belvalio.chart.TwsChartMarker;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;

import hmdscore.DataManager;
import hmdscore.data.BarItem;
import hmdscore.data.BarSeries;
import hmdscore.data.DataSeries;
import hmdscore.indicator.IndicatorSpec;
import hmdscore.settings.TimePeriod;

import jclient.MarketData;

import jutils.DateUtil;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.ohlc.OHLCSeries;
import org.jfree.data.time.ohlc.OHLCSeriesCollection;

import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionProviderImpl;
import pelbetec.selection.SelectionSource;

/**
 * The model of one chart: its settings, the bars that the historical-data engine loads for its
 * contract, and the JFreeChart that draws them (candles or a close line, the volume below).
 */
public class Chart implements ChartManager, com.ib.chart.charting.gui.ChartEventSource {

    private final TwsChartSettings m_settings;
    private final DataManager m_dataMgr;
    private final OHLCSeries m_bars = new OHLCSeries("bars");
    private final TimeSeries m_volume = new TimeSeries("volume");
    /**
     * The volume bars start with a width of 1, and loadBars sets the width to the spacing between
     * bars in milliseconds.
     */
    private final org.jfree.data.xy.XYBarDataset m_volumeBars = new org.jfree.data.xy.XYBarDataset(new TimeSeriesCollection(m_volume), 1);
    private final ConfigurablePlot m_pricePlot;
    private final XYPlot m_volumePlot;
    private final MainPlot m_plot;
    private final DataSeries m_dataSeries;
    private final ChartViewSettings m_viewSettings = new ChartViewSettings();
    private final Layout m_layout = new Layout();
    private final View m_view = new View();
    private final JFreeChart m_chart;
    /**
     * A single listener instance is registered with the data manager, so every data notification
     * runs refresh.
     */
    private final Runnable m_dataListener = this::refresh;
    /**
     * refresh sets this flag from whichever thread sends the notification, and loadBars clears it
     * on the event thread. volatile makes each write visible to the other thread.
     */
    private volatile boolean m_dirty;
    /**
     * The flag is true once loadBars has found at least one bar. Alerts, orders, axis markers and
     * time lookups wait for it.
     */
    private volatile boolean m_ready;
    private boolean m_interactionEnabled = true;
    private final TooltipManager m_tooltips = new TooltipManager();
    private final UndoManager m_undoManager = new ChartUndoManager();
    private final TimeLine m_timeLine = new TimeLine();
    private final Context m_context = new Context();
    private final ShareHandler m_shareHandler = new ShareHandler();
    private final AxisManager m_axisManager = new AxisManager();
    private ChartPanel m_renderer;
    private final jhmds.settings.ChartColorMgr m_colorMgr = new jhmds.settings.ChartColorMgr();
    private final PlotManager m_plotManager = new PlotManager();
    private final Styles m_plotStyles = new Styles();
    private final ToolbarSupport m_toolbarSupport = new ToolbarSupport();
    private final Model m_model = new Model();
    private com.ib.chart.charting.quote.QuoteZone m_quoteZone;
    private final com.ib.chart.charting.plot.PlotInsets m_plotInsets;
    private final com.ib.chart.charting.axis.TradingTimeline m_timeline = new com.ib.chart.charting.axis.TradingTimeline();
    private final Display m_display = new Display();
    private final Theme m_theme = new Theme();
    private final Crosshair m_crosshair = new Crosshair();
    private final Cursor m_cursor = new Cursor();
    private final java.text.DateFormat m_timeFormat = new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss");
    private final com.ib.chart.charting.plot.ChartPlot m_sharePlot = new com.ib.chart.charting.plot.ChartPlot(this);
    /** The start (time, price) of the trendline being drawn, empty before its first click, null while none is. */
    private double[] m_trendlineStart;

    public Chart(TwsChartSettings settings, DataManager dataMgr) {
        m_settings = settings;
        m_dataMgr = dataMgr;
        OHLCSeriesCollection bars = new OHLCSeriesCollection();
        bars.addSeries(m_bars);
        NumberAxis priceAxis = new NumberAxis();
        // Prices sit far from zero, so the price axis fits the data instead of stretching down to
        // zero.
        priceAxis.setAutoRangeIncludesZero(false);
        TwsGraphSettings main = settings.getGraphSettings();
        m_pricePlot = new ConfigurablePlot("price", bars, null, priceAxis, null);
        m_plotInsets = new com.ib.chart.charting.plot.PlotInsets(m_pricePlot);
        // Dataset 1 of the price plot holds the study series, drawn as lines over the bars at
        // index 0.
        m_pricePlot.setDataset(1, dataMgr.indicatorDataset());
        m_pricePlot.setRenderer(1, new SeriesLineRenderer());
        // With no graph settings, the chart shows candles and volume by default. setCandles also
        // writes the choice back into the settings when they exist.
        setCandles(main == null || main.isCandles());
        // The 0.2 margin trims each volume bar, so neighbouring bars stay apart.
        XYBarRenderer volumeRenderer = new XYBarRenderer(0.2);
        volumeRenderer.setSeriesPaint(0, Color.GRAY);
        volumeRenderer.setShadowVisible(false);
        m_volumePlot = new XYPlot(m_volumeBars, null, new NumberAxis(), volumeRenderer);
        // The historical-data engine dates its bars at midnight UTC, so the time axis shows them in UTC.
        m_timeFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // The time axis gets the chart itself, so it can read the chart's timeline and settings
        // while it lays out its ticks.
        m_plot = new MainPlot(new com.ib.chart.charting.axis.TradingDayAxis(m_timeFormat, this, 0));
        // The price plot has weight 3 against the volume plot's 1, so with volume shown it takes
        // three quarters of the height.
        m_plot.add(m_pricePlot, 3);
        // This must come after the main plot exists, because it adds the volume plot to it.
        setVolumeShown(main == null || main.isShowVolumes());
        m_chart = new BorderedChart(this, settings.getSymbol(), JFreeChart.DEFAULT_TITLE_FONT, m_plot, settings.isShowLegend());
        // The title and the price labels stand on the palette's background, in its text colour.
        if (m_chart.getTitle() != null) {
            m_chart.getTitle().setPaint(m_display.getTextColor());
        }
        priceAxis.setTickLabelPaint(m_display.getTextColor());
        // The price and volume plots stand on the palette's background with its grid colour.
        veldaren.plaf.PaletteManager.Palette palette = veldaren.plaf.PaletteManager.getCurrentPalette();
        for (XYPlot plot : new XYPlot[] {m_pricePlot, m_volumePlot}) {
            plot.setBackgroundPaint(palette.getDefaultBackground());
            plot.setDomainGridlinePaint(palette.getColor("MosaicUIColors.gridColor"));
            plot.setRangeGridlinePaint(palette.getColor("MosaicUIColors.gridColor"));
        }
        if (m_chart.getLegend() != null) {
            paletteLegend(m_chart.getLegend());
        }
        m_dataSeries = new DataSeries(settings.getSymbol(), main, dataMgr.barSeries());
        m_pricePlot.addSeries(m_dataSeries);
        // The drawings saved with the settings (a layout, a .def file, a template) are drawn again.
        drawSaved();
        // The trendline share manager redraws the chart of a contract when drawings of its share key change.
        if (jclient.ClientSession.getInstance() != null && main != null) {
            TrendlineShareManager.getInstance().addChart(m_plotStyles);
            TrendlineShareManager.getInstance().addPlot(m_sharePlot);
            com.ib.chart.charting.plot.ChartPlot.updateSettings(settings);
        }
        // The data manager gets the settings first, and the listener is added before the request,
        // so the notification for the requested bars reaches refresh.
        dataMgr.setChartSettings(settings);
        dataMgr.addListener(m_dataListener);
        MarketData contract = settings.dataSource();
        // Without a contract nothing is requested, and the chart stays not ready.
        if (contract != null) {
            dataMgr.request(contract);
        }
    }

    public TwsChartSettings getSettings() {
        return m_settings;
    }

    /** The legend on the palette's background, its items in the palette's text colour. */
    public org.jfree.chart.title.LegendTitle paletteLegend(org.jfree.chart.title.LegendTitle legend) {
        legend.setBackgroundPaint(veldaren.plaf.PaletteManager.getCurrentPalette().getDefaultBackground());
        legend.setItemPaint(m_display.getTextColor());
        return legend;
    }

    /** Lets go of the font settings that the time axis follows. */
    public void destroy() {
        ((com.ib.chart.charting.axis.TradingDayAxis) m_plot.getDomainAxis()).destroy();
        // The share registrations are undone under the same session check that the constructor
        // made them under.
        if (jclient.ClientSession.getInstance() != null) {
            m_sharePlot.close();
            TrendlineShareManager.getInstance().removeChart(m_plotStyles);
            TrendlineShareManager.getInstance().removePlot(m_sharePlot);
            jhmds.settings.ChartSettingsRegistry.unregister(m_settings);
        }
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
        // Several refreshes before the event thread runs queue several loadBars calls. The first
        // clears the flag and does the work, and the others return at once. For example, three
        // quick notifications give one reload.
        m_dirty = true;
        SwingUtilities.invokeLater(this::loadBars);
    }

    /** Draws the drawings shared with other charts of the contract again. */
    public void reloadShared(boolean forceGlobal) {
        // drawSaved reads the drawings of sharing charts from the settings registry every time, so
        // a plain redraw picks up their changes.
        drawSaved();
    }

    private void loadBars() {
        // The reload runs only while the chart is marked dirty, so duplicate queued calls do
        // nothing.
        if (!m_dirty) {
            return;
        }
        m_dirty = false;
        // Notifications are switched off while the series are emptied and refilled, so listeners
        // do not redraw once per bar. The fireSeriesChanged calls below then send one event for
        // each series.
        m_bars.setNotify(false);
        m_volume.setNotify(false);
        m_bars.clear();
        m_volume.clear();
        for (BarItem item : m_dataMgr.barSeries().items()) {
            Millisecond period = new Millisecond(new java.util.Date(item.getTime()));
            m_bars.add(period, item.getOpen(), item.getHigh(), item.getLow(), item.getClose());
            // addOrUpdate lets a repeated bar time overwrite the earlier volume instead of
            // failing.
            m_volume.addOrUpdate(period, item.getVolume());
        }
        // The timeline is rebuilt before the series notify again, so the time axis already knows
        // the new bars when the change events arrive.
        m_model.refreshTimeline();
        m_bars.setNotify(true);
        m_volume.setNotify(true);
        // For example, bars spaced 3,600,000 ms apart make each volume bar one hour wide, less the
        // renderer's margin.
        m_volumeBars.setBarWidth(m_timeLine.barWidthMillis());
        m_bars.fireSeriesChanged();
        m_volume.fireSeriesChanged();
        // An empty load leaves the chart not ready, so commands that need a last bar stay
        // disabled.
        m_ready = m_bars.getItemCount() > 0;
        // Drawings and studies are rebuilt after the bars, because the studies are calculated from
        // the data manager's bars.
        drawSaved();
        loadStudies();
        // Daily mode is on when bars are at least a day apart. This includes the one-day default
        // used when there are fewer than two bars.
        m_pricePlot.setDailyMode(m_timeLine.barWidthMillis() >= hmdscore.data.TimeFrameUnit.DAY.getMillis());
        // Buy, sell and alert depend on readiness, which may just have changed, so the window's
        // commands are updated.
        updateWindowActions();
    }

    /** Works out the series of the chart's studies from its bars. */
    public void loadStudies() {
        TimeSeriesCollection studies = m_dataMgr.indicatorDataset();
        // Every study series is dropped and calculated again from the whole bar list. A study
        // whose calculation returns null is left out.
        studies.removeAllSeries();
        List<BarItem> bars = m_dataMgr.barSeries().items();
        for (IndicatorSpec study : studies()) {
            TimeSeries series = StudyCatalog.calculate(study, bars);
            if (series != null) {
                studies.addSeries(series);
            }
        }
    }

    public void refreshDisplay() {
        m_chart.fireChartChanged();
    }

    /** The times the chart shows. */
    public Range domainRange() {
        return m_plot.getDomainAxis().getRange();
    }

    public void setInteractionEnabled(boolean enabled) {
        // The flag also gates isTradingEnabled, so turning interaction off stops panning and order
        // placement together.
        m_interactionEnabled = enabled;
        m_plot.setDomainPannable(enabled);
        m_pricePlot.setRangePannable(enabled);
    }

    public void clearAllAnnotations() {
        // This removes every annotation, trendlines included, and the text markers. Alert levels
        // and Fibonacci levels stay.
        m_settings.getAnnotations().clear();
        m_settings.getMarkers().removeIf(TwsChartMarker::isTextAnnotation);
        drawSaved();
    }

    /** Takes the texts, arrows and values off the chart and out of its settings; trendlines stay. */
    public void removeAllText() {
        m_settings.getAnnotations().removeIf(drawing -> !isTrendline(drawing));
        m_settings.getMarkers().removeIf(TwsChartMarker::isTextAnnotation);
        drawSaved();
    }

    /** Takes the last alert level off the chart and out of its settings. */
    public void removeMarker() {
        // The scan runs from the end, so the most recently added alert level goes and text markers
        // are skipped. With no alert level, nothing is removed, but the chart is still redrawn.
        for (int i = m_settings.getMarkers().size() - 1; i >= 0; i--) {
            if (!m_settings.getMarkers().get(i).isTextAnnotation()) {
                m_settings.getMarkers().remove(i);
                break;
            }
        }
        drawSaved();
    }

    /** Takes the alert and Fibonacci levels off the chart and out of its settings; texts stay. */
    public void removeAllMarkers() {
        m_settings.getMarkers().removeIf(marker -> !marker.isTextAnnotation());
        m_settings.getFibonacci().clear();
        drawSaved();
    }

    private static boolean isTrendline(TwsChartAnnotation drawing) {
        // A drawing whose start and end are the same point is an arrow or a value; any difference
        // in time or price makes it a trendline. For example, start and end both at (t, 101.5) is
        // not a trendline.
        return drawing.getStartTime() != drawing.getEndTime() || drawing.getPrice() != drawing.getEndPrice();
    }

    /**
     * Draws the saved drawings again: arrows, values and trendlines (with those of the charts that share
     * them, as the trendline share mode says), texts, alert levels and Fibonacci levels.
     */
    private void drawSaved() {
        // Everything drawn is cleared first, so each call rebuilds from the settings and repeated
        // calls never draw anything twice.
        m_pricePlot.clearAnnotations();
        m_pricePlot.clearRangeMarkers();
        // The drawings are copied, so the shared drawings merged in below are never added to this
        // chart's own settings.
        final List<TwsChartAnnotation> drawings = new ArrayList<>(m_settings.getAnnotations());
        if (m_settings.getTrendlineShareMode().shared()) {
            jhmds.settings.ChartSettingsRegistry.forEach(other -> {
                // Another chart's annotations join only when both charts share and their share
                // keys are equal. The identity check skips this chart's own settings, which are
                // already in the list.
                if (other != m_settings && other.getTrendlineShareMode().shared() && other.getShareKey().equals(m_settings.getShareKey())) {
                    drawings.addAll(other.getAnnotations());
                }
            });
        }
        for (TwsChartAnnotation drawing : drawings) {
            // A trendline becomes a 1.5-pixel line in the text colour. A single point whose arrow
            // end is END becomes a pointer with an empty label at an angle of three quarters of π.
            // Any other point becomes a text showing its price at that point.
            m_pricePlot.addAnnotation(isTrendline(drawing)
                ? new org.jfree.chart.annotations.XYLineAnnotation(drawing.getStartTime(), drawing.getPrice(), drawing.getEndTime(), drawing.getEndPrice(),
                    new java.awt.BasicStroke(1.5f), m_display.getTextColor())
                : drawing.getArrowEnd() == TwsChartAnnotation.ArrowEnd.END
                ? new XYPointerAnnotation("", drawing.getStartTime(), drawing.getPrice(), Math.PI * 0.75)
                : new XYTextAnnotation(String.valueOf(drawing.getPrice()), drawing.getStartTime(), drawing.getPrice()));
        }
        // A text marker is drawn as its text at its time and price. Every other marker is an alert
        // level, drawn as an orange horizontal line at its price.
        for (TwsChartMarker marker : m_settings.getMarkers()) {
            if (marker instanceof belvalio.chart.TwsTextAnnotation) {
                m_pricePlot.addAnnotation(new XYTextAnnotation(((belvalio.chart.TwsTextAnnotation) marker).getText(), marker.getTime(), marker.getPrice()));
            } else {
                m_pricePlot.addRangeMarker(new ValueMarker(marker.getPrice(), Color.ORANGE, new java.awt.BasicStroke(1f)));
            }
        }
        for (belvalio.chart.FibonacciData level : m_settings.getFibonacci()) {
            // Each Fibonacci level becomes a thin blue line at the level's price, labelled with
            // its ratio. For example, a ratio of 61.8 gives "61.8%".
            ValueMarker marker = new ValueMarker(level.priceAtRatio(), Color.BLUE, new java.awt.BasicStroke(0.5f));
            marker.setLabel(level.getRatio() + "%");
            marker.setLabelTextAnchor(org.jfree.ui.TextAnchor.TOP_LEFT);
            m_pricePlot.addRangeMarker(marker);
        }
    }

    /** Orders can be placed from the chart of a tradable contract while it takes clicks. */
    @Override
    public boolean isTradingEnabled() {
        return m_interactionEnabled && TwsChartSettings.isChartable(m_settings.dataSource());
    }

    @Override
    public RowSource table() {
        return () -> m_settings::dataSource;
    }

    @Override
    public boolean canAddAlert() {
        // Alerts, buys and sells wait until loadBars has found at least one bar.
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

    /** Draws the bars as candles, or as a line through the closes. */
    public void setCandles(boolean candles) {
        // A new renderer is made on every switch, and it gets the shared tooltip generator, so
        // tool tips keep working after the switch.
        XYItemRenderer renderer = candles ? new CandlestickRenderer() : new SeriesLineRenderer();
        renderer.setBaseToolTipGenerator(m_tooltips);
        // Only renderer 0, the bars, is replaced. The study lines at index 1 keep their renderer.
        m_pricePlot.setRenderer(renderer);
        TwsGraphSettings main = m_settings.getGraphSettings();
        // Writing the choice into the graph settings keeps it when the settings are saved.
        if (main != null) {
            main.setCandles(candles);
        }
    }

    public boolean isCandles() {
        // The answer comes from the installed renderer, not from the settings.
        return m_pricePlot.getRenderer() instanceof CandlestickRenderer;
    }

    /** Shows or hides the volume plot below the prices. */
    public void setVolumeShown(boolean shown) {
        // Checking the current subplots first means repeated calls never add the volume plot twice
        // or remove a plot that is not there.
        boolean showing = m_plot.getSubplots().contains(m_volumePlot);
        if (shown && !showing) {
            // Weight 1 against the price plot's 3.
            m_plot.add(m_volumePlot, 1);
        } else if (!shown && showing) {
            m_plot.remove(m_volumePlot);
        }
        TwsGraphSettings main = m_settings.getGraphSettings();
        if (main != null) {
            main.setShowVolumes(shown);
        }
    }

    public boolean isVolumeShown() {
        return m_plot.getSubplots().contains(m_volumePlot);
    }

    /** The plot of the prices, which holds the drawings. */
    public ConfigurablePlot pricePlot() {
        return m_pricePlot;
    }

    /** The panel that draws the chart and takes the mouse. */
    public ChartPanel renderer() {
        // The panel is made on first use. getChartWindow, Layout and PlotLocator all call this
        // method, so any of them may create it.
        if (m_renderer == null) {
            m_renderer = new ChartPanel(m_chart, false, true, true, true, true);
            // The panel's entity collection is replaced with HmdsEntityCollection, which then
            // receives the entities that hit tests read.
            m_renderer.getChartRenderingInfo().setEntityCollection(new HmdsEntityCollection());
        }
        return m_renderer;
    }

    public void setRenderer(ChartPanel renderer) {
        // This replaces a panel made lazily, so later lookups use the new panel.
        m_renderer = renderer;
    }

    public TooltipManager toolTipGenerator() {
        return m_tooltips;
    }

    public UndoManager undoManager() {
        return m_undoManager;
    }

    public TimeLine timeAxis() {
        return m_timeLine;
    }

    public TimeLine domainAxis() {
        return m_timeLine;
    }

    /** Whether the bars are shorter than a day, so that the chart can leave out the days without trading. */
    public boolean supportsTradeDays() {
        // For example, 5-minute bars are 300,000 ms apart, well under a day's 86,400,000 ms, so
        // this returns true.
        return m_timeLine.barWidthMillis() < hmdscore.data.TimeFrameUnit.DAY.getMillis();
    }

    /** The chart's contract for the windows linked with it. */
    public SelectionSource selectionSource() {
        // The window used is the one that holds the chart panel, looked up each time the selection
        // is asked for.
        return new SelectionProviderImpl(null, pelbetec.selection.Context.CHART_TRADER__CHART,
            source -> new SelectionItem[] {new SelectionItem(m_settings.dataSource(), null, SwingUtilities.getWindowAncestor(renderer()), source)});
    }

    /** The studies the chart draws. */
    public List<IndicatorSpec> studies() {
        // The list is built fresh on each call, in the order of the graph list. loadStudies adds
        // series in that same order.
        List<IndicatorSpec> studies = new ArrayList<>();
        for (TwsGraphSettings graph : m_settings.getGraphs()) {
            if (graph.isIndicator()) {
                studies.add(new IndicatorSpec(graph.getIndicatorClassName()));
            }
        }
        return studies;
    }

    /** Marks the last close as an alert level. */
    public void addAlert() {
        BarItem last = lastBar();
        // Without bars there is no close to mark, so nothing is added. The marker carries the date
        // id of the moment it is made.
        if (last != null) {
            addDrawings(m_settings.getMarkers(), java.util.Collections.singletonList(new TwsChartMarker(last.getClose(), DateUtil.toDateId(new java.util.Date()))));
        }
    }

    /** Points an arrow at the close of the last bar. */
    public void addArrow() {
        BarItem last = lastBar();
        if (last != null) {
            // drawingAt builds a single-point drawing, so isTrendline is false, and the END arrow
            // end makes drawSaved draw a pointer.
            TwsChartAnnotation saved = drawingAt(last);
            saved.setArrowEnd(TwsChartAnnotation.ArrowEnd.END);
            addDrawings(m_settings.getAnnotations(), java.util.Collections.singletonList(saved));
        }
    }

    /** Writes the close of the last bar over it. */
    public void addTextAnnotation() {
        BarItem last = lastBar();
        if (last != null) {
            String text = String.valueOf(last.getClose());
            // The text is the close, placed at the bar's time just at its high, so it sits at the
            // top of the bar.
            addDrawings(m_settings.getMarkers(), java.util.Collections.<TwsChartMarker>singletonList(new belvalio.chart.TwsTextAnnotation(text, last.getTime(), last.getHigh())));
        }
    }

    /** Draws the Fibonacci levels between the highest high (0%) and the lowest low (100%) of the bars. */
    public void addFibonacciLine() {
        BarSeries bars = m_dataMgr.barSeries();
        // With no bars there is no range to divide.
        if (bars.itemCount() == 0) {
            return;
        }
        com.ib.support.indicator.ValueRange range = bars.valueRange(true);
        List<belvalio.chart.FibonacciData> levels = new ArrayList<>();
        // Six levels share the same high and low and differ only in their ratio. They are added
        // together, so one undo removes all six.
        for (double ratio : new double[] {0, 23.6, 38.2, 50, 61.8, 100}) {
            levels.add(new belvalio.chart.FibonacciData(range.getMax(), range.getMin(), ratio));
        }
        addDrawings(m_settings.getFibonacci(), levels);
    }

    /** Lets the next two clicks on the chart place the start and the end of a trendline. */
    public void addTrendline() {
        // An empty array arms the drawing with no start point yet. placeTrendlinePoint reads it as
        // "the next click is the start".
        m_trendlineStart = new double[0];
    }

    /** Takes a click as the start or the end of the trendline being drawn; false while none is. */
    public boolean placeTrendlinePoint(MouseEvent event, Rectangle2D plotArea) {
        if (m_trendlineStart == null) {
            return false;
        }
        // Both values come from the click through the shared time axis and the price axis.
        long time = getTimeAt(event, plotArea);
        double price = getPriceAt(event, plotArea);
        if (m_trendlineStart.length == 0) {
            // The time is kept in a double. Millisecond times below 2^53 come back unchanged
            // through the long cast.
            m_trendlineStart = new double[] {time, price};
            return true;
        }
        TwsChartAnnotation line = new TwsChartAnnotation((long) m_trendlineStart[0], m_trendlineStart[1], time, price, m_settings.getBarSize(),
            DateUtil.toDateId(new java.util.Date()));
        // The drawing is disarmed before it is saved, so a further click does not start a new
        // line.
        m_trendlineStart = null;
        addDrawings(m_settings.getAnnotations(), java.util.Collections.singletonList(line));
        return true;
    }

    private TwsChartAnnotation drawingAt(BarItem bar) {
        return new TwsChartAnnotation(bar.getTime(), bar.getClose(), bar.getTime(), bar.getClose(), m_settings.getBarSize(),
            DateUtil.toDateId(new java.util.Date()));
    }

    /** Saves the drawings and draws them, as one step that can be undone; the charts that share them follow. */
    private <T> void addDrawings(final List<T> saved, final List<T> drawings) {
        // The order is: save, redraw and share, then record the edit. The undo entry only ever
        // follows a change that has already been applied.
        saved.addAll(drawings);
        drawingsChanged();
        m_undoManager.addEdit(new AbstractUndoableEdit() {
            @Override
            public void undo() {
                // super.undo() and super.redo() first check the edit's state and throw if it
                // cannot be undone or redone, so the list changes only on a valid step.
                super.undo();
                // Items are removed by identity, not equals, so an equal drawing added in a
                // separate step stays.
                saved.removeIf(item -> drawings.stream().anyMatch(drawing -> drawing == item));
                drawingsChanged();
            }

            @Override
            public void redo() {
                super.redo();
                // Redo adds the same instances back, so a later undo can still find them by
                // identity.
                saved.addAll(drawings);
                drawingsChanged();
            }
        });
    }

    private void drawingsChanged() {
        // After the redraw, the share plot is touched, and the share is pushed only when a client
        // session exists.
        drawSaved();
        m_sharePlot.touch();
        if (jclient.ClientSession.getInstance() != null) {
            m_shareHandler.shareNow();
        }
    }

    private BarItem lastBar() {
        BarSeries bars = m_dataMgr.barSeries();
        // Returns null with no bars, which each caller checks before using the result.
        return bars.itemCount() == 0 ? null : bars.item(bars.itemCount() - 1);
    }

    /** The chart window that shows the chart, or null while it is shown in none. */
    public com.ib.chart.ChartWindow getChartWindow() {
        // This calls renderer(), so it may create the panel. It returns null while the panel is
        // not inside a ChartWindow.
        return (com.ib.chart.ChartWindow) SwingUtilities.getAncestorOfClass(com.ib.chart.ChartWindow.class, renderer());
    }

    /** The colours of the chart's drawings. */
    public jhmds.settings.ChartColorMgr getColorMgr() {
        return m_colorMgr;
    }

    /** What the chart's window offers beside the chart: its hot buttons and the view selector. */
    public ToolbarSupport getToolbarSupport() {
        return m_toolbarSupport;
    }

    public Model getModel() {
        return m_model;
    }

    /** The quote zone above the chart, or null while it shows none. */
    public com.ib.chart.charting.quote.QuoteZone getQuoteZone() {
        return m_quoteZone;
    }

    public void setQuoteZone(com.ib.chart.charting.quote.QuoteZone quoteZone) {
        m_quoteZone = quoteZone;
    }

    public PlotManager getPlotManager() {
        return m_plotManager;
    }

    /** The chart as its drawings see it. */
    public com.ib.chart.charting.plot.PlotStyles getPlotStyles() {
        return m_plotStyles;
    }

    /** Time and price markers go on the chart once its bars are in. */
    public boolean supportsAxisMarkers() {
        return m_ready;
    }

    public DataSeries getDataSeries() {
        return m_dataSeries;
    }

    public ChartViewSettings getViewSettings() {
        return m_viewSettings;
    }

    public Layout getLayout() {
        return m_layout;
    }

    public View getView() {
        return m_view;
    }

    /** The head of the chart's tool tips: its contract and bar size. */
    public String getTooltipTitle() {
        String symbol = m_settings.getSymbol();
        // For example, a symbol followed by a space and the bar size text. Without a symbol, the
        // title is empty.
        return symbol == null ? "" : symbol + " " + m_settings.getBarSizeText();
    }

    /** The time at x in the data area of the plot, or Long.MAX_VALUE off the plots. */
    public long getTimeAt(int x, Rectangle2D dataArea, ConfigurablePlot plot) {
        // Long.MAX_VALUE stands for "no time" before the bars arrive or without an area. The plot
        // is only checked for null, and the shared time axis does the conversion.
        if (dataArea == null || plot == null || !m_ready) {
            return Long.MAX_VALUE;
        }
        // The cast drops any fraction of a millisecond.
        return (long) m_plot.getDomainAxis().java2DToValue(x, dataArea, m_plot.getDomainAxisEdge());
    }

    @Override
    public Chart getChartModel() {
        return this;
    }

    @Override
    public long getTimeAt(MouseEvent event, Rectangle2D plotArea) {
        return getTimeAt(event.getX(), plotArea, m_pricePlot);
    }

    @Override
    public double getPriceAt(MouseEvent event, Rectangle2D plotArea) {
        return m_pricePlot.getRangeAxis().java2DToValue(event.getY(), plotArea, m_pricePlot.getRangeAxisEdge());
    }

    /** The marker or drawing of the chart within a few pixels of the event's point, or null. */
    public TwsChartMarker markerAt(MouseEvent event, Rectangle2D plotArea) {
        // Annotations come before markers, so at the same spot a drawing wins over an alert level
        // or a text.
        java.util.List<TwsChartMarker> drawings = new java.util.ArrayList<TwsChartMarker>(m_settings.getAnnotations());
        drawings.addAll(m_settings.getMarkers());
        for (TwsChartMarker drawing : drawings) {
            double y = m_pricePlot.getRangeAxis().valueToJava2D(drawing.getPrice(), plotArea, m_pricePlot.getRangeAxisEdge());
            // Markers match on height alone, within 4 pixels. For example, a level drawn at y 200
            // is hit by a click at y 203.
            boolean near = Math.abs(y - event.getY()) <= 4;
            if (near && drawing instanceof TwsChartAnnotation) {
                // Annotations must also lie within 8 pixels across, measured at their start time.
                double x = m_plot.getDomainAxis().valueToJava2D(((TwsChartAnnotation) drawing).getStartTime(), plotArea, m_plot.getDomainAxisEdge());
                near = Math.abs(x - event.getX()) <= 8;
            }
            if (near) {
                return drawing;
            }
        }
        return null;
    }

    /** The study whose line passes within a few pixels of the event's point, or null. */
    public hmdscore.freechartbridge.IndicatorGraph studyAt(MouseEvent event, Rectangle2D plotArea) {
        TimeSeriesCollection studies = m_dataMgr.indicatorDataset();
        long time = getTimeAt(event, plotArea);
        for (TwsGraphSettings graph : m_settings.getGraphs()) {
            // A graph that is not a study, or whose series is missing, gives null and is skipped.
            TimeSeries series = graph.isIndicator() ? studies.getSeries(graph.getIndicatorClassName()) : null;
            int item = -1;
            for (int i = 0; series != null && i < series.getItemCount(); i++) {
                // The loop finds the item whose period middle is nearest the click time, scanning
                // the whole series.
                if (item < 0 || Math.abs(series.getTimePeriod(i).getMiddleMillisecond() - time) < Math.abs(series.getTimePeriod(item).getMiddleMillisecond() - time)) {
                    item = i;
                }
            }
            // Only that nearest item is tested. It is a hit when its value lies within 4 pixels of
            // the click's height, and a null value is skipped.
            if (item >= 0 && series.getValue(item) != null) {
                double y = m_pricePlot.getRangeAxis().valueToJava2D(series.getValue(item).doubleValue(), plotArea, m_pricePlot.getRangeAxisEdge());
                if (Math.abs(y - event.getY()) <= 4) {
                    // A new graph object is built for the hit, from the graph's class name and
                    // indicator.
                    return new hmdscore.freechartbridge.IndicatorGraph(new IndicatorSpec(graph.getIndicatorClassName()), graph.getIndicator());
                }
            }
        }
        return null;
    }

    /** Takes the crosshair off the plots until the mouse places it again. */
    public void clearHoverState() {
        for (Object plot : m_plot.getSubplots()) {
            XYPlot subplot = (XYPlot) plot;
            // notify is false, so clearing the crosshairs sends no change events.
            subplot.setDomainCrosshairValue(Double.NaN, false);
            subplot.setRangeCrosshairValue(Double.NaN, false);
        }
        // Marking the chart dirty makes hasPendingUpdate true and lets the next queued loadBars
        // reload.
        m_dirty = true;
    }

    public Context getContext() {
        return m_context;
    }

    public ShareHandler getShareHandler() {
        return m_shareHandler;
    }

    public AxisManager getAxisManager() {
        return m_axisManager;
    }

    /** How the chart is drawn now: an active redraw paints only the live part over the last full one. */
    public class Context {

        private boolean m_active;

        public boolean isActive() {
            return m_active;
        }

        public void setActive(boolean active) {
            m_active = active;
        }

        @Override
        public String toString() {
            // Names the drawing context by the chart's symbol.
            return "chart " + m_settings.getSymbol();
        }
    }

    /** Shares the chart's drawings with the charts of its contract. */
    public class ShareHandler {

        public void shareNow() {
            TrendlineShareManager manager = TrendlineShareManager.getInstance();
            // Without a manager instance, nothing is shared.
            if (manager != null) {
                manager.applyShare(m_settings, false, false);
                manager.requestRefresh();
            }
        }
    }

    /** The axes' state, which a full redraw works out again. */
    public class AxisManager {

        public void reset() {
            // configure makes the price axis work out its range again, for example from its
            // auto-range setting.
            m_pricePlot.getRangeAxis().configure();
        }
    }

    public com.ib.chart.charting.plot.PlotInsets getPlotInsets() {
        return m_plotInsets;
    }

    /** The stretches of time the bars trade in, which the time axis lays side by side. */
    public com.ib.chart.charting.axis.TradingTimeline getTimeline() {
        return m_timeline;
    }

    public org.jfree.chart.axis.ValueAxis getDomainAxis() {
        return m_plot.getDomainAxis();
    }

    public Display getDisplaySettings() {
        return m_display;
    }

    /**
     * getDisplaySettings and getAppearance give the same object, as getColors and getColorMgr do.
     */
    public Display getAppearance() {
        return m_display;
    }

    public jhmds.settings.ChartColorMgr getColors() {
        return m_colorMgr;
    }

    public Theme getTheme() {
        return m_theme;
    }

    public Crosshair getCrosshair() {
        return m_crosshair;
    }

    public feature.font.FontType getFontType() {
        return feature.font.FontType.CHART;
    }

    public Chart getTimeSettings() {
        return this;
    }

    /** The chart's time format, whose zone the time axis shows times in. */
    public java.text.DateFormat getDateFormat() {
        return m_timeFormat;
    }

    /** The bars of the chart's contract: the source of the primary view. */
    public BarSeries getPrimarySource() {
        return m_dataMgr.barSeries();
    }

    /** The bars of a second contract compared with the first; a chart shows one contract. */
    public BarSeries getSecondarySource() {
        // With no secondary source, isPrimaryMode is always true and isSecondaryMode always false.
        return null;
    }

    /** The bars as far as the time axis shows them. */
    public jhmds.data.series.SeriesView getSeries() {
        // A new view is built on each call, limited to the time range the axis shows at that
        // moment.
        return new jhmds.data.series.SeriesView(m_dataMgr.barSeries(), domainRange());
    }

    /** The bars of the session trading now, while the chart takes live bars; a chart of history has none. */
    public hmdscore.data.BarTracker getSessionTracker() {
        return null;
    }

    public boolean isPrimaryMode() {
        return getSecondarySource() == null;
    }

    public boolean isSecondaryMode() {
        return !isPrimaryMode();
    }

    public boolean isOverlayMode() {
        return false;
    }

    public boolean isTimeMarkerEnabled() {
        return true;
    }

    /** What the chart's axes show besides their ticks. */
    public static class Display {
        private static final java.awt.Stroke AXIS_LINE = new java.awt.BasicStroke(1f);

        public boolean isTopMarkerShown() {
            return false;
        }

        public boolean isMarginMarkerEnabled() {
            return true;
        }

        public boolean isRangeLabelEnabled() {
            return true;
        }

        public boolean isMarkerHidden() {
            return false;
        }

        public java.awt.Stroke getAxisLineStyle() {
            return AXIS_LINE;
        }

        public Color getAxisColor() {
            return Color.GRAY;
        }

        public Color getTextColor() {
            // The palette is read on every call. The paints set in the constructor took the colour
            // only once, when the chart was built.
            return veldaren.plaf.PaletteManager.getCurrentPalette().getTextForeground();
        }
    }

    public class Theme {
        public jhmds.settings.ChartColorMgr getMarkerColors() {
            return m_colorMgr;
        }

        /** The colour of the label of the last bar's time in the time axis. */
        public Color getRangeLabelColor() {
            return Color.LIGHT_GRAY;
        }
    }

    /** The crosshair over the chart, with the time it marks on the time axis. */
    public static class Crosshair {
        /**
         * One time marker per chart, shared by every caller of getTimeMarker.
         */
        private final com.ib.chart.charting.plot.TimeMarker m_timeMarker = new com.ib.chart.charting.plot.TimeMarker(Color.GRAY);

        public com.ib.chart.charting.plot.TimeMarker getTimeMarker() {
            return m_timeMarker;
        }
    }

    /** Where the time axis last ended, and the bars under a time. */
    public class Cursor {
        public void setVisibleEnd(long time) {
            // The end time is handed to the plot insets, which keep it.
            m_plotInsets.setEndTime(time);
        }

        /** The start of the bar that holds the time, or the time itself before the first bar. */
        public long snapTime(long time) {
            BarSeries bars = m_dataMgr.barSeries();
            // The scan runs backwards and returns the latest bar that starts at or before the
            // time. For example, with bars at 100, 200 and 300, a time of 250 gives 200 and a time
            // of 50 gives 50.
            for (int i = bars.size() - 1; i >= 0; i--) {
                if (bars.getTime(i) <= time) {
                    return bars.getTime(i);
                }
            }
            return time;
        }
    }

    /** The plots of the chart; the primary one holds the prices and the drawings. */
    public class Model {
        public TwsChartSettings getSettings() {
            return m_settings;
        }

        public TimePeriod getBarSize() {
            return m_settings.getTimePeriod();
        }

        public Cursor getCursor() {
            return m_cursor;
        }

        /** The shortest time between two ticks of the time axis: one bar. */
        public long getGapSeconds() {
            // For example, hourly bars give 3600 seconds. With fewer than two bars, it gives a
            // day's 86400.
            return m_timeLine.barWidthMillis() / 1000;
        }

        /** A chart of history takes no live bars. */
        public boolean isLive() {
            return false;
        }

        public hmdscore.data.BarTracker getLiveTracker() {
            return null;
        }

        public com.ib.chart.charting.axis.TradingTimeline getOffsets() {
            return m_timeline;
        }

        public boolean isShowLast() {
            return false;
        }

        public boolean isEndLocked() {
            return false;
        }

        public boolean isOverlayDisabled() {
            return false;
        }

        /** Whether the time axis leaves out the times without trading: for bars shorter than a day. */
        public boolean isTradingDays() {
            return supportsTradeDays();
        }

        /** Lays out the timeline again from the bars. */
        public void refreshTimeline() {
            // The timeline is rebuilt from the bars before the axis refreshes, because the axis
            // lays itself out from the timeline. isLive is always false here.
            m_timeline.rebuild(m_dataMgr.barSeries().items(), m_timeLine.barWidthMillis(), isTradingDays(), isLive());
            ((com.ib.chart.charting.axis.TradingDayAxis) m_plot.getDomainAxis()).refreshAxis();
        }

        /** The configuration of the window that shows the chart. */
        public jhmds.settings.ChartWindowConfig getConfig() {
            // Needs the chart to be inside a ChartWindow, because getChartWindow returns null
            // otherwise.
            return getChartWindow().chartWinConfig();
        }
    }

    public class ToolbarSupport {
        /** The window's hot buttons, or null while they are hidden. */
        public HotButtons getHotButtons() {
            com.ib.chart.ChartWindow window = getChartWindow();
            // Each call builds a new HotButtons for the current window. The result is null when
            // there is no window or its hot buttons are set to hidden.
            return window == null || window.chartWindowSetting().getHotButtonStatus() == jhmds.settings.HotButtonStatus.HIDDEN ? null : new HotButtons(window);
        }

        public boolean isSelectorEnabled() {
            jclient.ClientSession session = jclient.ClientSession.current();
            // The selector needs both a current session and the view-selector flag enabled in it.
            return session != null && session.isEnabled(feature.selector.SelectorFlags.VIEW_SELECTOR);
        }
    }

    public static class HotButtons {
        private final com.ib.chart.ChartWindow m_window;

        HotButtons(com.ib.chart.ChartWindow window) {
            m_window = window;
        }

        public HotButtons getActions() {
            return this;
        }

        /** The action of the given name; "Buttons" configures the buttons. */
        public trader.action.NamedAction getAction(String name) {
            // Whatever the name, performing the action calls the window's onConfigureToolBar. The
            // name only labels the action.
            return new trader.action.NamedAction(name) {
                @Override
                protected void perform(java.awt.event.ActionEvent event) {
                    m_window.onConfigureToolBar();
                }
            };
        }
    }

    public class PlotManager {

        public ConfigurablePlot getPrimaryPlot() {
            return m_pricePlot;
        }
    }

    /** What the chart's drawings read from it. */
    private class Styles extends com.ib.chart.charting.plot.PlotStyles {

        @Override
        public TwsGraphSettings getGraph() {
            return m_settings.getGraphSettings();
        }

        @Override
        public TwsChartSettings getSettings() {
            return m_settings;
        }

        @Override
        public long getLoadedTime(String barSize) {
            BarItem last = lastBar();
            // Returns 0 without bars, or when the given bar size differs from the settings' bar
            // size. Both sides go through String.valueOf, so two nulls match as "null".
            return last == null || !String.valueOf(barSize).equals(String.valueOf(m_settings.getBarSize())) ? 0 : last.getTime();
        }

        @Override
        public void reloadShared(boolean forceGlobal) {
            Chart.this.reloadShared(forceGlobal);
        }

        @Override
        public void notifyChanged() {
            // The drawings are rebuilt from the settings first, then the chart change event makes
            // the panel repaint.
            drawSaved();
            refreshDisplay();
        }
    }

    /** Where the plots were last drawn, and their controls. */
    public class Layout {

        /** The data area of the plot drawn at the height y, or null. */
        public Rectangle2D getDataAreaAt(double y) {
            // This reads the subplot areas from the last rendering. Before the first paint there
            // are no subplots, so the result is null.
            PlotRenderingInfo info = renderer().getChartRenderingInfo().getPlotInfo();
            for (int i = 0; i < info.getSubplotCount(); i++) {
                Rectangle2D area = info.getSubplotInfo(i).getDataArea();
                // The bounds are inclusive, so on an edge shared by two plots the one with the
                // lower index wins.
                if (y >= area.getMinY() && y <= area.getMaxY()) {
                    return area;
                }
            }
            return null;
        }

        public boolean hasPlotControls() {
            for (Object plot : m_plot.getSubplots()) {
                if (plot instanceof ConfigurablePlot && !((ConfigurablePlot) plot).getControls().isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        /** The plot that holds the chart's own controls: the prices. */
        public ConfigurablePlot getMainArea() {
            return m_pricePlot;
        }
    }

    /** The chart as the panel shows it. */
    public class View {
        public ChartViewSettings getSettings() {
            return m_viewSettings;
        }


        private final PlotLocator m_locator = new PlotLocator();

        public PlotLocator getPlotLocator() {
            return m_locator;
        }
    }

    /** Finds the plot under the mouse. */
    public class PlotLocator {

        public ConfigurablePlot findPlot(MouseEvent event) {
            PlotRenderingInfo info = renderer().getChartRenderingInfo().getPlotInfo();
            // The point is first translated from screen to chart coordinates, because the panel
            // may scale the chart it draws.
            int index = info.getSubplotIndex(renderer().translateScreenToJava2D(event.getPoint()));
            return m_plot.getSubplot(index);
        }
    }

    /** The bar period of the chart along its time axis. */
    public class TimeLine {

        public TimePeriod period() {
            return m_settings.getTimePeriod();
        }

        /** The time between two bars. */
        public long barWidthMillis() {
            BarSeries bars = m_dataMgr.barSeries();
            // The spacing is measured between the first two bars only. For example, bars at 0 and
            // 300,000 ms give 300,000 ms, and with fewer than two bars the width is one day.
            if (bars.itemCount() > 1) {
                return bars.item(1).getTime() - bars.item(0).getTime();
            }
            return hmdscore.data.TimeFrameUnit.DAY.getMillis();
        }
    }

    /** Lets the window that shows the chart enable the commands that the chart can carry out now. */
    private void updateWindowActions() {
        com.ib.chart.ChartWindow window = getChartWindow();
        // A chart shown in no window has no commands to update.
        if (window != null) {
            window.updateActions();
        }
    }

    /** Undoes and redoes only while there is something to undo or redo; the window's Undo and Redo follow. */
    private class ChartUndoManager extends UndoManager {

        @Override
        public synchronized boolean addEdit(javax.swing.undo.UndoableEdit edit) {
            // Each recorded edit refreshes the window's commands, so Undo becomes enabled straight
            // away.
            boolean added = super.addEdit(edit);
            updateWindowActions();
            return added;
        }

        @Override
        public synchronized void undo() {
            // The guard keeps an Undo or Redo with nothing to do quiet, where UndoManager would
            // throw CannotUndoException or CannotRedoException. The window's commands are
            // refreshed either way.
            if (canUndo()) {
                super.undo();
            }
            updateWindowActions();
        }

        @Override
        public synchronized void redo() {
            if (canRedo()) {
                super.redo();
            }
            updateWindowActions();
        }
    }
}

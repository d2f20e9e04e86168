/*
 * Holds one sub-chart's saved settings, including its graphs and drawings. The main graph that
 * getGraphSettings picks supplies the instrument key, symbol and data source. Together with the
 * bar size, that instrument key forms the ShareKey under which drawings are filed. keyDrawings and
 * takeDrawings move the current annotation, marker and Fibonacci lists in and out of per-key maps
 * when the chart changes contract or bar size. copy deep-copies graphs and drawings but starts the
 * per-key maps empty.
 */
package belvalio.chart;

import belvalio.chart.share.ShareKey;
import belvalio.chart.share.SharedList;
import belvalio.chart.share.TrendlineShareMode;

import hmdscore.settings.ChartStyle;
import hmdscore.settings.TimePeriod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jclient.MarketData;

import jutils.DateTimeParser;

import jhmds.settings.ChartFlavor;

import mivalia.DontObfuscate;

/** One sub-chart of a chart window as saved: its graphs, period, look and drawings. */
public class TwsChartSettings implements DontObfuscate, Cloneable {

    /** The settings of a chart that has none. */
    public static final TwsChartSettings EMPTY = new TwsChartSettings();

    /**
     * The main graph is the one flagged isMain, else the first. The order of this list also orders
     * getContracts and comparedList.
     */
    private ArrayList<TwsGraphSettings> m_graphs = new ArrayList<>();
    /** Its own object, not DEFAULT: the XML reader fills a field's object in place. */
    private TimePeriod m_timePeriod = TimePeriod.of(1, hmdscore.data.TimeFrameUnit.DAY, true);
    /**
     * True means the chart follows the default period; setPeriod turns it off, but setTimePeriod
     * does not.
     */
    private boolean m_useDefaultPeriod = true;
    private boolean m_interactive;
    private boolean m_useRth;
    private boolean m_showOverlays;
    private boolean m_showLegend = true;
    private boolean m_showToolbar = true;
    private boolean m_showTrades;
    private boolean m_thumbnail;
    private boolean m_visible = true;
    private boolean m_enabled = true;
    private ChartFlavor m_flavor = ChartFlavor.REGULAR;
    private ChartStyle m_chartStyle = ChartStyle.STANDARD;
    private TrendlineShareMode m_trendlineShareMode = TrendlineShareMode.DISTINCT;
    private TrendlineShareMode m_annotationShareMode = TrendlineShareMode.DISTINCT;
    private TrendlineShareMode m_markerShareMode = TrendlineShareMode.DISTINCT;
    /**
     * The annotations and markers the chart shows now. keyDrawings swaps them for the lists kept
     * under another share key.
     */
    private SharedList<TwsChartAnnotation> m_annotations = new SharedList<>();
    private SharedList<TwsChartMarker> m_markers = new SharedList<>();
    private ArrayList<FibonacciData> m_fibonacci = new ArrayList<>();
    private boolean m_menuHidden;
    private boolean m_buttonPanelVisible = true;
    private boolean m_autoRefresh;
    private boolean m_linkedToGroup;
    private boolean m_groupLocked;
    private boolean m_nonFocusable;
    private boolean m_dataTooltipEnabled = true;
    private boolean m_drawingTooltipEnabled = true;
    private boolean m_newsTooltipEnabled = true;
    private String m_templateFile;
    private transient String m_lastTemplateFile;
    /**
     * Transient fields hold session state. copy gives each copy new empty ones rather than sharing
     * the originals.
     */
    private transient SharedList<TwsChartAnnotation> m_sharedAnnotations = new SharedList<>();
    private transient SharedList<TwsChartMarker> m_sharedMarkers = new SharedList<>();
    private transient SharedAnnotationMap m_distinctAnnotationMap = new SharedAnnotationMap();
    private transient SharedMarkerMap m_distinctMarkerMap = new SharedMarkerMap();
    private transient SharedAnnotationMap m_sharedAnnotationMap = new SharedAnnotationMap();
    private transient SharedMarkerMap m_sharedMarkerMap = new SharedMarkerMap();
    private transient SharedMarkerMap m_distinctGraphs = new SharedMarkerMap();
    private transient HashMap<ShareKey, ArrayList<FibonacciData>> m_distinctFibonacci = new HashMap<>();
    private boolean m_maximized;
    private boolean m_autoScroll = true;
    private boolean m_live = true;
    /**
     * Starts as "TRADES".
     */
    private String m_whatToShow = "TRADES";
    private transient DateTimeParser m_start;
    private transient DateTimeParser m_end;

    /** A contract can be charted when it is known to the server. */
    public static boolean isChartable(MarketData contract) {
        // Null, and a conid of zero or below, are not chartable.
        return contract != null && contract.getConid() > 0;
    }

    /** The main graph: the one marked main, else the first. */
    public TwsGraphSettings getGraphSettings() {
        // E.g. graphs [A, B marked main] give B, and [A, B] with none marked give A. No graphs
        // give null, which getInstrumentKey, getSymbol and dataSource pass on as null.
        for (TwsGraphSettings graph : m_graphs) {
            if (graph.isMain()) {
                return graph;
            }
        }
        return m_graphs.isEmpty() ? null : m_graphs.get(0);
    }

    /**
     * Returns the live list, so changes made through it change the chart.
     */
    public List<TwsGraphSettings> getGraphs() {
        return m_graphs;
    }

    public void setGraphs(List<TwsGraphSettings> graphs) {
        // Copies the list, so the caller's later changes don't reach the chart.
        m_graphs = new ArrayList<>(graphs);
    }

    public String getInstrumentKey() {
        TwsGraphSettings main = getGraphSettings();
        return main == null ? null : main.getInstrumentKey();
    }

    public String getSymbol() {
        TwsGraphSettings main = getGraphSettings();
        return main == null ? null : main.getSymbol();
    }

    public MarketData dataSource() {
        TwsGraphSettings main = getGraphSettings();
        return main == null ? null : main.getDataSource();
    }

    public ShareKey getShareKey() {
        // Only the trendline mode decides. SAME_BAR_SIZE adds the bar size; any other mode leaves
        // it null, so one key spans every bar size of the instrument.
        return new ShareKey(getInstrumentKey(), m_trendlineShareMode == TrendlineShareMode.SAME_BAR_SIZE ? getBarSize() : null);
    }

    /**
     * Keeps the drawings shown under the share key they were drawn for, and shows those kept for the
     * chart's key now: none for a contract not drawn on before.
     */
    public void keyDrawings(ShareKey shown) {
        ShareKey key = getShareKey();
        // The lists on screen are filed under shown and replaced by those filed under the chart's
        // current key; the map's swap does the exchange.
        m_annotations = m_distinctAnnotationMap.swap(shown, m_annotations, key);
        m_markers = m_distinctMarkerMap.swap(shown, m_markers, key);
        // Fibonacci levels are handled the same way by hand. shown keeps the current list, and the
        // current key's list is taken, or an empty one is made and filed. If shown equals the
        // current key, the same list comes straight back.
        m_distinctFibonacci.put(shown, m_fibonacci);
        m_fibonacci = m_distinctFibonacci.computeIfAbsent(key, any -> new ArrayList<>());
    }

    /** Keeps the drawings that the chart shown before kept by share key, and its own, beside this chart's. */
    public void takeDrawings(TwsChartSettings shown) {
        // First, shown files its own on-screen drawings under its key, so they are in the maps
        // before this chart adopts them; without this step they would be lost.
        shown.keyDrawings(shown.getShareKey());
        // The maps are taken by reference, so from here on both settings read and write the same
        // per-key maps.
        m_distinctAnnotationMap = shown.m_distinctAnnotationMap;
        m_distinctMarkerMap = shown.m_distinctMarkerMap;
        m_distinctFibonacci = shown.m_distinctFibonacci;
        // Last, this chart swaps in whatever is filed under its own key.
        keyDrawings(getShareKey());
    }

    /** A chart needs hot buttons to trade from it; a thumbnail doesn't. */
    /** The bar size that drawings shared per bar size are kept under. */
    public String getBarSize() {
        // The text of the time period, so two periods give the same key only when their text
        // matches; a null period gives "null".
        return String.valueOf(m_timePeriod);
    }

    public String getBarSizeText() {
        return getBarSize();
    }

    public boolean needsHotButton() {
        return !isThumbnail();
    }

    /** Makes the chart readable by a version without shared drawings: the shared ones become its own. */
    public void migrate() {
        // The shared drawings are added before the lists are cleared, so none is lost. The
        // trendline share mode is left as it is.
        m_annotations.addAll(m_sharedAnnotations);
        m_markers.addAll(m_sharedMarkers);
        m_sharedAnnotations.clear();
        m_sharedMarkers.clear();
        m_annotationShareMode = TrendlineShareMode.DISTINCT;
        m_markerShareMode = TrendlineShareMode.DISTINCT;
    }

    /** Takes the template's period and look, keeping this chart's graphs. */
    public void applyTemplate(ChartTemplate template) {
        TwsChartSettings source = template.getSettings();
        // The period object is taken by reference, so the chart and the template then share one
        // TimePeriod. Graphs, drawings, flavor and flags such as visible are not touched.
        m_timePeriod = source.m_timePeriod;
        m_useDefaultPeriod = source.m_useDefaultPeriod;
        m_useRth = source.m_useRth;
        m_showOverlays = source.m_showOverlays;
        m_showLegend = source.m_showLegend;
        m_showToolbar = source.m_showToolbar;
        m_showTrades = source.m_showTrades;
        m_chartStyle = source.m_chartStyle;
    }

    /** Takes the template's period, look and extra graphs, drawn over this chart's main graph. */
    public void replaceTemplate(ChartTemplate template) {
        applyTemplate(template);
        TwsGraphSettings main = getGraphSettings();
        // With no graphs, the template's look is applied but the graph list stays empty.
        if (main == null) {
            return;
        }
        ArrayList<TwsGraphSettings> graphs = new ArrayList<>();
        graphs.add(main);
        for (TwsGraphSettings graph : template.getSettings().m_graphs) {
            // Skips the template's main graph, which is the first graph when none is marked main,
            // so only its extra graphs are carried over.
            if (!graph.isMain() && graph != template.getSettings().getGraphSettings()) {
                // Derived from this chart's main graph, so each extra graph is computed on this
                // chart's contract, taking the template graph's query, indicator and styles.
                TwsGraphSettings derived = main.derive(true, false);
                derived.setDataQuery(graph.getDataQuery());
                derived.setIndicator(graph.isIndicator());
                if (graph.isIndicator()) {
                    derived.setIndicatorClassName(graph.getIndicatorClassName());
                }
                derived.setLineStyle(graph.getLineStyle());
                derived.setFillStyle(graph.getFillStyle());
                graphs.add(derived);
            }
        }
        // The list is rebuilt, so any extra graphs the chart had, such as a comparison, are
        // dropped. E.g. chart [X main, Y] with template [M main, RSI] ends as [X, RSI on X].
        m_graphs = graphs;
    }

    @SuppressWarnings("unchecked")
    public TwsChartSettings copy() {
        try {
            // The clone shares every field. The lines below replace the mutable ones, while the
            // TimePeriod, the parsers and the strings stay shared.
            TwsChartSettings copy = (TwsChartSettings) super.clone();
            copy.m_graphs = new ArrayList<>();
            for (TwsGraphSettings graph : m_graphs) {
                copy.m_graphs.add(graph.copy());
            }
            // The drawing lists are copied through their copy(), and each Fibonacci level through
            // FibonacciData's copy constructor.
            copy.m_annotations = m_annotations.copy();
            copy.m_markers = m_markers.copy();
            copy.m_fibonacci = new ArrayList<>();
            for (FibonacciData level : m_fibonacci) {
                copy.m_fibonacci.add(new FibonacciData(level));
            }
            // The shared drawings and the per-key maps start empty in the copy rather than being
            // carried over.
            copy.m_sharedAnnotations = new SharedList<>();
            copy.m_sharedMarkers = new SharedList<>();
            copy.m_distinctAnnotationMap = new SharedAnnotationMap();
            copy.m_distinctMarkerMap = new SharedMarkerMap();
            copy.m_sharedAnnotationMap = new SharedAnnotationMap();
            copy.m_sharedMarkerMap = new SharedMarkerMap();
            copy.m_distinctGraphs = new SharedMarkerMap();
            copy.m_distinctFibonacci = new HashMap<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isThumbnail() {
        return m_thumbnail;
    }

    public void setThumbnail(boolean thumbnail) {
        m_thumbnail = thumbnail;
    }

    public void setThumbnailMode(boolean thumbnail) {
        setThumbnail(thumbnail);
    }

    public boolean isShowTrades() {
        TwsGraphSettings main = getGraphSettings();
        // With a main graph, the graph's flag wins; the field is only the fallback for a chart
        // without graphs.
        return main != null ? main.isShowTrades() : m_showTrades;
    }

    public void setShowTrades(boolean showTrades) {
        // Sets both the field and the main graph's flag, so the answer stays the same whether or
        // not a main graph exists later.
        m_showTrades = showTrades;
        TwsGraphSettings main = getGraphSettings();
        if (main != null) {
            main.setShowTrades(showTrades);
        }
    }

    public TimePeriod getTimePeriod() { return m_timePeriod; }
    public void setTimePeriod(TimePeriod timePeriod) { m_timePeriod = timePeriod; }
    public boolean isUseDefaultPeriod() { return m_useDefaultPeriod; }
    public void setUseDefaultPeriod(boolean useDefaultPeriod) { m_useDefaultPeriod = useDefaultPeriod; }
    public boolean isInteractive() { return m_interactive; }
    public void setInteractive(boolean interactive) { m_interactive = interactive; }
    public boolean isUseRth() { return m_useRth; }
    public void setUseRth(boolean useRth) { m_useRth = useRth; }
    public boolean isShowOverlays() { return m_showOverlays; }
    public void setShowOverlays(boolean showOverlays) { m_showOverlays = showOverlays; }
    public boolean isShowLegend() { return m_showLegend; }
    public void setShowLegend(boolean showLegend) { m_showLegend = showLegend; }
    public boolean isShowToolbar() { return m_showToolbar; }
    public void setShowToolbar(boolean showToolbar) { m_showToolbar = showToolbar; }
    public boolean isVisible() { return m_visible; }
    public void setVisible(boolean visible) { m_visible = visible; }
    public boolean isEnabled() { return m_enabled; }
    public void setEnabled(boolean enabled) { m_enabled = enabled; }
    public ChartFlavor getFlavor() { return m_flavor; }
    public void setFlavor(ChartFlavor flavor) { m_flavor = flavor; }
    public ChartStyle getChartStyle() { return m_chartStyle; }
    public void setChartStyle(ChartStyle chartStyle) { m_chartStyle = chartStyle; }
    public TrendlineShareMode getTrendlineShareMode() { return m_trendlineShareMode; }
    public void setTrendlineShareMode(TrendlineShareMode mode) { m_trendlineShareMode = mode; }
    public TrendlineShareMode getAnnotationShareMode() { return m_annotationShareMode; }
    public void setAnnotationShareMode(TrendlineShareMode mode) { m_annotationShareMode = mode; }
    public TrendlineShareMode getMarkerShareMode() { return m_markerShareMode; }
    public void setMarkerShareMode(TrendlineShareMode mode) { m_markerShareMode = mode; }
    public List<TwsChartAnnotation> getAnnotations() { return m_annotations; }
    public List<TwsChartMarker> getMarkers() { return m_markers; }
    /** The Fibonacci levels drawn on the chart. */
    public List<FibonacciData> getFibonacci() { return m_fibonacci; }
    public List<TwsChartAnnotation> getSharedAnnotations() { return m_sharedAnnotations; }
    public List<TwsChartMarker> getSharedMarkers() { return m_sharedMarkers; }

    /** The chart's own drawings in the distinct mode, else those it shares. */
    public SharedList<TwsChartAnnotation> getAnnotationList(TrendlineShareMode mode) {
        // The mode's shared() picks the list: shared modes read the transient shared list, other
        // modes the chart's own.
        return mode.shared() ? m_sharedAnnotations : m_annotations;
    }

    public SharedList<TwsChartMarker> getMarkerList(TrendlineShareMode mode) {
        return mode.shared() ? m_sharedMarkers : m_markers;
    }

    /** The drawings by share key that the chart holds in the mode. */
    public SharedAnnotationMap getAnnotationMap(TrendlineShareMode mode) {
        return mode.shared() ? m_sharedAnnotationMap : m_distinctAnnotationMap;
    }

    public SharedMarkerMap getMarkerMap(TrendlineShareMode mode) {
        return mode.shared() ? m_sharedMarkerMap : m_distinctMarkerMap;
    }

    /** The graphs whose drawings the chart keeps to itself. */
    public SharedMarkerMap getDistinctGraphs() { return m_distinctGraphs; }

    /** The key of the chart itself: its contract and bar size. */
    public ShareKey getChartKey() {
        // Unlike getShareKey, this always includes the bar size.
        return new ShareKey(getInstrumentKey(), getBarSize());
    }
    public boolean isMenuHidden() { return m_menuHidden; }
    public boolean isButtonPanelVisible() { return m_buttonPanelVisible; }
    public void setButtonPanelVisible(boolean visible) { m_buttonPanelVisible = visible; }
    public boolean isAutoRefresh() { return m_autoRefresh; }
    public boolean isLinkedToGroup() { return m_linkedToGroup; }
    public boolean isGroupLocked() { return m_groupLocked; }
    public boolean isNonFocusable() { return m_nonFocusable; }
    public boolean isDataTooltipEnabled() { return m_dataTooltipEnabled; }
    public boolean isDrawingTooltipEnabled() { return m_drawingTooltipEnabled; }
    public boolean isNewsTooltipEnabled() { return m_newsTooltipEnabled; }

    /** The contracts of the chart's graphs, the main one first. */
    public List<MarketData> getContracts() {
        List<MarketData> contracts = new java.util.ArrayList<>();
        for (TwsGraphSettings graph : getGraphs()) {
            // Graphs without a data source are skipped, and a contract used by several graphs
            // appears once, by equals, in graph order.
            MarketData contract = graph.dataSource();
            if (contract != null && !contracts.contains(contract)) {
                contracts.add(contract);
            }
        }
        return contracts;
    }

    /** The template file the chart was made from or last saved as. */
    public String templateFile() { return m_templateFile; }

    /** The template file saved in this session, which a later save writes again. */
    public String lastTemplateFile() { return m_lastTemplateFile; }

    public void setTemplateFile(String fileName) {
        // Sets both the saved name and the name kept for this session.
        m_templateFile = fileName;
        m_lastTemplateFile = fileName;
    }

    /** The template's file name without folder and extension, as the template list shows it. */
    public String templateShortName() {
        if (m_templateFile == null) {
            return null;
        }
        // E.g. "/t/Daily.tpl" gives "Daily" and "a.b.tpl" gives "a.b". A name whose only dot is
        // its first character, such as ".tpl", is kept whole.
        String name = new java.io.File(m_templateFile).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public boolean isMaximized() { return m_maximized; }
    public void setMaximized(boolean maximized) { m_maximized = maximized; }
    public boolean isAutoScroll() { return m_autoScroll; }
    public void setAutoScroll(boolean autoScroll) { m_autoScroll = autoScroll; }
    public boolean isLive() { return m_live; }
    public void setLive(boolean live) { m_live = live; }
    public String whatToShow() { return m_whatToShow; }
    public DateTimeParser getStart() { return m_start; }
    public void setStart(DateTimeParser start) { m_start = start; }
    public DateTimeParser getEnd() { return m_end; }
    public void setEnd(DateTimeParser end) { m_end = end; }

    public void setPeriod(TimePeriod period) {
        // Unlike setTimePeriod, this also stops following the default period.
        m_timePeriod = period;
        m_useDefaultPeriod = false;
    }

    /** The contracts that the chart compares its main contract with. */
    public List<String> comparedList() {
        List<String> compared = new ArrayList<>();
        for (TwsGraphSettings graph : m_graphs) {
            // Instrument keys of the comparison graphs, in graph order; duplicates are kept.
            if (graph.isComparison()) {
                compared.add(graph.getInstrumentKey());
            }
        }
        return compared;
    }

    public Graphs graphs() {
        // Each call gives a new view, but every view reads the field, so it works on this chart's
        // current graph list even after setGraphs.
        return new Graphs();
    }

    /** The graphs of the chart by their keys. */
    public class Graphs {

        public List<TwsGraphSettings> values() {
            // The live list, not a copy.
            return m_graphs;
        }

        public void removeGraph(GraphKey key) {
            // Removes every graph with an equal key.
            m_graphs.removeIf(graph -> graph.key().equals(key));
        }

        public void put(GraphKey key, TwsGraphSettings graph) {
            // Any graph with the key is removed first and the new one is appended, so a replaced
            // graph moves to the end of the list. This may change which graph is first, and so
            // which is main when none is flagged.
            removeGraph(key);
            m_graphs.add(graph);
        }
    }
}

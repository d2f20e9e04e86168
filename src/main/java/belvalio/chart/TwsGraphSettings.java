/*
 * Holds the saved state of one chart graph: the contract ids, display flags, query, styles and
 * indicator, plus transient links to the live contract, spread and bar source. applyContract,
 * applySpread and applyComposite switch the graph between a single contract, a custom spread and a
 * composite, and each clears some of the fields the other kinds use. getDataSource later rebuilds
 * a missing contract from the saved numeric conid. copy, copyFor and derive produce new graphs
 * that share different amounts of state with this one, and getInstrumentKey and getDisplayKey turn
 * the fields into string keys.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import hmdscore.settings.DataQueries;
import hmdscore.settings.DataQuery;
import hmdscore.settings.GraphSource;
import hmdscore.settings.GraphSources;
import hmdscore.settings.GraphStyle;
import hmdscore.settings.SeriesStyle;
import hmdscore.settings.SettingsNode;

import jclient.MarketData;

import mivalia.DontObfuscate;

/** One graph of a chart as saved: its contract, what it shows and how it is drawn. */
public class TwsGraphSettings implements DontObfuscate, Cloneable {

    /**
     * Empty rather than null until a contract, spread or composite names the graph.
     */
    private String m_name = "";
    private String m_title;
    private boolean m_main;
    private boolean m_visible;
    private boolean m_showVolumes;
    private boolean m_showTrades;
    private boolean m_candles;
    private boolean m_comparison;
    private boolean m_indicator;
    private String m_conid;
    private String m_exchange;
    private String m_secType;
    private String m_secDefCode;
    private String m_symbol;
    /**
     * Query and source are stored as int codes and turned back into objects on each get through
     * DataQueries and GraphSources.
     */
    private int m_dataQuery = DataQueries.DEFAULT.getCode();
    private SeriesStyle m_lineStyle = SeriesStyle.STANDARD;
    private SeriesStyle m_fillStyle = SeriesStyle.STANDARD;
    private GraphStyle m_graphStyle = GraphStyle.BAR;
    private int m_sourceId = GraphSources.PRICE.getId();
    private int m_calculationInput;
    private TwsIndicatorGraphSettings m_indicatorSettings;
    /**
     * These three are transient, so serializers that honour the modifier skip them. After a read,
     * getDataSource rebuilds the contract from m_conid, while the spread stays null until set
     * again and sourceNode creates a new node on demand.
     */
    private transient MarketData m_dataSource;
    private transient CustomSpread m_spread;
    private transient SettingsNode m_sourceNode;

    public TwsGraphSettings() {
        this(true);
    }

    public TwsGraphSettings(boolean visible) {
        m_visible = visible;
    }

    /** Points the graph at a contract. */
    public void applyContract(MarketData contract) {
        // A null contract clears both the contract and the spread but keeps the saved conid,
        // exchange and symbol, so a later getDataSource rebuilds a contract from them; e.g. after
        // a contract with conid 42, applyContract(null) leaves m_conid "42" and getDataSource
        // returns a new MarketData for 42.
        m_dataSource = contract;
        m_spread = null;
        if (contract != null) {
            m_conid = String.valueOf(contract.getConid());
            // Clearing secDefCode makes getInstrumentKey fall back to conid@exchange for the new
            // contract.
            m_secDefCode = null;
            m_exchange = contract.getExchange();
            m_secType = contract.getSecType();
            m_symbol = contract.getSymbol();
            m_name = contract.getDisplayName();
        }
    }

    /** Points the graph at a custom spread. */
    public void applySpread(CustomSpread spread) {
        // The spread must not be null, since its name is read below. Clearing conid and secDefCode
        // makes getInstrumentKey return the spread's name and keeps getDataSource from rebuilding
        // a contract; exchange and secType keep their old values.
        m_spread = spread;
        m_dataSource = null;
        m_conid = null;
        m_secDefCode = null;
        m_symbol = spread.getName();
        m_name = spread.getName();
    }

    /** Points the graph at the contracts of a composite chart; it is named after them. */
    public static void applyComposite(TwsGraphSettings settings, CompositeChartContractData composite) {
        // Only the spread, contract, name and symbol change; conid, exchange and secDefCode stay
        // as they were, so getInstrumentKey keeps reporting an earlier id if one was saved. With
        // an empty contract list the data source is null, and getDataSource may then rebuild it
        // from that saved conid.
        settings.m_spread = null;
        settings.m_dataSource = composite.getContracts().isEmpty() ? null : composite.getContracts().get(0);
        settings.m_name = composite.getName();
        settings.m_symbol = composite.getName();
    }

    /** A copy of the graph that reads its data from another source. */
    public TwsGraphSettings copyFor(MarketData dataSource) {
        // The clone shares the spread and source node with this graph; clearing the main flag also
        // makes the copy report isShared false.
        TwsGraphSettings copy = copy();
        copy.m_dataSource = dataSource;
        copy.m_main = false;
        return copy;
    }

    /**
     * A graph derived from this one, such as an indicator over it.
     * @param sameContract whether it keeps this graph's contract
     * @param sameSettings whether it keeps this graph's query and styles
     */
    public TwsGraphSettings derive(boolean sameContract, boolean sameSettings) {
        // Starts from a fresh visible graph, so anything not copied below keeps its default: not
        // main, not an indicator, the PRICE source, calculation input 0, no title, no indicator
        // settings and no source node.
        TwsGraphSettings derived = new TwsGraphSettings(true);
        if (sameContract) {
            derived.m_conid = m_conid;
            derived.m_exchange = m_exchange;
            derived.m_secType = m_secType;
            derived.m_secDefCode = m_secDefCode;
            derived.m_symbol = m_symbol;
            derived.m_name = m_name;
            derived.m_dataSource = m_dataSource;
            derived.m_spread = m_spread;
        }
        if (sameSettings) {
            derived.m_dataQuery = m_dataQuery;
            derived.m_lineStyle = m_lineStyle;
            derived.m_fillStyle = m_fillStyle;
            derived.m_graphStyle = m_graphStyle;
            derived.m_candles = m_candles;
        }
        return derived;
    }

    public TwsGraphSettings copy() {
        try {
            // Object.clone copies field by field, so the contract, spread and source node are the
            // same objects in both graphs; only the indicator settings are deep-copied, so editing
            // them on the copy leaves this graph unchanged.
            TwsGraphSettings copy = (TwsGraphSettings) super.clone();
            if (m_indicatorSettings != null) {
                copy.m_indicatorSettings = m_indicatorSettings.copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; it is rethrown unchecked so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The contract the graph shows, by its saved id: secDefCode, else conid@exchange, else the symbol. */
    public String getInstrumentKey() {
        // An empty secDefCode or conid counts as absent. Example: secDefCode "", conid "42",
        // exchange "E1" gives "42@E1"; with exchange null it gives "42"; with conid null too it
        // gives the symbol, which may itself be null.
        if (m_secDefCode != null && !m_secDefCode.isEmpty()) {
            return m_secDefCode;
        }
        if (m_conid != null && !m_conid.isEmpty()) {
            return m_exchange == null ? m_conid : m_conid + "@" + m_exchange;
        }
        return m_symbol;
    }

    /** What the graph shows of its contract and how. */
    public GraphKey key() {
        return new GraphKey(this);
    }

    public String getDisplayKey() {
        // Joins query code, source id and calculation input with colons, e.g. "3:1:0", and appends
        // the indicator class name only for indicator graphs. An indicator graph with no indicator
        // settings gets ":null", since getIndicatorClassName returns null there.
        return m_dataQuery + ":" + m_sourceId + ":" + m_calculationInput + (m_indicator ? ":" + getIndicatorClassName() : "");
    }

    public MarketData dataSource() {
        // Same as getDataSource, including its lazy rebuild.
        return getDataSource();
    }

    /** The contract; a graph read from a file gets it back from its saved id, symbol and exchange. */
    public MarketData getDataSource() {
        // Rebuilds only when there is no contract and no spread and the conid is all digits;
        // "\\d+" needs at least one digit, so an empty conid never matches. A digit string beyond
        // int range makes parseInt throw NumberFormatException. The rebuilt contract is cached, so
        // later calls return the same object.
        if (m_dataSource == null && m_spread == null && m_conid != null && m_conid.matches("\\d+")) {
            m_dataSource = new MarketData(new jclient.Contract(Integer.parseInt(m_conid), m_symbol, m_secType, m_exchange, "", m_name));
        }
        return m_dataSource;
    }

    public void setDataSource(MarketData dataSource) {
        // Replaces only the live object; unlike setMarketData it leaves the saved ids, name and
        // spread untouched.
        m_dataSource = dataSource;
    }

    public void setMarketData(MarketData marketData) {
        applyContract(marketData);
    }

    public CustomSpread getSpread() {
        return m_spread;
    }

    public GraphSource getSource() {
        return GraphSources.fromId(m_sourceId, true);
    }

    public void setSource(GraphSource source) {
        m_sourceId = source.getId();
    }

    public int getCalculationInput() {
        return m_calculationInput;
    }

    public void setCalculationInput(int calculationInput) {
        m_calculationInput = calculationInput;
    }

    public TwsIndicatorGraphSettings getIndicator() {
        // Created on first access, so setIndicatorClassName always leaves settings in place, while
        // getIndicatorClassName reads without creating them.
        if (m_indicatorSettings == null) {
            m_indicatorSettings = new TwsIndicatorGraphSettings();
        }
        return m_indicatorSettings;
    }

    public String getIndicatorClassName() {
        return m_indicatorSettings == null ? null : m_indicatorSettings.getClassName();
    }

    public void setIndicatorClassName(String className) {
        getIndicator().getSettings().setClassName(className);
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public String getTitle() { return m_title; }
    public void setTitle(String title) { m_title = title; }
    public boolean isMain() { return m_main; }
    public void setMain(boolean main) { m_main = main; }
    public boolean isVisible() { return m_visible; }
    public void setVisible(boolean visible) { m_visible = visible; }
    public boolean isShowVolumes() { return m_showVolumes; }
    public void setShowVolumes(boolean showVolumes) { m_showVolumes = showVolumes; }
    public boolean isShowTrades() { return m_showTrades; }
    public void setShowTrades(boolean showTrades) { m_showTrades = showTrades; }
    public boolean isCandles() { return m_candles; }
    public void setCandles(boolean candles) { m_candles = candles; }
    public boolean isComparison() { return m_comparison; }
    public void setComparison(boolean comparison) { m_comparison = comparison; }
    public boolean isIndicator() { return m_indicator; }
    public void setIndicator(boolean indicator) { m_indicator = indicator; }
    public String getConid() { return m_conid; }
    public void setConid(String conid) { m_conid = conid; }
    public String getExchange() { return m_exchange; }
    public void setExchange(String exchange) { m_exchange = exchange; }
    public String getSecType() { return m_secType; }
    public void setSecType(String secType) { m_secType = secType; }
    public String getSecDefCode() { return m_secDefCode; }
    public void setSecDefCode(String secDefCode) { m_secDefCode = secDefCode; }
    public String getSymbol() { return m_symbol; }
    public void setSymbol(String symbol) { m_symbol = symbol; }
    public DataQuery getDataQuery() { return DataQueries.fromCode(m_dataQuery); }
    public void setDataQuery(DataQuery dataQuery) { m_dataQuery = dataQuery.getCode(); }
    public SeriesStyle getLineStyle() { return m_lineStyle; }
    public void setLineStyle(SeriesStyle lineStyle) { m_lineStyle = lineStyle; }
    public SeriesStyle getFillStyle() { return m_fillStyle; }
    public void setFillStyle(SeriesStyle fillStyle) { m_fillStyle = fillStyle; }
    public GraphStyle getGraphStyle() { return m_graphStyle; }
    public void setGraphStyle(GraphStyle graphStyle) { m_graphStyle = graphStyle; }

    /** Where the graph's bars come from; a live source of the default bar size until one is set. */
    public SettingsNode sourceNode() {
        // Created on first call and cached; graphs made by copy share this node, while derive
        // starts without one.
        if (m_sourceNode == null) {
            m_sourceNode = new SettingsNode(null);
        }
        return m_sourceNode;
    }

    public void setSourceNode(SettingsNode node) {
        m_sourceNode = node;
    }

    /** Makes the series that the graph draws come from the source; the chart reloads them. */
    public void createSeries(SettingsNode node) {
        // Same effect as setSourceNode: the given node replaces any node that sourceNode created
        // lazily.
        setSourceNode(node);
    }

    /** Whether the graph's drawings can be shared: those of a chart's main contract. */
    public boolean isShared() {
        // True only for the main graph; copyFor clears the flag and derive never sets it, so their
        // results start unshared.
        return m_main;
    }
}

/*
 * Decides which named features the session may use. Until applyAllowedFeatures runs, every name is
 * allowed; afterwards the session stays restricted and only the names from the latest message
 * count. Each isX and named getter calls isAllowed with one feature name, and the inner
 * RatioSettings and ScannerFeatures read the same allowed set through their outer instance. The
 * remaining members hand out per-session objects: login parameters, the news details viewer and
 * the test news feed, plus helpers that reach the ClientSession singleton.
 */
package jclient;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jclient.login.LoginParameters;
import jfix.FixMessage;
import jutils.AppUtils;

/**
 * The features of the session. Until the server sends the allowed features, all are on; after,
 * only those it names (a message's tag ALLOWED_FEATURES, names separated by ';').
 */
public class Features {
    public static final int ALLOWED_FEATURES = 6542;
    public static final String STRATEGY_BUILDER = "strategyBuilder";
    public static final String NEWS_SENTIMENT = "newsSentiment";
    public static final String INDEX_REFRESH = "indexRefresh";
    public static final String LAST_PUSH = "lastPush";
    public static final String DELAYED_DATA = "delayedData";
    public static final String OPTION_SERIES = "optionSeries";
    public static final String OPTION_SERIES_TRADER = "optionSeriesTrader";
    public static final String SCANNER = "scanner";
    public static final String MISC_ACCESS = "miscAccess";

    /**
     * A thread-safe set of allowed names; m_restricted is volatile, so every thread sees the
     * switch to restricted mode.
     */
    private final Set<String> m_allowed = ConcurrentHashMap.newKeySet();
    private volatile boolean m_restricted;
    private final LoginParameters m_loginParameters = new LoginParameters();

    public void applyAllowedFeatures(FixMessage message) {
        // Each message replaces the whole list instead of adding to it.
        m_allowed.clear();
        // Names are trimmed and blank ones skipped, so "scanner; fundamentals;;" gives {"scanner",
        // "fundamentals"}.
        for (String name : message.getString(ALLOWED_FEATURES, "").split(";")) {
            if (!name.trim().isEmpty()) {
                m_allowed.add(name.trim());
            }
        }
        // Set only after the list is filled, and never cleared, so once the server has answered,
        // any name it left out stays off, even if its list is empty.
        m_restricted = true;
    }

    /** Whether the server restricted the features to those it named. */
    public boolean isRestricted() {
        return m_restricted;
    }

    public boolean isAllowed(String feature) {
        // Before any message, isAllowed("scanner") is true; after a message naming only
        // "fundamentals", it is false.
        return !m_restricted || m_allowed.contains(feature);
    }

    private final RatioSettings m_ratioSettings = new RatioSettings();

    public RatioSettings getRatioSettings() {
        return m_ratioSettings;
    }

    /** The fundamentals ratios: on while the server allows the feature; its sign-on action subscribes them. */
    public class RatioSettings {
        public static final String FUNDAMENTALS = "fundamentals";

        public boolean isAllowed() {
            return Features.this.isAllowed(FUNDAMENTALS);
        }

        /**
         * Gives the same answer as isAllowed; there is no separate user switch here.
         */
        public boolean isEnabled() {
            return isAllowed();
        }

        /**
         * The sign-on action is the same string as the feature name.
         */
        public String getSsoAction() {
            return FUNDAMENTALS;
        }
    }

    private final ScannerFeatures m_scannerFeatures = new ScannerFeatures();

    public ScannerFeatures getScannerFeatures() {
        return m_scannerFeatures;
    }

    /** The scanner's features: the industry columns of an industry filter while the server allows them. */
    public class ScannerFeatures {
        public static final String INDUSTRY_COLUMNS = "industryColumns";

        public boolean isIndustryColumnsEnabled() {
            return Features.this.isAllowed(INDUSTRY_COLUMNS);
        }
    }

    /** The QA and developer hotkeys: only in QA or developer mode. */
    public boolean privateHotkeysAllowed() {
        // Depends only on the run mode, never on the server's list.
        return AppUtils.isQaMode() || AppUtils.isDevMode();
    }

    public boolean isStrategyBuilderEnabled() {
        return isAllowed(STRATEGY_BUILDER);
    }

    public boolean isNewsSentimentEnabled() {
        return isAllowed(NEWS_SENTIMENT);
    }

    public boolean isIndexRefreshEnabled() {
        return isAllowed(INDEX_REFRESH);
    }

    public boolean isLastPushAllowed() {
        return isAllowed(LAST_PUSH);
    }

    public boolean isDelayedDataEnabled() {
        return isAllowed(DELAYED_DATA);
    }

    public boolean isOptionSeriesTraderEnabled() {
        return isAllowed(OPTION_SERIES_TRADER);
    }

    public boolean isScannerEnabled() {
        return isAllowed(SCANNER);
    }

    public boolean useOptionSeries() {
        return isAllowed(OPTION_SERIES);
    }

    /** The news sources of the session. */
    public feature.rss.newswire.NewsSourceRegistry newsSources() {
        // Read through the ClientSession singleton, not from this object's own state.
        return ClientSession.getInstance().news().registry();
    }

    /** The listener hears when the user switches a feature on or off in the feature selector. */
    public feature.selector.FeatureRegistration register(feature.selector.FeatureListener listener) {
        // The listener is registered with the session's selector state, and the caller keeps the
        // registration that comes back.
        return ClientSession.getInstance().getSelectorState().register(listener);
    }

    public LoginParameters getLoginParameters() {
        return m_loginParameters;
    }

    /** The research and data feeds that the server may allow, by their feature names. */
    public boolean wsh() {
        return isAllowed("wsh");
    }

    public boolean moody() {
        return isAllowed("moody");
    }

    public boolean standardAndPoors() {
        return isAllowed("standardAndPoors");
    }

    public boolean fitch() {
        return isAllowed("fitch");
    }

    public boolean reutFund() {
        return isAllowed("reutFund");
    }

    public boolean ibis() {
        return isAllowed("ibis");
    }

    public boolean msown() {
        return isAllowed("msown");
    }

    public boolean bbtv() {
        return isAllowed("bbtv");
    }

    public boolean isLiquidityEnabled() {
        return isAllowed("liquidity");
    }

    public boolean supportsDailyPnl() {
        return isAllowed("dailyPnl");
    }

    public boolean isDailyPnlSupported() {
        // Gives the same answer as supportsDailyPnl.
        return supportsDailyPnl();
    }

    public boolean isRiskServiceSupported() {
        return isAllowed("riskService");
    }

    private final feature.rss.details.NewsDetailsViewer m_newsDetails = new feature.rss.details.NewsDetailsViewer();

    /** What opens a news article in a window of its own. */
    public feature.rss.details.NewsDetailsViewer getNewsDetails() {
        return m_newsDetails;
    }

    /** The news feed's test headlines that the console adds; a null headline removes them all. */
    public static class TestFeed {
        private final feature.mt.shared.reuters.HeadlineList m_headlines = new feature.mt.shared.reuters.HeadlineList();

        /**
         * Synchronized, so adding and clearing never interleave. Each added headline returns a new
         * list of all headlines so far, which later adds leave unchanged; a null headline clears
         * the list and returns null.
         */
        public synchronized feature.mt.shared.reuters.HeadlineList applyTestHeadline(feature.mt.shared.reuters.TestHeadline headline) {
            if (headline == null) {
                m_headlines.clear();
                return null;
            }
            m_headlines.add(headline);
            feature.mt.shared.reuters.HeadlineList copy = new feature.mt.shared.reuters.HeadlineList();
            copy.addAll(m_headlines);
            return copy;
        }
    }

    public static class ReutersFeed {
        private final TestFeed m_testFeed = new TestFeed();

        public TestFeed getTestFeed() {
            return m_testFeed;
        }
    }

    private final ReutersFeed m_reutersFeed = new ReutersFeed();

    public ReutersFeed getReutersFeed() {
        return m_reutersFeed;
    }

    /** The contracts that the session's windows show with live quotes. */
    public static class ObservedClients {
        public java.util.List<MarketData> ofType(IObservedEcClient$ClientType type) {
            // Answers the contracts that the session's clients hold subscribed to top market data.
            return ClientSession.getInstance().clients().getSubscribed(jccp.MarketDataType.TOP);
        }
    }

    public ObservedClients observedClients() {
        return new ObservedClients();
    }

    /** Opens the selected contract in the main window's order-entry page. */
    public static class SelectionOpener {
        public void open(pelbetec.selection.OpenActionOrigin origin) {
            MarketData data = ClientSession.getInstance().selection().selectedMarketData();
            // Nothing opens when no contract is selected.
            if (data != null) {
                ClientSession.mainWindow().showContract(data);
            }
        }
    }

    public SelectionOpener getSelectionOpener() {
        return new SelectionOpener();
    }

    /** The features the server allows; empty while all are on. */
    public Set<String> allowed() {
        // A sorted copy, so callers get the names in order and cannot change the live set.
        return new java.util.TreeSet<>(m_allowed);
    }
}

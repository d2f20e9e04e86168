package jclient;

import feature.rss.newswire.NewsSourceRegistry;

/** The session's services that the windows look up. */
public class Services {
    private final ClientSession m_session;
    private final Fundamentals m_fundamentals = new Fundamentals();

    Services(ClientSession session) {
        m_session = session;
    }

    public Permissions getPermissionService() {
        return m_session.getPermissions();
    }

    public LayoutLibrary getLayoutRegistry() {
        return m_session.getLayoutLibrary();
    }

    public NewsSourceRegistry getNewsSources() {
        return m_session.news().registry();
    }

    public generictick.MarketRules getMarketRules() {
        return m_session.getMarketDataService().indexCapabilities();
    }

    public jhmds.SmartLineConfig getSmartLineConfig() {
        return jhmds.SmartLineConfig.INSTANCE;
    }

    public Fundamentals getFundamentals() {
        return m_fundamentals;
    }

    public MarketDescriber marketDescriber() {
        return MarketDescriber.INSTANCE;
    }

    /** The one-line description of a contract that tooltips head with: symbol, exchange, currency and name. */
    public static class MarketDescriber {
        static final MarketDescriber INSTANCE = new MarketDescriber();

        public String describe(MarketData data) {
            String description = data.getDescription();
            return data.getDisplayName() + " " + data.getCurrency()
                    + (description == null || description.isEmpty() ? "" : " " + description);
        }
    }

    /** The fundamentals views' service: the settings they show a company's data with. */
    public static class Fundamentals {
        private final feature.company.fundamentals.types.FundamentalsConfig m_config = new feature.company.fundamentals.types.FundamentalsConfig();

        public feature.company.fundamentals.types.FundamentalsConfig getConfig() {
            return m_config;
        }
    }
}

package jclient;

import feature.rss.newswire.NewsSourceRegistry;

/** The session's services that the windows look up. */
public class Services {
    private final ClientSession m_session;

    Services(ClientSession session) {
        m_session = session;
    }

    public Permissions getPermissionService() {
        return m_session.getPermissions();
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
}

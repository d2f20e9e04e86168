/*
 * Holds the saved settings of a newswire window and derives from them the set of news source codes
 * it shows. The factories pick the concrete class by source type. sourceCodes builds its set once,
 * from every subscribed source in the client's news registry that has one of the window's
 * capabilities. isEmpty treats a content with no mode as having no saved state, and addComponents
 * puts the newswire tab into the frame.
 */
package belvalio;

import feature.rss.newswire.NewsContractsSupplier$Mode;
import feature.rss.newswire.NewsSource;
import feature.rss.newswire.SourceCapability;
import feature.rss.research.ResearchProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jclient.ClientSession;

import mivalia.ListOfStrings;

/**
 * Saved state of a newswire window: which contracts its news is for (one company, the portfolio,
 * watchlists, a custom list, or a filter), from which kind of sources, and its title, filters and
 * search pattern.
 */
public class NewswirePageContent extends AbstractContent {

    /**
     * Null until set; isEmpty reports the content as empty for as long as it stays null.
     */
    private NewsContractsSupplier$Mode m_mode;
    private long m_conid;
    /**
     * Starts as GROUP_NONE, not null.
     */
    private WindowGroup m_windowGroup = WindowGroup.GROUP_NONE;
    /**
     * The portfolio, watchlist and custom choices each come as a plain flag and a Plus flag; only
     * the two custom flags are read here, by acceptsContracts.
     */
    private boolean m_portfolio;
    private boolean m_portfolioPlus;
    private boolean m_watchlist;
    private boolean m_watchlistPlus;
    private boolean m_custom;
    private boolean m_customPlus;
    private ListOfConidExchangePairs m_contracts = new ListOfConidExchangePairs();
    private int m_sourceType;
    /**
     * Transient, so Java serialization leaves it out; getCapabilities recreates the list when it
     * comes back null.
     */
    private transient List<SourceCapability> m_capabilities = new ArrayList<SourceCapability>();
    private transient ResearchProvider m_researchProvider;
    private String m_title;
    private String m_windowTitle;
    private ListOfStrings m_filters = new ListOfStrings();
    private String m_searchPattern;
    /**
     * Transient cache that sourceCodes fills; null means it has not been built yet.
     */
    private transient Set<String> m_sourceCodes;

    /**
     * Protected, so new instances come from create, from withSourceType or from a subclass.
     */
    protected NewswirePageContent() {
    }

    public static NewswirePageContent create() {
        return new NewswirePageContent();
    }

    /**
     * Market signals (2) have their own content, which picks its sources itself; other types are
     * plain newswire contents of that source type.
     */
    public static NewswirePageContent withSourceType(int sourceType) {
        // setSourceType runs on either class, so both kinds report the requested type;
        // withSourceType(5) gives a plain content with source type 5.
        NewswirePageContent content = sourceType == 2 ? new MarketSignalsContent() : new NewswirePageContent();
        content.setSourceType(sourceType);
        return content;
    }

    protected ClientSession client() {
        return ClientSession.instance();
    }

    /**
     * The codes of the news sources this window shows, collected on first use.
     */
    public Set<String> sourceCodes() {
        // Built once per instance: later changes to the capabilities or to subscriptions do not
        // change the set that is returned.
        if (m_sourceCodes == null) {
            // The set must exist before collectSourceCodes runs, because that method adds to the
            // field directly; the LinkedHashSet drops duplicate codes and keeps them in the order
            // first seen.
            m_sourceCodes = new LinkedHashSet<String>();
            collectSourceCodes();
        }
        return m_sourceCodes;
    }

    /**
     * Every subscribed source with one of this window's capabilities.
     */
    protected void collectSourceCodes() {
        // With no capabilities the loops do nothing and the set stays empty; a source found under
        // two capabilities is added only once.
        for (SourceCapability capability : getCapabilities()) {
            // Each object from the registry is cast to NewsSource, so an object of any other type
            // would throw ClassCastException.
            for (Object source : client().news().registry().withCapability(capability)) {
                NewsSource newsSource = (NewsSource) source;
                if (newsSource.isSubscribed()) {
                    m_sourceCodes.add(newsSource.sourceCode());
                }
            }
        }
    }

    /**
     * Only a custom contract list takes contracts of its own.
     */
    public boolean acceptsContracts() {
        // True when either custom flag is set; the portfolio and watchlist flags play no part.
        return m_custom || m_customPlus;
    }

    public NewsContractsSupplier$Mode getMode() {
        return m_mode;
    }

    public void setMode(NewsContractsSupplier$Mode mode) {
        m_mode = mode;
    }

    public long getConid() {
        return m_conid;
    }

    public void setConid(long conid) {
        m_conid = conid;
    }

    public WindowGroup getWindowGroup() {
        return m_windowGroup;
    }

    public void setWindowGroup(WindowGroup windowGroup) {
        m_windowGroup = windowGroup;
    }

    public boolean isPortfolio() {
        return m_portfolio;
    }

    public void setPortfolio(boolean portfolio) {
        m_portfolio = portfolio;
    }

    public boolean isPortfolioPlus() {
        return m_portfolioPlus;
    }

    public void setPortfolioPlus(boolean portfolioPlus) {
        m_portfolioPlus = portfolioPlus;
    }

    public boolean isWatchlist() {
        return m_watchlist;
    }

    public void setWatchlist(boolean watchlist) {
        m_watchlist = watchlist;
    }

    public boolean isWatchlistPlus() {
        return m_watchlistPlus;
    }

    public void setWatchlistPlus(boolean watchlistPlus) {
        m_watchlistPlus = watchlistPlus;
    }

    public boolean isCustom() {
        return m_custom;
    }

    public void setCustom(boolean custom) {
        m_custom = custom;
    }

    public boolean isCustomPlus() {
        return m_customPlus;
    }

    public void setCustomPlus(boolean customPlus) {
        m_customPlus = customPlus;
    }

    public ListOfConidExchangePairs getContracts() {
        return m_contracts;
    }

    public int getSourceType() {
        return m_sourceType;
    }

    public void setSourceType(int sourceType) {
        m_sourceType = sourceType;
    }

    public List<SourceCapability> getCapabilities() {
        // Guards against the null that a deserialized instance has; after that the same list is
        // returned, so callers can add to it.
        if (m_capabilities == null) {
            m_capabilities = new ArrayList<SourceCapability>();
        }
        return m_capabilities;
    }

    public ResearchProvider getResearchProvider() {
        return m_researchProvider;
    }

    public void setResearchProvider(ResearchProvider researchProvider) {
        m_researchProvider = researchProvider;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(String title) {
        m_title = title;
    }

    public String getWindowTitle() {
        return m_windowTitle;
    }

    public void setWindowTitle(String windowTitle) {
        m_windowTitle = windowTitle;
    }

    public ListOfStrings getFilters() {
        return m_filters;
    }

    public String getSearchPattern() {
        return m_searchPattern;
    }

    public void setSearchPattern(String searchPattern) {
        m_searchPattern = searchPattern;
    }

    /** The window shows the news wire: the server's headlines and the selected one's article. */
    @Override
    public void addComponents(int tabIndex, trader.tab.TabbedFrame frame) {
        // Whatever the tab index, one NewswireTab is added at TabPlacement.DEFAULT.
        frame.addComponent(new feature.rss.newswire.NewswireTab(frame), trader.tab.TabPlacement.DEFAULT);
    }

    @Override
    public boolean isEmpty() {
        // Only the mode decides: a content with a title or contracts but no mode still counts as
        // empty.
        return m_mode == null;
    }

    @Override
    public String toString() {
        // Appends the base class's text after the mode, source type and title.
        return "NewswirePageContent: m_mode [" + m_mode + "] m_sourceType [" + m_sourceType + "] m_title [" + m_title + "]" + super.toString();
    }
}

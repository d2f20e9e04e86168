/*
 * Turns a news window's XML element into page content, choosing the kind of news page from its
 * mode attribute. Most modes set up a newswire page through its mode, source type and
 * capabilities, then all pass through one shared tail. That tail applies the title, a
 * semicolon-separated Filter child and the first comma-separated search pattern. The Top mode
 * instead returns separate top-news content at once and skips that tail. An unknown mode throws
 * IllegalArgumentException.
 */
package feature.tabs;

import feature.rss.newswire.NewsContractsSupplier$Mode;
import feature.rss.newswire.SourceCapability;
import feature.rss.research.ResearchProvider;
import feature.rss.topnews.TopNewsContent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jfix.ConidExchangePair;

import belvalio.AbstractContent;
import belvalio.NewswirePageContent;
import belvalio.WindowGroup;

import jutils.AppUtils;

import mivalia.parser.XmlElement;

/**
 * Builds news window content from its XML description.
 */
class NewsWindowTab extends TabFactory {
    final TabHelper owner;

    NewsWindowTab(TabHelper owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public ContentResult<AbstractContent> createContent(XmlElement e, TabContext context) {
        // A default page is created first. The source-type modes replace it with a page built for
        // their source type.
        NewswirePageContent newsPageContent = NewswirePageContent.create();
        String mode = e.getAttribute("mode");

        // Mode names match ignoring case, so "company" and "COMPANY" both select the
        // single-contract page.
        if (mode.equalsIgnoreCase("Company")) {
            newsPageContent.setMode(NewsContractsSupplier$Mode.SINGLE);

            long conid = parseConid(e);
            newsPageContent.setConid(conid);

            // Company mode reads a Window child. Its group attribute is an integer id, and any
            // failure to parse or resolve it is logged and leaves the group unset.
            XmlElement window = e.getChild("Window");
            String group = window.getAttribute("group");
            if (AppUtils.isNotEmpty(group)) {
                try {
                    newsPageContent.setWindowGroup(WindowGroup.fromId(Integer.parseInt(group)));
                } catch (Exception exc) {
                    TabHelper.logger().error("Ptabs: Unable to set group for news content");
                }
            }

        } else if (mode.equalsIgnoreCase("Portfolio")) {
            newsPageContent.setMode(NewsContractsSupplier$Mode.MULTI);

            XmlElement xpFilter = e.findChild("Type");
            if (xpFilter != null) {
                String filter = xpFilter.getText();
                // The Type child's text is a set of semicolon-separated tokens. For example,
                // "portfolio;watchlistplus" enables just those two flags. Matching is exact and
                // case-sensitive, and repeated tokens collapse in the set.
                Set<String> filterTokens = new HashSet<>(Arrays.asList(filter.split(";")));

                newsPageContent.setPortfolio(filterTokens.contains("portfolio"));
                newsPageContent.setPortfolioPlus(filterTokens.contains("portfolioplus"));
                newsPageContent.setWatchlist(filterTokens.contains("watchlist"));
                newsPageContent.setWatchlistPlus(filterTokens.contains("watchlistplus"));
                newsPageContent.setCustom(filterTokens.contains("custom"));
                newsPageContent.setCustomPlus(filterTokens.contains("customplus"));
            }

            // Contract children are collected only when the chosen flags let the page accept
            // contracts. A child whose conid pair cannot be parsed is dropped.
            if (newsPageContent.acceptsContracts()) {
                List<XmlElement> nodes = e.getChildNodes("Contract");
                for (XmlElement contractNode : nodes) {
                    ConidExchangePair pair = TabHelper.parseConidPair(contractNode);
                    if (pair != null) {
                        newsPageContent.getContracts().add(pair);
                    }
                }
            }

        } else if (mode.equalsIgnoreCase("Filtered")) {
            newsPageContent.setMode(NewsContractsSupplier$Mode.FILTERED);
        } else if (mode.equalsIgnoreCase("StockTwits")) {
            // StockTwits and SocialSentiment both build a source-type 3 page whose only capability
            // is social sentiment. They differ in mode, and SocialSentiment also sets the default
            // research provider.
            newsPageContent = NewswirePageContent.withSourceType(3);
            newsPageContent.setMode(NewsContractsSupplier$Mode.STOCKTWITS);

            newsPageContent.setSourceType(3);
            newsPageContent.getCapabilities().clear();
            newsPageContent.getCapabilities().add(SourceCapability.SOCIAL_SENTIMENT);
        } else if (mode.equalsIgnoreCase("MarketSignals")) {
            // MarketSignals uses the filtered mode on a source-type 2 page whose only capability
            // is market signals.
            newsPageContent = NewswirePageContent.withSourceType(2);
            newsPageContent.setMode(NewsContractsSupplier$Mode.FILTERED);
            newsPageContent.setSourceType(2);
            newsPageContent.getCapabilities().clear();
            newsPageContent.getCapabilities().add(SourceCapability.MARKET_SIGNALS);
        } else if (mode.equalsIgnoreCase("BroadTape")) {
            // BroadTape keeps the default page but sets source type 1 with the ANY capability.
            newsPageContent.setMode(NewsContractsSupplier$Mode.FILTERED);
            newsPageContent.setSourceType(1);
            newsPageContent.getCapabilities().clear();
            newsPageContent.getCapabilities().add(SourceCapability.ANY);
        } else if (mode.equalsIgnoreCase("TradersInsight")) {
            newsPageContent.setMode(NewsContractsSupplier$Mode.TRADERS_INSIGHT);
        } else if (mode.equalsIgnoreCase("Top")) {
            TopNewsContent topNewsContent = new TopNewsContent();
            String regionConidAsString = e.getAttribute("regionConid");
            // A missing regionConid becomes 0, and a value that is not a number throws
            // NumberFormatException.
            int regionConid = AppUtils.isNotEmpty(regionConidAsString) ? Integer.parseInt(regionConidAsString) : 0;
            topNewsContent.setRegionConid(regionConid);
            String newsProvider = e.getAttribute("provider");
            topNewsContent.setProvider(newsProvider);
            return TabHelper.createResult(topNewsContent);
        } else if (mode.equalsIgnoreCase("SocialSentiment")) {
            newsPageContent = NewswirePageContent.withSourceType(3);
            newsPageContent.setMode(NewsContractsSupplier$Mode.FILTERED);

            newsPageContent.setSourceType(3);
            newsPageContent.getCapabilities().clear();
            newsPageContent.getCapabilities().add(SourceCapability.SOCIAL_SENTIMENT);
            newsPageContent.setResearchProvider(ResearchProvider.DEFAULT);
        } else {
            throw new IllegalArgumentException("News mode " + mode + " is not supported");
        }

        newsPageContent.setTitle(e.getAttribute("title"));
        newsPageContent.setWindowTitle(e.getAttribute("title"));

        // A Filter child replaces the page's existing filters with its semicolon-separated tokens,
        // so "a;b" gives the filters a and b.
        XmlElement filterNode = e.findChild("Filter");
        if (filterNode != null) {
            newsPageContent.getFilters().clear();
            String[] filterList = filterNode.getText().split(";");
            List<String> asList = Arrays.asList(filterList);
            newsPageContent.getFilters().addAll(asList);
        }

        String searchPatternList = e.getAttribute("searchPatternList");
        if (!AppUtils.isBlank(searchPatternList)) {
            // Only the first entry is used, so "x,y" sets the pattern x.
            newsPageContent.setSearchPattern(searchPatternList.split(",")[0]);
        }

        return TabHelper.createResult(newsPageContent);
    }
}

/*
 * Holds the saved state of an option trader tab: underlying and quote-panel pairs, chain filter
 * settings, tool id, title and the volatility-display flag. loadContent builds a facade, using the
 * option-series variant when that feature flag is on. It subscribes to underlying market data,
 * feeds that data to the facade, and fills the quote panel when quote-panel pairs exist. copyFrom
 * reads the live tab back into these fields. It is also run at application shutdown against the
 * most recently loaded facade's tab.
 */
package belvalio;

import feature.optionseries.OptionSeriesFilterSettings;
import feature.optionseries.trader.OptionSeriesTraderFacade;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import jclient.ClientConnection;
import jclient.ClientContext;
import jclient.MarketData;

import jcomb.ConidExchangeComboKey;

import jfix.ArConidExchangePair;
import jfix.ConidExchangePair;

import jutils.AppUtils;
import jutils.ArString;

import trader.common.ContractList;
import trader.common.PairSubscriptions;
import trader.common.data.DataListener;
import trader.option.OptionFacade;
import trader.option.data.OptionChainData;
import trader.option.data.OptionChainFilterSettings;
import trader.option.gui.OptionTab;
import trader.tab.ContentState;
import trader.tab.TabbedFrame;
import trader.tab.TabTypes;

public class OptionTraderContent extends AbstractContent
{
    private UnderlyingPairs m_underlyingPairs;
    private UnderlyingPairs m_quotePanelPairs;
    private ListOfConidExchangePairs m_optionChainPairs;
    private boolean m_showPricesInVolatility = false;
    private long    m_tradingToolId;
    private boolean m_showAllAccounts;
    private String  m_tabTitle;
    private ArString m_expiries;
    private OptionChainFilterSettings m_filterSettings;
    private OptionSeriesFilterSettings m_optSeriesFilterSettings = null;
    /**
     * Transient, so it is not saved with the content. Volatile, so the shutdown listener reads the
     * facade most recently assigned by loadContent.
     */
    private transient volatile OptionFacade m_shutdownFacade;


    public UnderlyingPairs getUnderlyingPairs()
    {
        return m_underlyingPairs;
    }

    public UnderlyingPairs getQuotePanelPairs()
    {
        return m_quotePanelPairs;
    }

    public boolean isShowPricesInVolatility()
    {
        return m_showPricesInVolatility;
    }

    public long getTradingToolId()
    {
        return m_tradingToolId;
    }

    public boolean isShowAllAccounts()
    {
        return m_showAllAccounts;
    }

    public String getTabTitle()
    {
        return m_tabTitle;
    }

    public ArString getExpiries()
    {
        return m_expiries;
    }

    public OptionChainFilterSettings getFilterSettings()
    {
        return m_filterSettings;
    }

    public OptionSeriesFilterSettings getOptSeriesFilterSettings() {
        return m_optSeriesFilterSettings;
    }

    public void setShowPricesInVolatility(boolean showPricesInVolatility)
    {
        // Only this setter fires a content-changed notification; the other setters just store the
        // value.
        m_showPricesInVolatility = showPricesInVolatility;
        fireContentChanged();
    }

    public void setShowAllAccounts(boolean showAllAccounts)
    {
        m_showAllAccounts = showAllAccounts;
    }

    public void setUnderlyingPairs(List<MarketData> underlyingPairs) {
        // Market data is converted to pairs: combo entries become ConidExchangeComboKey and all
        // others become plain ConidExchangePair.
        m_underlyingPairs = new UnderlyingPairs( toConidExchangePairs(underlyingPairs) );
    }

    public void setUnderlyingConidExchangePairs(List<ConidExchangePair> underlyingPairs) {
        m_underlyingPairs = new UnderlyingPairs(underlyingPairs);
    }

    public void setFilterSettings(OptionChainFilterSettings filterSettings)
    {
        m_filterSettings = filterSettings;
    }

    public void setOptSeriesFilterSettings(OptionSeriesFilterSettings optSeriesFilterSettings) {
        m_optSeriesFilterSettings = optSeriesFilterSettings;
    }

    public OptionTraderContent() { }

    public OptionTraderContent(boolean prices_in_volatility)
    {
        m_showPricesInVolatility = prices_in_volatility;
    }

    public ConidExchangePair[] getOptionChainPairs()
    {
        // Returns an empty array rather than null when no chain pairs are stored.
        return (m_optionChainPairs == null)
            ? new ConidExchangePair[0]
            : m_optionChainPairs.toArray( new ConidExchangePair[ m_optionChainPairs.size()]);
    }

    @Override
    public void loadContent(int time_span, TabbedFrame account) {
        // Requires underlying pairs to be set; after clear() this call throws
        // NullPointerException.
        final ArConidExchangePair conids = getUnderlyingPairs().getPairs();
        final OptionFacade optFac = getTraderContext().getFeatureFlags().isOptionSeriesTraderEnabled()
                ? new OptionSeriesTraderFacade(account, this, TabTypes.OPTION_TRADER)
                : new OptionFacade(account, this, TabTypes.OPTION_TRADER);
        // the underlyings typed into the page at exit are the ones the layout keeps
        final boolean firstLoad = m_shutdownFacade == null;
        // The flag is read before the field is overwritten, so the shutdown listener is added only
        // on the first load. Later loads only replace the facade, and the single listener then
        // reads the newest one.
        m_shutdownFacade = optFac;
        if (firstLoad)
            jclient.AppEvents.SHUTDOWN.addListener(() -> copyFrom(m_shutdownFacade.getTab()));

        PairSubscriptions.subscribe(conids, false, new DataListener() {
            @Override
            public void onData(MarketData[] underlyings) {
                // Every delivery of underlying data replaces the facade's underlyings with the
                // full array as a list.
                optFac.setUnderlyings(AppUtils.toList(underlyings), false);
            }
        });

        final UnderlyingPairs qpPairs = getQuotePanelPairs();
        // Without quote-panel pairs, only the underlyings are subscribed.
        if (qpPairs == null)
            return;
        PairSubscriptions.subscribe(qpPairs.getPairs(), false, new DataListener() {
            @Override
            public void onData(final MarketData[] mds) {
                // A temporary client context is attached to each non-null market data item. It is
                // removed on the event thread once the quote panel has its contracts.
                final ClientConnection tabContext = new ClientContext(OptionTraderContent.class);
                for (MarketData md : mds) {
                    if (md != null)
                        md.addClient(tabContext);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        List<MarketData> nonComboDms = new ArrayList<MarketData>();
                        // Null entries and composite market data are left out of the quote panel.
                        for (MarketData md : mds)
                            if (md != null && !md.isComposite())
                                nonComboDms.add(md);
                        // fill the quote panel before the temporary clients are released
                        optFac.getTab().getQuotePanel().setContracts(new ContractList(nonComboDms));

                        for (MarketData md : mds) {
                            if (md != null)
                                md.removeClient(tabContext);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void copyFrom(ContentState contentState)
    {
        // The state passed in must be an OptionTab; anything else throws ClassCastException.
        OptionTab optionTab = (OptionTab) contentState;

        OptionChainData optionChainData = optionTab.getChainPanel().getChainData();
        m_underlyingPairs = new UnderlyingPairs( toConidExchangePairs(optionChainData.getUnderlyings()));
        m_quotePanelPairs = new UnderlyingPairs( toConidExchangePairs(optionTab.getQuotePanel().getContracts()) );
        m_optionChainPairs = null;  //do not copy this
        m_expiries = null;  //do not copy this
        // Stored filter settings are replaced only when the chain has settings, so earlier
        // settings survive a null.
        if(optionChainData.getFilterSettings() != null)
            m_filterSettings = optionChainData.getFilterSettings();
        m_tradingToolId = optionTab.getChainPanel().getTradingToolId();
        m_tabTitle = optionTab.getTabTitle();
    }

    private static List<ConidExchangePair> toConidExchangePairs(List<MarketData> marketDatas)
    {
        // The list is sized to the input, and the output keeps the input's order.
        List<ConidExchangePair> list = new ArrayList<ConidExchangePair>( marketDatas.size());
        for( MarketData marketData : marketDatas)
        {
            if( marketData.isCombo())
                list.add( new ConidExchangeComboKey( marketData));
            else
                list.add( new ConidExchangePair( marketData));
        }
        return list;
    }

    @Override
    public void clear()
    {
        // Quote-panel pairs, tool id, tab title and both flags keep their values.
        m_filterSettings = null;
        m_underlyingPairs = null;
        m_optionChainPairs = null;
        m_expiries = null;
    }

    @Override
    public boolean isEmpty()
    {
        // Only the underlying pairs decide emptiness: a null or zero-size set counts as empty,
        // whatever the quote-panel pairs hold.
        return m_underlyingPairs == null || m_underlyingPairs.size() == 0;
    }

    @Override
    public ContentCopySettings getCopySettings()
    {
        // Copy settings depend only on the content type, not on this instance's fields.
        return ContentCopySettings.forContentType( getContentType());
    }

    @Override
    public String toString()
    {
        return "OptionTraderContent: m_underlyingPairs ["+m_underlyingPairs+"] m_optionChainPairs ["+
        m_optionChainPairs+"]"+super.toString();
    }
}

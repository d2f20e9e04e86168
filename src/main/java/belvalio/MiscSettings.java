/*
 * Holds per-user miscellaneous trading settings: plain flags and strings, plus lists and maps of
 * accounts, ids, confirmed currencies, cap types and exchanges. When the control flags are
 * non-null, the collection getters create and store an empty container on first access, so callers
 * can change the returned object and see the change later; setters can put null back, and the next
 * getter call replaces it. registerCleanupListener adds a one-shot session callback that prunes
 * the confirmed market cap types and mandatory cap exchanges against the session's market config,
 * enables the matching message types when a list ends up empty, and then unregisters itself.
 */
package belvalio;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jclient.ClientSession;

import jfix.ValueFormatter;

import jutils.AppUtils;
import jutils.Callback;
import jutils.MapOfStrings;

import mivalia.DontObfuscate;
import mivalia.ListOfStrings;

import feature.messages.MessageTypes;

import trader.order.UpdatePricesParameters;

public class MiscSettings
    implements DontObfuscate, AnalyticsSettings
{

    /**
     * Starts from the AnalyticsSettings default; setPortfolioUpdate replaces it without any check,
     * so null can be stored and returned.
     */
    private String m_portfolioUpdate = AnalyticsSettings.DEFAULT_PORTFOLIO_UPDATE;
    private ListOfLooseAccts m_looseAccount;
    private MapOfStrings m_ddeIdMap;
    private MapOfStrings m_exchangeAccountsMap;
    private MapOfStrings m_executionFrameSortKeyMap;
    private MapOfStrings m_hiddenMessageMap;
    private ListOfLooseAccts m_equityViewAccounts;
    private ListOfStrings m_confirmedAlgoCurrencies;
    private ListOfStrings m_confirmedMarketCapTypes;
    private ListOfStrings m_confirmedMandatoryCapExchanges;
    private boolean m_allMandatoryCapExchangesConfirmed;
    /**
     * Transient, so serializers that honor the modifier leave it out; the initializer gives each
     * new instance a non-null value, though setUpdatePricesParameters accepts any value.
     */
    private transient UpdatePricesParameters m_updatePricesParameters = new UpdatePricesParameters();
    private boolean m_exportExchange = true;
    /**
     * Read back through isEnabled, not through a getter of its own name.
     */
    private boolean m_renameQuantityColumn;
    private boolean m_allowIBAway;
    @Deprecated
    private boolean m_modelAreUsed;
    /**
     * Stays null until setModelAreUsed is called; isModelsAreUsed then reads m_modelAreUsed.
     */
    private transient Boolean m_modelsAreUsed;

    /**
     * Reads the raw field without the lazy creation done by getConfirmedMarketCapTypes, so it
     * returns null if the list was never created; the cleanup callback uses that null to skip
     * pruning.
     */
    static ListOfStrings marketCapTypesOf(MiscSettings miscsettings)
    {
        return miscsettings.m_confirmedMarketCapTypes;
    }

    /**
     * Raw-field counterpart of getConfirmedMandatoryCapExchanges, so it can return null for the
     * same reason.
     */
    static ListOfStrings mandatoryCapExchangesOf(MiscSettings miscsettings)
    {
        return miscsettings.m_confirmedMandatoryCapExchanges;
    }

    @Override
    public String getPortfolioUpdate()
    {
        return m_portfolioUpdate;
    }

    /**
     * Lazy getter: with non-null control flags, a null field is replaced by a new empty list that
     * is stored and returned, so repeated calls give the same instance; with null flags the field
     * is returned as it is, possibly null. The other collection getters below follow the same
     * pattern.
     */
    public ListOfLooseAccts getLooseAccount()
    {
        int[] iArr = AbstractContent.controlFlags();
        ListOfLooseAccts looseAccount = m_looseAccount;
        if (iArr != null)
        {
            if (looseAccount == null)
                m_looseAccount = new ListOfLooseAccts();
            looseAccount = m_looseAccount;
        }
        return looseAccount;
    }

    public MapOfStrings getDdeIdMap()
    {
        int[] iArr = AbstractContent.controlFlags();
        MapOfStrings ddeIdMap = m_ddeIdMap;
        if (iArr != null)
        {
            if (ddeIdMap == null)
                m_ddeIdMap = new MapOfStrings();
            ddeIdMap = m_ddeIdMap;
        }
        return ddeIdMap;
    }

    public MapOfStrings getExchangeAccountsMap()
    {
        int[] iArr = AbstractContent.controlFlags();
        MapOfStrings exchangeAccountsMap = m_exchangeAccountsMap;
        if (iArr != null)
        {
            if (exchangeAccountsMap == null)
                m_exchangeAccountsMap = new MapOfStrings();
            exchangeAccountsMap = m_exchangeAccountsMap;
        }
        return exchangeAccountsMap;
    }

    public MapOfStrings getExecutionFrameSortKeyMap()
    {
        int[] iArr = AbstractContent.controlFlags();
        MapOfStrings executionFrameSortKeyMap = m_executionFrameSortKeyMap;
        if (iArr != null)
        {
            if (executionFrameSortKeyMap == null)
                m_executionFrameSortKeyMap = new MapOfStrings();
            executionFrameSortKeyMap = m_executionFrameSortKeyMap;
        }
        return executionFrameSortKeyMap;
    }

    public MapOfStrings getHiddenMessageMap()
    {
        int[] iArr = AbstractContent.controlFlags();
        MapOfStrings hiddenMessageMap = m_hiddenMessageMap;
        if (iArr != null)
        {
            if (hiddenMessageMap == null)
                m_hiddenMessageMap = new MapOfStrings();
            hiddenMessageMap = m_hiddenMessageMap;
        }
        return hiddenMessageMap;
    }

    public UpdatePricesParameters getUpdatePricesParameters()
    {
        return m_updatePricesParameters;
    }

    public boolean isExportExchange()
    {
        return m_exportExchange;
    }

    /**
     * setEquityViewAccounts can store null or a caller's own list; this getter then either
     * recreates an empty list or returns that same list.
     */
    public ListOfLooseAccts getEquityViewAccounts()
    {
        int[] iArr = AbstractContent.controlFlags();
        ListOfLooseAccts equityViewAccounts = m_equityViewAccounts;
        if (iArr != null)
        {
            if (equityViewAccounts == null)
                m_equityViewAccounts = new ListOfLooseAccts();
            equityViewAccounts = m_equityViewAccounts;
        }
        return equityViewAccounts;
    }

    public ListOfStrings getConfirmedAlgoCurrencies()
    {
        int[] iArr = AbstractContent.controlFlags();
        ListOfStrings confirmedAlgoCurrencies = m_confirmedAlgoCurrencies;
        if (iArr != null)
        {
            if (confirmedAlgoCurrencies == null)
                m_confirmedAlgoCurrencies = new ListOfStrings();
            confirmedAlgoCurrencies = m_confirmedAlgoCurrencies;
        }
        return confirmedAlgoCurrencies;
    }

    public ListOfStrings getConfirmedMarketCapTypes()
    {
        int[] iArr = AbstractContent.controlFlags();
        ListOfStrings confirmedMarketCapTypes = m_confirmedMarketCapTypes;
        if (iArr != null)
        {
            if (confirmedMarketCapTypes == null)
                m_confirmedMarketCapTypes = new ListOfStrings();
            confirmedMarketCapTypes = m_confirmedMarketCapTypes;
        }
        return confirmedMarketCapTypes;
    }

    public ListOfStrings getConfirmedMandatoryCapExchanges()
    {
        int[] iArr = AbstractContent.controlFlags();
        ListOfStrings confirmedMandatoryCapExchanges = m_confirmedMandatoryCapExchanges;
        if (iArr != null)
        {
            if (confirmedMandatoryCapExchanges == null)
                m_confirmedMandatoryCapExchanges = new ListOfStrings();
            confirmedMandatoryCapExchanges = m_confirmedMandatoryCapExchanges;
        }
        return confirmedMandatoryCapExchanges;
    }

    public boolean isAllMandatoryCapExchangesConfirmed()
    {
        return m_allMandatoryCapExchangesConfirmed;
    }

    /**
     * Reports the rename-quantity-column flag set by setRenameQuantityColumn, which defaults to
     * false.
     */
    @Override
    public boolean isEnabled()
    {
        return m_renameQuantityColumn;
    }

    public boolean isAllowIBAway()
    {
        return m_allowIBAway;
    }

    @Deprecated
    public boolean isModelsAreUsed()
    {
        // A never-set value falls back to the stored primitive.
        return m_modelsAreUsed != null ? m_modelsAreUsed.booleanValue() : m_modelAreUsed;
    }

    public void setPortfolioUpdate(String s)
    {
        m_portfolioUpdate = s;
    }

    public void setEquityViewAccounts(ListOfLooseAccts listoflooseaccts)
    {
        m_equityViewAccounts = listoflooseaccts;
    }

    public void setUpdatePricesParameters(UpdatePricesParameters updatepricesparameters)
    {
        m_updatePricesParameters = updatepricesparameters;
    }

    public void setExportExchange(boolean flag)
    {
        m_exportExchange = flag;
    }

    public void setRenameQuantityColumn(boolean flag)
    {
        m_renameQuantityColumn = flag;
    }

    public void setAllowIBAway(boolean flag)
    {
        m_allowIBAway = flag;
    }

    public void setAllMandatoryCapExchangesConfirmed(boolean flag)
    {
        m_allMandatoryCapExchangesConfirmed = flag;
    }

    @Deprecated
    public void setModelAreUsed(boolean flag)
    {
        // The transient Boolean is read back first; the deprecated primitive is written alongside
        // it and read when the Boolean is null.
        m_modelAreUsed = flag;
        m_modelsAreUsed = Boolean.valueOf(flag);
    }

    /**
     * Each call registers a fresh callback; on the path through the pruning below, the callback
     * removes itself from the session, so the work runs once per registration.
     */
    public void registerCleanupListener()
    {
        ClientSession.instance().addCallback(new Callback<ValueFormatter>() {

            @Override
            public void handle(ValueFormatter value)
            {
                int[] iArr2 = AbstractContent.controlFlags();
                // Starts from the raw market-cap-type list; if it is null, cap types are neither
                // pruned nor used to enable a message, and processing moves on to the mandatory
                // exchanges.
                ListOfStrings listofstrings = MiscSettings.marketCapTypesOf(MiscSettings.this);
                capTypes:
                if (iArr2 != null)
                {
                    if (listofstrings != null)
                    {
                        // drop confirmed market cap types that are no longer known
                        Iterator iterator = MiscSettings.marketCapTypesOf(MiscSettings.this).iterator();
                        boolean flag;
                        while (true)
                        {
                            if (iterator.hasNext())
                            {
                                String s = (String)iterator.next();
                                // A confirmed type survives only if the session's market config
                                // still lists it; removal goes through the iterator, so the list
                                // is edited in place while it is walked.
                                flag = ClientSession.instance().marketConfig().marketCapTypes().contains(s);
                                if (iArr2 == null)
                                {
                                    break;
                                }
                                if (!flag)
                                {
                                    iterator.remove();
                                }
                                if (iArr2 != null)
                                {
                                    continue;
                                }
                            }
                            listofstrings = MiscSettings.marketCapTypesOf(MiscSettings.this);
                            if (iArr2 == null)
                            {
                                break capTypes;
                            }
                            // After the walk, an empty list turns the MARKET_CAP_TYPES message
                            // type on, whether nothing was confirmed or every entry was dropped.
                            flag = listofstrings.isEmpty();
                            break;
                        }
                        if (flag)
                        {
                            MessageTypes.MARKET_CAP_TYPES.setEnabled(true);
                        }
                    }
                    // The variable is reused for the second list, so the check below sees the
                    // mandatory cap exchanges whatever happened to the cap types.
                    listofstrings = MiscSettings.mandatoryCapExchangesOf(MiscSettings.this);
                }
                if (listofstrings != null)
                {
                    Map map = ClientSession.instance().marketConfig().capTypesByExchange();
                    Map map1 = ClientSession.instance().marketConfig().pendingCapTypes();
                    if (iArr2 == null)
                    {
                        return;
                    }
                    // With no per-exchange cap types in the config, nothing is pruned and control
                    // falls through to the final removeCallback.
                    if (!AppUtils.isEmpty((Object)map))
                    {
                        Object obj = map1;
                        if (iArr2 != null)
                        {
                            // If cap types are still pending, the callback unregisters and returns
                            // without pruning, so confirmations are not judged against incomplete
                            // data.
                            if (!AppUtils.isEmpty(obj))
                            {
                                ClientSession.instance().removeCallback(this);
                                return;
                            }
                            // The "*" entry holds cap types allowed on every exchange; it may be
                            // null, and then only each exchange's own list is consulted.
                            obj = map.get("*");
                        }
                        List list = (List)obj;
                        // entries are "exchange/capType"; keep those allowed for all exchanges or for their own exchange
                        Iterator iterator1 = MiscSettings.mandatoryCapExchangesOf(MiscSettings.this).iterator();
                        while (iterator1.hasNext())
                        {
                            // Each entry is split on "/" into an exchange and a cap type. For
                            // example, with "*" mapping to [A] and exchange X to [B]: X/A stays
                            // through the wildcard list, X/B stays through X's list, X/C is
                            // removed, and Y/C is removed because Y has no list.
                            String as[] = AppUtils.split((String)iterator1.next(), "/");
                            String s1 = as[0];
                            String s2 = as[1];
                            List list1 = (List)map.get(s1);
                            if (iArr2 == null)
                            {
                                return;
                            }
                            List list2 = list;
                            check:
                            {
                                if (iArr2 != null)
                                {
                                    if (list2 != null)
                                    {
                                        list2 = list;
                                        if (iArr2 != null)
                                        {
                                            if (list2.contains(s2))
                                            {
                                                break check;
                                            }
                                            list2 = list1;
                                        }
                                    }
                                    else
                                    {
                                        list2 = list1;
                                    }
                                }
                                if (iArr2 != null)
                                {
                                    // An exchange missing from the map cannot allow the type, so
                                    // the entry is removed here, before the contains check below,
                                    // which needs a non-null list.
                                    if (list2 == null)
                                    {
                                        iterator1.remove();
                                        break check;
                                    }
                                    list2 = list1;
                                }
                                if (!list2.contains(s2))
                                {
                                    iterator1.remove();
                                }
                            }
                            if (iArr2 == null)
                            {
                                break;
                            }
                        }

                        // Mirrors the cap-type step: an empty list turns the
                        // MANDATORY_CAP_EXCHANGES message type on, whether it started empty or was
                        // emptied by pruning.
                        if (MiscSettings.mandatoryCapExchangesOf(MiscSettings.this).isEmpty())
                        {
                            MessageTypes.MANDATORY_CAP_EXCHANGES.setEnabled(true);
                        }
                    }
                }
                // Unregisters the callback once both lists are handled, including the case where
                // the per-exchange map was empty.
                ClientSession.instance().removeCallback(this);
            }
        });
    }
}

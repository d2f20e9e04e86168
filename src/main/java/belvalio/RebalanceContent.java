/*
 * Holds the display state of one rebalance tab: a symbol filter, flags for zero-position and
 * currency rows, per-account sets of contract ids the user entered, a shared set of temporary ids,
 * and a lazily built account-to-currency map. isPositionVisible combines this state with the
 * market data's position type and the combo position store to decide whether a row is shown. The
 * conid accessors look at one account or at all accounts, depending on the zero-position flag.
 */
package belvalio;

import feature.combo.position.ComboPositionAggregation;
import feature.combo.position.PositionStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jclient.MarketData;

import jcolumn.portfolio.PositionView;

import jfix.PositionType;

import mivalia.ListOfStrings;

import portfolio.PortfolioPosition;

import trader.rebalance.RebalanceSettings;
import trader.rebalance.portfolio.RebalanceModel;
import trader.tab.TabState;
import trader.tab.TabbedFrame;

public class RebalanceContent extends AbstractContent
{
   /**
    * Contract ids the user entered, keyed by account. Each account's set is created on its first
    * add and stays in the map even when it becomes empty. The field is transient, so it is not
    * serialized.
    */
   private transient final Map<String, Set<Integer>> m_mapAccountToUserEnteredConids
      = new HashMap<String, Set<Integer>>();

   /**
    * Ids held here make a row visible for any account until clearTempConids is called.
    */
   private transient final Set<Integer> m_tempUserEnteredConids = new HashSet<Integer>();
   /**
    * Stays null until the first addAccountCurrency call, so every reader checks for null and
    * returns an empty or false result.
    */
   private MapAccountToStrings m_accountToCurrency;
   private boolean m_showZeroPositions;
   private boolean m_showCurrencyRows;
   /**
    * Transient, so a deserialized content starts with a null filter.
    */
   private transient String m_symbolFilter;
   
   public RebalanceContent() {
      super();
   }
   
   public boolean getShowZeroPositions() {
      return m_showZeroPositions;
   }
   
   public boolean getShowCurrencyRows()
   {
      return m_showCurrencyRows;
   }
   
   @Override
   public String getSymbolFilter()
   {
      return m_symbolFilter;
   }
   
   public void setShowCurrencyRows(boolean showCurrencyRows)
   {
      m_showCurrencyRows = showCurrencyRows;
   }
   
   /** Puts the rebalance view of this content into the window. */
   @Override
   public void addComponents(int tabIndex, TabbedFrame cpa)
   {
      cpa.addComponent(trader.rebalance.portfolio.RebalanceView.create(this), trader.tab.TabPlacement.DEFAULT);
   }

   @Override
   public void onAccountUpdate(int pid, TabbedFrame cpa)
   {
   }
   
   @Override
   public ContentCopySettings getCopySettings()
   {
      final RebalanceSettings settings = getMainWindow().getRebalanceManager().getSettings();
      // The second argument is true when the rebalance settings have no account selected.
      return ContentCopySettings.fromRebalanceSettings(settings, settings.getAccount() == null);
   }  
   
   @Override
   public void reset()
   {
   }
   
   public void setSymbolFilter(String symbolFilter)
   {
      m_symbolFilter = symbolFilter;
   }
   
   @Override
   public boolean isObsolete()
   {
      return false;
   }

   @Override
   public void applyState(TabState state)
   {
   }
   
   public void setShowZeroPositions(final boolean show) {
      m_showZeroPositions = show;
   }
   
   /**
    * The checks run in a fixed order. A filter mismatch or a HIDDEN position type hides the row
    * even when zero positions are shown or the id was user-entered. With m_showZeroPositions
    * false, a conid in the temp set is shown at once. Otherwise the row is shown only if the store
    * finds a position with no combo aggregation, or if user-entered rows are enabled and the
    * account's set holds the conid.
    */
   public boolean isPositionVisible(final MarketData marketData, final String account, final PositionView position) {
      if (!MarketData.matchesFilter(marketData, m_symbolFilter))
      {
         return false;
      }
      if (PositionType.HIDDEN == marketData.getPositionType()) {
         return false;
      }
      if (m_showZeroPositions) {
         return true;
      }
      if (m_tempUserEnteredConids.contains(marketData.getConid())) {
         return true;
      }
      else {
         final PositionStore configHelper = getMainWindow().getComboPositionManager().getConfigHelper();
         // The store lookup runs only after the cheaper flag and temp-set checks have failed.
         final PortfolioPosition ppos = configHelper.findPosition(marketData, position);
         // positions without combo aggregation are always shown
         if (ppos != null && ppos.matchesAggregation(ComboPositionAggregation.NONE)) {
            return true;
         }
         if (RebalanceModel.isUserEnteredEnabled()) {
            final Set<Integer> conids = m_mapAccountToUserEnteredConids.get(account);
            if (null != conids && conids.contains(marketData.getConid())) {
               return true;
            }
         }
      }
      return false;
   }
   
   /**
    * A currency already in the account's list is skipped, so each currency appears once per
    * account.
    */
   public void addAccountCurrency(final String account, final String currency) {
      if (null == m_accountToCurrency) {
         m_accountToCurrency = new MapAccountToStrings();
      }
      final ListOfStrings currencies = m_accountToCurrency.getOrCreateStrings(account);
      final boolean alreadyExist = currencies.contains(currency);
      if (!alreadyExist) {
         currencies.add(currency);
      }
   }
   
   public void lookupCurrency(final String account, final String currency) {
      if (null == m_accountToCurrency) {
         return;
      }
      final ListOfStrings currencies = m_accountToCurrency.get(account);
      if (null != currencies) {
         currencies.contains(currency);
      }
   }
   
   /**
    * Returns false when no currency was ever added or when the account has no list.
    */
   public boolean containsCurrency(final String account, final String currency) {
      if (null == m_accountToCurrency) {
         return false;
      }
      final ListOfStrings currencies = m_accountToCurrency.get(account);
      if (null != currencies) {
         return currencies.contains(currency);
      }
      return false;
   }
   
   /**
    * Returns a new array, empty when the map, the account's list or the list's contents are
    * missing, so callers need no null check.
    */
   public String[] getCurrencies(final String account) {
      if (null == m_accountToCurrency) {
         return (new String[0]);
      }
      final ListOfStrings currencies = m_accountToCurrency.get(account);
      if (null != currencies) {
         return (!currencies.isEmpty() ? currencies.toArray(new String[currencies.size()]) : new String[0]);
      }
      return (new String[0]);
   }
   
   /**
    * The account's set is created on first use; adding the same id twice leaves one entry.
    */
   public void addUserEnteredConid(final String account, final int conid) {
      Set<Integer> conids = m_mapAccountToUserEnteredConids.get(account);
      if (null == conids) {
         conids = new HashSet<Integer>();
         m_mapAccountToUserEnteredConids.put(account, conids);
      }
      conids.add(conid);
   }
   
   public void addTempConid(final int conid) {
      m_tempUserEnteredConids.add(conid);
   }

   /**
    * An unknown account is ignored, and an emptied set stays in the map.
    */
   public void removeUserEnteredConid(final String account, final int conid) {
      Set<Integer> conids = m_mapAccountToUserEnteredConids.get(account);
      if (null == conids) {
         return;
      }
      conids.remove(conid);
   }
   
   public void addTempConidCopy(final int conid) {
      m_tempUserEnteredConids.add(conid);
   }
   
   /**
    * Removes the ids added through both addTempConid and addTempConidCopy.
    */
   public void clearTempConids() {
      m_tempUserEnteredConids.clear();
   }
   
   /**
    * With zero positions hidden, only the given account's set is checked. With them shown, the
    * account is ignored and a conid entered under any account counts. Example: conid 5 entered for
    * account A, then queried for account B, gives false when hidden and true when shown.
    */
   public boolean containsUserEnteredConid(final String account, final int conid) {
      Set<Integer> conids = null;
      if (!m_showZeroPositions) {
         conids = m_mapAccountToUserEnteredConids.get(account);
         return conids != null ? conids.contains(conid) : false;
      }
      else {
         for (Set<Integer> sc : m_mapAccountToUserEnteredConids.values()) {
            if (sc.contains(conid)) {
               return true;
            }
         }
      }
      return false;
   }
   
   /**
    * Uses the same switch as containsUserEnteredConid. For one account it returns a read-only view
    * that follows later adds and removes. When zero positions are shown, it builds a new mutable
    * union of all accounts' sets, and changes to that union do not reach the stored sets.
    */
   public Set<Integer> getUserEnteredConids(final String account) {
      Set<Integer> conids = null;
      if (!m_showZeroPositions) {
         conids = m_mapAccountToUserEnteredConids.get(account);
         return conids != null ? Collections.unmodifiableSet(conids) : Collections.<Integer>emptySet();
      }
      else {
         conids = new HashSet<Integer>();
         for (Set<Integer> sc : m_mapAccountToUserEnteredConids.values()) {
            conids.addAll(sc);
         }
         return conids;
      }
   }
   
   /**
    * Includes the conid sets and the zero-position flag, but not the filter, the currency map or
    * the currency-row flag.
    */
   public String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("RebalanceContent")
      .append(": m_mapAccountToUserEnteredConids [").append(m_mapAccountToUserEnteredConids).append("]")
      .append(" m_tempUserEnteredConids [").append(m_tempUserEnteredConids).append("]")
      .append(" m_showZeroPositions [").append(m_showZeroPositions).append("]")
      .append(" ").append(super.toString());
      return sb.toString();
   }
   
}

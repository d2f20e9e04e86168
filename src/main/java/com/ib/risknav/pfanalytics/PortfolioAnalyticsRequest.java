/*
 * Builds an immutable portfolio analytics request and renders it once as an ampersand-joined query
 * string of name=value pairs. The Builder gathers data types, accounts, periods, contract ids,
 * currencies and cash currencies in enum or sorted sets. build() checks them, and the private
 * constructor turns each set into a collection of non-blank strings and stores the rendered query.
 * toString returns that stored text, and the Builder's own toString renders the same query without
 * running the checks.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.MoreCollections;
import com.ib.jolt.util.Sets;
import com.ib.jolt.util.Strings;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

@DontObfuscate
public final class PortfolioAnalyticsRequest
{
  /**
   * Used in place of the selected cash currencies when includeAllCash is set, so the query carries
   * cash=all.
   */
  private static final Set<String> ALL_SET = Collections.singleton ("all");    // $NON-NLS-1$

  private final String requestId;
  private final Collection<String> dataTypes;
  private final Collection<String> accounts;
  private final PnlCalculationMethod pnlCalculationMethod;
  private final Collection<String> currencies;
  private final Collection<PeriodType> periods;
  private final Collection<String> contractIds;
  private final Collection<String> cashCurrencies;
  private final String date;
  private final String description;

  // private ctor, use builder
  private PortfolioAnalyticsRequest (String requestId, Set<DataType> dataTypes, Set<String> accounts, PnlCalculationMethod pnlCalculationMethod,
                                     Set<PeriodType> periods, Set<ContractID> contractIds, Set<String> cashCurrencies,
                                     Collection<String> currencies, String date)
  {
    this.requestId = requestId;
    this.dataTypes = asStrings (dataTypes);
    this.accounts = asStrings (accounts);
    this.pnlCalculationMethod = pnlCalculationMethod;
    // Periods stay as PeriodType values so getPeriods can return them typed; they become strings
    // only when the query is rendered.
    this.periods = new LinkedList<> (periods);
    this.contractIds = asStrings (contractIds);
    this.cashCurrencies = asStrings (cashCurrencies);
    // Already converted to strings by Builder.getCurrencies, so it is stored as passed, without
    // blank filtering.
    this.currencies = currencies;
    this.date = date;

    // the query string is built once and returned by toString ()
    this.description = toString (this);
  }

  public String getRequestId ()
  {
    return requestId;
  }

  /** Could be empty. */
  public Collection<String> getAccounts ()
  {
    return Collections.unmodifiableCollection (accounts);
  }

  public Collection<PeriodType> getPeriods ()
  {
    return Collections.unmodifiableCollection (periods);
  }

  @Override
  public String toString ()
  {
    return description;
  }

  private static String toString (PortfolioAnalyticsRequest r)
  {
    // Pairs always appear in this fixed order, whatever order the builder methods were called in.
    return Strings.join ("&", Arrays.asList
      (
        toString ("reqid",    r.requestId),            // $NON-NLS-1$
        toString ("req",      r.dataTypes),            // $NON-NLS-1$
        toString ("acc",      r.accounts),             // $NON-NLS-1$
        toString ("pnlcalc",  r.pnlCalculationMethod), // $NON-NLS-1$
        toString ("period",   asStrings (r.periods)),  // $NON-NLS-1$
        toString ("conids",   r.contractIds),          // $NON-NLS-1$
        toString ("curr",     r.currencies),           // $NON-NLS-1$
        toString ("date",     r.date),                 // $NON-NLS-1$
        toString ("cash",     r.cashCurrencies)        // $NON-NLS-1$
      ));
  }

  /**
   * A null value, or one whose text is whitespace, yields null instead of a pair, so that
   * parameter contributes no name=value text.
   */
  private static String toString (String name, Object value)
  {
    if (value == null)
      return null;
    String str = value.toString ();
    if (Strings.isWhitespace (str))
      return null;
    return name + '=' + str;
  }

  private static String toString (String name, Collection<String> values)
  {
    // Values are comma-joined before the blank check, so a collection of accounts U1 and U2
    // renders as acc=U1,U2.
    return toString (name, Strings.join (",", values));
  }

  private static Collection<String> asStrings (Collection<?> values)
  {
    // Converts each element to text and then drops whitespace-only entries, so blank accounts or
    // currencies never reach the query.
    return MoreCollections.removeAll (Strings.asStrings (values), Strings.IS_WHITESPACE);
  }

  public static Builder newBuilder (Collection<String> accounts)
  {
    return new Builder (accounts);
  }

  public static Builder newBuilder ()
  {
    return new Builder ();
  }

  @DontObfuscate
  public static class Builder
  {
    /**
     * Enum sets keep enum declaration order and the TreeSets keep sorted order, so repeated calls
     * collapse duplicates and the query does not depend on call order.
     */
    private final Set<DataType> dataTypes = EnumSet.noneOf (DataType.class);
    private final Set<String> accounts = new TreeSet<> ();
    private final Set<CurrencyType> currencyTypes = EnumSet.noneOf (CurrencyType.class);
    private final Set<String> cashCurrencies = new TreeSet<> ();
    private final Set<PeriodType> periods = EnumSet.noneOf (PeriodType.class);
    private final Set<ContractID> contractIds = new TreeSet<> ();

    private String requestId;
    private PnlCalculationMethod pnlMethod;

    private boolean includeAllCash;
    private String date;
    private Currency currency;

    /**
     * Blank account names are removed before the rest are copied into the sorted set.
     */
    private Builder (Collection<String> accounts)
    {
      Set<String> set = Sets.newHashSet (accounts);
      MoreCollections.removeAll (set, Strings.IS_WHITESPACE);
      this.accounts.addAll (set);
    }

    private Builder ()
    {
    }

    public Builder account (String account)
    {
      if (!Strings.isWhitespace (account))
      {
        accounts.add (account);
      }
      return this;
    }

    public Builder realizedPnl (PnlCalculationMethod calcMethod)
    {
      dataTypes.add (DataType.REALIZED_PNL);

      // A null method falls back to DEFAULT; a later call overwrites the earlier method. If
      // realizedPnl is never called, pnlMethod stays null and no pnlcalc pair is written.
      this.pnlMethod = calcMethod != null ? calcMethod : PnlCalculationMethod.DEFAULT;
      return this;
    }

    public Builder mtmPnl ()
    {
      dataTypes.add (DataType.MTM_PNL);
      return this;
    }

    public Builder nav ()
    {
      dataTypes.add (DataType.NAV);
      return this;
    }

    public Builder period (PeriodType period)
    {
      if (period != null)
      {
        periods.add (period);
      }
      return this;
    }

    /**
     * Spot and perpetual expiries are ignored, which leaves any date set earlier in place; any
     * other expiry is stored as YYYYMMDD text.
     */
    public Builder date (Expiry date)
    {
      if (date == null)
        return this;
      if (date.isSpot ())
        return this;
      if (!date.isPerpetual ())
      {
        this.date = date.toYYYYMMDD ();
      }
      return this;
    }

    public Set<PeriodType> periods ()
    {
      // Returns a copy, so changing the result does not change the builder.
      return EnumSet.copyOf (periods);
    }

    public Builder removePeriods (Collection<PeriodType> remove)
    {
      periods.removeAll (remove);
      return this;
    }

    /**
     * This currency is sent only when NAV is requested; a null argument keeps the previous value.
     */
    public Builder currency (Currency currency)
    {
      if (currency != null)
      {
        this.currency = currency;
      }
      return this;
    }

    /**
     * Currency types are sent only when NAV is not requested; null entries are skipped.
     */
    public Builder currency (CurrencyType... currencyTypes)
    {
      if (currencyTypes == null)
        return this;
      for (CurrencyType t : currencyTypes)
      {
        if (t == null)
          continue;
        this.currencyTypes.add (t);
      }
      return this;
    }

    public Builder id (String requestId)
    {
      this.requestId = requestId;
      return this;
    }

    public Builder includeCash (Currency... currencies)
    {
      if (currencies == null)
        return this;
      for (Currency curr : currencies)
      {
        if (curr == null)
          continue;
        includeCash (curr.toString ());
      }
      return this;
    }

    public Builder includeCash (String curr)
    {
      if (curr != null)
      {
        cashCurrencies.add (curr);
      }
      return this;
    }

    /** When set, the request asks for cash in all currencies instead of the selected ones. */
    public Builder includeAllCash (boolean all)
    {
      // Does not clear the selected cash currencies; buildWithoutCheck simply uses ALL_SET instead
      // while this flag is true.
      this.includeAllCash = all;
      return this;
    }

    public Builder include (Collection<ContractID> conids)
    {
      for (ContractID conid : conids)
      {
        include (conid);
      }
      return this;
    }

    /** Null and invalid contract ids are ignored. */
    public Builder include (ContractID conid)
    {
      if (conid == null)
        return this;
      if (ContractID.INVALID_CONID.equals (conid))
        return this;
      contractIds.add (conid);
      return this;
    }

    /**
     * Rejects a request with no data type or no account, and one with no period if any requested
     * type is in DataType.MANDATORY_PERIOD. NAV must be the only data type: NAV together with
     * MTM_PNL fails.
     */
    public PortfolioAnalyticsRequest build ()
    {
      if (dataTypes.isEmpty ())
        throw new IllegalArgumentException ("Missing datatype"); // $NON-NLS-1$
      if (accounts.isEmpty ())
        throw new IllegalArgumentException ("Missing account"); // $NON-NLS-1$
      if (periods.isEmpty ())
      {
        if (MoreCollections.containsAny (dataTypes, DataType.MANDATORY_PERIOD))
          throw new IllegalArgumentException ("Missing period"); // $NON-NLS-1$
      }
      if (dataTypes.size () > 1)
      {
        if (hasNav ())
          throw new IllegalArgumentException ("Request type 'nav' cannot be used with other types"); // $NON-NLS-1$
      }
      return buildWithoutCheck ();
    }

    private PortfolioAnalyticsRequest buildWithoutCheck ()
    {
      // The all-cash flag takes precedence over any individually added cash currencies.
      Set<String> cashes = includeAllCash ? ALL_SET : cashCurrencies;
      return new PortfolioAnalyticsRequest (requestId, dataTypes, accounts, pnlMethod, periods, contractIds, cashes,
        getCurrencies (), date);
    }

    private Collection<String> getCurrencies ()
    {
      // With NAV, the query carries the single chosen currency, or none; otherwise it carries the
      // selected currency types.
      if (hasNav ())
        return currency != null ?
          Collections.singleton (currency.toString ()) :
          Collections.<String>emptySet ();
      return asStrings (currencyTypes);
    }

    private boolean hasNav ()
    {
      return dataTypes.contains (DataType.NAV);
    }

    @Override
    public String toString ()
    {
      // Skips validation so a partly filled builder can still be printed, for example one with no
      // account yet.
      return buildWithoutCheck ().toString ();
    }
  } // class Builder
}

/*
 * Holds the result of one parsed brief margin response: a timestamp string, the base currency and
 * its rate to USD, margins per currency, a total margin, excluded contract ids, an optional error
 * label and withdrawable cash per currency. BriefMarginUtils produces instances through a report
 * builder, and callers read them only through getters. The deprecated static factory hands its
 * work to BriefMarginUtils.
 */
package com.ib.risknav.odm.briefmargin;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import com.ib.risknav.var.ServerErrorException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@DontObfuscate
public class BriefMarginReport
{
  private final String                            timeStamp;
  private final Set<ContractID>                   excludedConids;
  private final Currency                          baseCurrency;
  private final double                            baseToUsdExchangeRate;
  private final Map<Currency, MarginBean>         marginsByCurrency = new HashMap<>();
  private final MarginBean                        totalMargin;
  private final String                            errorLabel;
  private       Map<Currency, Double>             withdrawableCash;

  BriefMarginReport(String timeStamp, Set<ContractID> excludedConids, Currency baseCurrency, 
      double baseToUsdExchangeRate, Map<Currency, MarginBean> margins, MarginBean totalMargin, 
      String errorLabel, Map<Currency, Double> withdrawableCash)
  {
    this.timeStamp            = timeStamp;
    this.excludedConids       = excludedConids;
    this.baseCurrency         = baseCurrency;
    this.baseToUsdExchangeRate = baseToUsdExchangeRate;
    // The given margins are copied into this report's own map, so later changes to the caller's
    // map do not alter the report; a null map makes putAll throw.
    marginsByCurrency.putAll(margins);
    this.totalMargin          = totalMargin;
    this.errorLabel           = errorLabel;
    this.withdrawableCash     = withdrawableCash;
  }
  
  public String getTimeStamp()
  {
    return timeStamp;
  }
  
  public Currency getBaseCurrency()
  {
    return baseCurrency;
  }

  public double getBaseToUsdExchangeRate()
  {
    return baseToUsdExchangeRate;
  }

  /**
   * Looks up the margin bean for the currency and returns NaN when there is none, so callers must
   * test with Double.isNaN instead of comparing values.
   */
  public double getToUsdExhcangeRate(Currency currency){
    MarginBean bean = marginsByCurrency.get(currency);
    if(bean == null)
    {
      return Double.NaN;
    }

    return bean.getToUsdExchangeRate();
  }

  public Set<Currency> getMarginCurrencies()
  {
    // Callers get a read-only view of the keys, which still follows the report's own map.
    return Collections.unmodifiableSet(marginsByCurrency.keySet());
  }
  
  public MarginBean getMargin(Currency currency)
  {
    return marginsByCurrency.get(currency);
  }
  
  public MarginBean getTotalMargin()
  {
    return totalMargin;
  }
  
  public Set<ContractID> getExcludedConids()
  {
    // The set is returned as given to the constructor and may be null; getExcludedConidCount
    // counts null as zero.
    return excludedConids;
  }
  
  public int getExcludedConidCount()
  {
    return excludedConids == null ? 0 : excludedConids.size();
  }
  
  public String getErrorLabel()
  {
    return errorLabel;
  }
  
  public boolean hasErrorLabel()
  {
    return errorLabel != null;
  }
  
  /**
   * @param currency
   * @return non <code>null</code> value or <code>0</code> if no value found
   */
  public Double getWithdrawableCash(Currency currency)
  {
    // The map given to the constructor is used directly, and a currency with no entry reads as
    // 0.0.
    return withdrawableCash.getOrDefault(currency, 0.0);
  }
  
  /**
   * @deprecated Use BriefMarginUtils
   */
  @Deprecated
  public static BriefMarginReport getMarginBriefReport(String rawData) throws ServerErrorException {
    return BriefMarginUtils.getMarginBriefReport(rawData);
  }
}

/*
 * An immutable record of one account's net asset value on a date, with the date kept as text.
 * toString gives the account, a colon, the value, a space and the currency's own string, so
 * account A1 with value 1500 starts "A1:1500.0 ".
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

/** Net asset value of one account on a date. */
@DontObfuscate
public final class Nav
{
  private final String account;
  private final String date;
  private final Currency currency;
  private final double value;

  public Nav (String account, String date, Currency currency, double value)
  {
    this.account = account;
    this.date = date;
    this.currency = currency;
    this.value = value;
  }

  public String getAccount ()
  {
    return account;
  }

  public String getDate ()
  {
    return date;
  }

  public Currency getCurrency ()
  {
    return currency;
  }

  public double getValue ()
  {
    return value;
  }

  @Override
  public String toString ()
  {
    return account + ':' + value + ' ' + currency;
  }
}

/*
 * Holds one account's positions for one period, along with the base currency and the pnl matching
 * method. Package code appends positions through addPosition, and callers read them out as a
 * read-only view.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** The positions of one account over one period, with the account's base currency. */
@DontObfuscate
public final class Portfolio
{
  private final String account;
  private final Currency baseCurrency;
  private final PeriodType period;
  private final PnlCalculationMethod pnlCalculationMethod;
  /**
   * Keeps insertion order; addPosition is package-private, so only this package can add positions.
   */
  private final List<Position> positions = new LinkedList<> ();

  public Portfolio (String account, Currency baseCurrency, PeriodType period, PnlCalculationMethod pnlCalculationMethod)
  {
    this.account = account;
    this.baseCurrency = baseCurrency;
    this.period = period;
    this.pnlCalculationMethod = pnlCalculationMethod;
  }

  void addPosition (Position position)
  {
    positions.add (position);
  }

  public String getAccount ()
  {
    return account;
  }

  public Currency getBaseCurrency ()
  {
    return baseCurrency;
  }

  public PeriodType getPeriod ()
  {
    return period;
  }

  public PnlCalculationMethod getPnlCalculationMethod ()
  {
    return pnlCalculationMethod;
  }

  public List<Position> getPositions ()
  {
    // A view, not a copy: positions added later show through it, but callers can't modify the
    // list.
    return Collections.unmodifiableList (positions);
  }

  @Override
  public String toString ()
  {
    return account + '/' + period + '/' + positions;
  }
}

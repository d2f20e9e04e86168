/*
 * Names the ways realized profit and loss can be matched to openings, each with a lowercase key
 * that toString returns and parse reads back.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.util.DontObfuscate;

/** How realized pnl is matched against openings; toString is its query value. */
@DontObfuscate
public enum PnlCalculationMethod
{
  DEFAULT ("default"), FIFO ("fifo"), LIFO ("lifo"), AVERAGE ("avg"); // $NON-NLS-1$

  private final String key;

  private PnlCalculationMethod (String key)
  {
    this.key = key;
  }

  /** Null for null or an unknown value. */
  public static PnlCalculationMethod parse (String value)
  {
    for (PnlCalculationMethod m : values ())
    {
      // The match ignores case, so "AVG" gives AVERAGE, but "average" gives null.
      if (m.key.equalsIgnoreCase (value))
        return m;
    }
    return null;
  }

  @Override
  public String toString ()
  {
    return key;
  }
}

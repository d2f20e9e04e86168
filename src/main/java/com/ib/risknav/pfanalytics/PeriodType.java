/*
 * Five periods, each printing as its lower-case query key; parse maps a key back to its constant.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.util.DontObfuscate;

/** Period over which pnl is summed; toString is its query value. */
@DontObfuscate
public enum PeriodType
{
  DAY ("day"), WEEK ("week"), MONTH ("month"), QUARTER ("quarter"), YEAR ("year"); // $NON-NLS-1$

  private final String key;

  private PeriodType (String key)
  {
    this.key = key;
  }

  /** Null for null or an unknown value. */
  public static PeriodType parse (String value)
  {
    for (PeriodType t : values ())
    {
      // Case is ignored, so "Week" gives WEEK. A null value matches no key, so the loop ends and
      // null is returned.
      if (t.key.equalsIgnoreCase (value))
        return t;
    }
    return null;
  }

  @Override
  public String toString ()
  {
    return key;
  }
}

/*
 * Three kinds of data, each printing as the short key used in a query. MANDATORY_PERIOD lets code
 * in this package check whether a period must be given; NAV is outside it.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.util.DontObfuscate;

import java.util.EnumSet;
import java.util.Set;

/** Kind of data a portfolio analytics request asks for; toString is its query value. */
@DontObfuscate
public enum DataType
{
  REALIZED_PNL ("rpnl"),  // $NON-NLS-1$
  MTM_PNL ("mtm"),        // $NON-NLS-1$
  NAV ("nav");            // $NON-NLS-1$

  /** Types that need at least one period in the request. */
  static final Set<DataType> MANDATORY_PERIOD = EnumSet.of (REALIZED_PNL, MTM_PNL);

  private final String key;

  private DataType (String key)
  {
    this.key = key;
  }

  @Override
  public String toString ()
  {
    return key;
  }
}

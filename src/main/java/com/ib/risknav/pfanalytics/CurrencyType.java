/*
 * Two reporting currencies whose lower-case keys are what toString puts into a query, so name()
 * and toString differ.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.util.DontObfuscate;

/** Currency in which position values are reported; toString is its query value. */
@DontObfuscate
public enum CurrencyType
{
  LOCAL ("local"), BASE ("base"); // $NON-NLS-1$

  private final String key;

  private CurrencyType (String key)
  {
    this.key = key;
  }

  @Override
  public String toString ()
  {
    return key;
  }
}

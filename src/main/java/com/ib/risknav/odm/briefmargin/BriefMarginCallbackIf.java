/*
 * The two outcomes of a brief margin request: a parsed report, or an error text in its place.
 */
package com.ib.risknav.odm.briefmargin;

import com.ib.jolt.util.DontObfuscate;

/** Receives the answer to a brief margin request. */
@DontObfuscate
public interface BriefMarginCallbackIf
{
  void onBriefMargin(BriefMarginReport report);

  void onBriefMarginError(String errorMessage);
}

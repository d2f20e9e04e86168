/*
 * Two outcomes for an on-demand VaR request: the finished report, or an error message text.
 */
package com.ib.risknav.var;

import com.ib.jolt.util.DontObfuscate;

/** Receives the answer to an on-demand VaR request. */
@DontObfuscate
public interface OnDemandVARCallbackIf {
	void onVarReport(OnDemandVarReport report);

	void onVarError(String errorMessage);
}

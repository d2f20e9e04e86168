/*
 * Only a named ScenarioValue; the parser builds one from a Scenario line's base and scen numbers
 * for the matching VaR percentage.
 */
package com.ib.risknav.var;

import com.ib.jolt.util.DontObfuscate;

/** Expected shortfall of a VaR scenario: the portfolio value now and averaged over the tail scenarios. */
@DontObfuscate
public class ExpectedShortfall extends ScenarioValue {
	public ExpectedShortfall(double baseValue, double scenValue) {
		super(baseValue, scenValue);
	}
}

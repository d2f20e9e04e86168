/*
 * Picks one of four readings of a ScenarioValue: base, scenario, absolute change or percentage
 * change.
 */
package com.ib.risknav.var;

import com.ib.jolt.util.DontObfuscate;

/** Which value of a ScenarioValue is shown. */
@DontObfuscate
public enum ValueType {
	BASE_VALUE, SCEN_VALUE, CHANGE_ABS, CHANGE_PERC
}

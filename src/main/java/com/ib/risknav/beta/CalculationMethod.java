/*
 * Three choices, named by period, for how the beta is calculated; the enum carries no data or
 * behavior.
 */
package com.ib.risknav.beta;

import com.ib.jolt.util.DontObfuscate;

/** How the beta of a portfolio against its benchmark is calculated. */
@DontObfuscate
public enum CalculationMethod {
	DAILY, WEEKLY, MONTHLY
}

/*
 * Names the two ways a curve is estimated: interpolation and quadratic fit.
 */
package com.ib.nia.model.data;

/** How a volatility curve was estimated from option volatilities. */
public enum VolEstimateMethod {
	INTERPOLATED, QUADFIT
}

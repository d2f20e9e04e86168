/*
 * Evaluates a strike-clamped polynomial smile from immutable bounds and coefficients.
 */
package com.ib.jolt.ref;

import com.ib.jolt.util.DontObfuscate;

/**
 * Fitted implied-volatility smile: a polynomial in strike, valid between minK and maxK and held
 * flat outside them.
 */
@DontObfuscate
public final class IvCurveFit {
	private final double minK;
	private final double maxK;
	private final double[] coefficients;

	public IvCurveFit(double minK, double maxK, double... coefficients) {
		this.minK = minK;
		this.maxK = maxK;
		// Cloned, so later changes to the caller's array do not alter the fit.
		this.coefficients = coefficients.clone();
	}

	public double getMinK() {
		return minK;
	}

	public double getMaxK() {
		return maxK;
	}

	public double getVolatility(double strike) {
		double k = Math.max(minK, Math.min(maxK, strike));
		double v = 0;
		// Horner's rule from the highest coefficient down, where coefficients[i] multiplies k to
		// the power i. Example: {0.2, 0.01} with maxK 120 and strike 150 gives 0.01 * 120 + 0.2 =
		// 1.4.
		for (int i = coefficients.length - 1; i >= 0; i--) {
			v = v * k + coefficients[i];
		}
		return v;
	}
}

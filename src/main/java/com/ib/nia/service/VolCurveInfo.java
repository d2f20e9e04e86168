/*
 * Exposes one stored curve read-only. Implementers supply the raw data and getVolatility, and the
 * two default methods derive the plotted values and a per-year volatility from them.
 */
package com.ib.nia.service;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.ref.MarketStatus;
import com.ib.jolt.ref.VolatilityConverter;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.nia.model.data.ModelVolatility.VolSource;
import com.ib.nia.model.data.VolEstimateMethod;

import java.math.BigDecimal;

/** A volatility curve as the navigator keeps it in its history. */
public interface VolCurveInfo {
	CurveKey getKey();

	BigDecimal[] getStrikes();

	VolUnit getVolUnit();

	MarketStatus getMarketStatus();

	long getTimestamp();

	VolEstimateMethod getVolEstimateMethod();

	VolSource getVolSource();

	/** Coefficients a0, a1, a2 of a QUADFIT curve, vol = a0 + a1 k + a2 k². */
	double[] getQuadCoeffs();

	double getForwardPrice();

	double getVolatility(double strike);

	/** The strikes as the plotted values of the curve. */
	default BigDecimal[] getValues() {
		return getStrikes();
	}

	/** The volatility at a strike, per year. */
	default double scaleValue(double strike) {
		// getVolatility answers in the curve's own unit, from getVolUnit, and the converter
		// restates the value in VolUnit.PerYear.
		return VolatilityConverter.convertValue(getVolatility(strike), getVolUnit(), VolUnit.PerYear);
	}
}

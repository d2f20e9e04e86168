/*
 * Keeps a curve's strike volatilities sorted as they are added and derives a volatility at any
 * strike, converted to the curve's unit.
 */
package com.ib.nia.model.data;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.ref.MarketStatus;
import com.ib.jolt.ref.StrikeVolatility;
import com.ib.jolt.ref.Volatility;
import com.ib.jolt.ref.Volatility.VolUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Volatilities of a curve by strike, in ascending strike order, interpolated linearly between strikes. */
public class VolCurveModel {
	private final CurveKey key;
	private final VolUnit volUnit;
	private final MarketStatus marketStatus;
	private final List<StrikeVolatility> points = new ArrayList<>();

	public VolCurveModel(CurveKey key, VolUnit volUnit, MarketStatus marketStatus) {
		this.key = key;
		this.volUnit = volUnit;
		this.marketStatus = marketStatus;
	}

	public void add(StrikeVolatility point) {
		int i = 0;
		// A linear scan stops at the first point whose strike is not lower, so a duplicate strike
		// is inserted in front of the existing one.
		while (i < points.size() && points.get(i).getStrike().compareTo(point.getStrike()) < 0) {
			i++;
		}
		points.add(i, point);
	}

	public CurveKey getKey() {
		return key;
	}

	public VolUnit getVolUnit() {
		return volUnit;
	}

	public MarketStatus getMarketStatus() {
		return marketStatus;
	}

	public List<StrikeVolatility> getPoints() {
		return Collections.unmodifiableList(points);
	}

	/** NaN without points; flat beyond the first and last strike. */
	public double getVolatility(double strike) {
		if (points.isEmpty()) {
			return Double.NaN;
		}
		StrikeVolatility lo = points.get(0);
		if (strike <= lo.getStrike().doubleValue()) {
			return value(lo);
		}
		for (StrikeVolatility hi : points) {
			double k = hi.getStrike().doubleValue();
			if (strike <= k) {
				double k0 = lo.getStrike().doubleValue();
				// With points (90, 0.25) and (110, 0.21), strike 100 gives 0.25 + (−0.04)·10/20 =
				// 0.23. The divisor is never zero: strikes at or below lo's return earlier, so k
				// is above k0 here.
				return value(lo) + (value(hi) - value(lo)) * (strike - k0) / (k - k0);
			}
			lo = hi;
		}
		return value(lo);
	}

	private double value(StrikeVolatility point) {
		return Volatility.convertTo(point.getVolatility(), volUnit).getValue();
	}
}

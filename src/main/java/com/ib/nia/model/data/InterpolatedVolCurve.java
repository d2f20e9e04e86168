/*
 * Presents a VolCurveModel through the VolCurveInfo interface. Volatilities and market status come
 * from the model; time stamp, key, strikes, forward and source are the values given at
 * construction. It reports the INTERPOLATED method.
 */
package com.ib.nia.model.data;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.ref.MarketStatus;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.nia.model.data.ModelVolatility.VolSource;
import com.ib.nia.service.VolCurveInfo;

import java.math.BigDecimal;

/** A volatility curve interpolated between the volatilities of its strikes. */
public class InterpolatedVolCurve implements VolCurveInfo {
	private final long timestamp;
	private final CurveKey key;
	private final BigDecimal[] strikes;
	private final VolCurveModel model;
	private final double forwardPrice;
	private final VolUnit volUnit;
	private final VolSource source;

	public InterpolatedVolCurve(long timestamp, CurveKey key, BigDecimal[] strikes, VolCurveModel model, double forwardPrice,
			VolUnit volUnit, VolSource source) {
		this.timestamp = timestamp;
		this.key = key;
		this.strikes = strikes;
		this.model = model;
		this.forwardPrice = forwardPrice;
		this.volUnit = volUnit;
		this.source = source;
	}

	@Override public CurveKey getKey() { return key; }
	@Override public BigDecimal[] getStrikes() { return strikes; }
	@Override public VolUnit getVolUnit() { return volUnit; }
	@Override public MarketStatus getMarketStatus() { return model.getMarketStatus(); }
	@Override public long getTimestamp() { return timestamp; }
	@Override public VolEstimateMethod getVolEstimateMethod() { return VolEstimateMethod.INTERPOLATED; }
	@Override public VolSource getVolSource() { return source; }
	/**
	 * With no quadratic fit, this class always returns null here, so callers reading coefficients
	 * must allow for null.
	 */
	@Override public double[] getQuadCoeffs() { return null; }
	@Override public double getForwardPrice() { return forwardPrice; }
	/**
	 * Delegates to the model's linear interpolation, which is flat beyond the outer strikes and
	 * NaN when the model has no points.
	 */
	@Override public double getVolatility(double strike) { return model.getVolatility(strike); }
}

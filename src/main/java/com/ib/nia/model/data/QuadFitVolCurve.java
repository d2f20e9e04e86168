/*
 * Describes a volatility curve given by polynomial coefficients. What a fit carries no data on is
 * fixed: market status UNKNOWN, source VOLCURVE and method QUADFIT.
 */
package com.ib.nia.model.data;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.ref.MarketStatus;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.nia.model.data.ModelVolatility.VolSource;
import com.ib.nia.service.VolCurveInfo;

import java.math.BigDecimal;

/** A volatility curve fitted as a quadratic in strike: vol = a0 + a1 k + a2 k². */
public class QuadFitVolCurve implements VolCurveInfo {
	private final long timestamp;
	private final CurveKey key;
	private final BigDecimal[] strikes;
	private final double[] quadCoeffs;
	private final double forwardPrice;
	private final VolUnit volUnit;

	public QuadFitVolCurve(long timestamp, CurveKey key, BigDecimal[] strikes, double[] quadCoeffs, double forwardPrice, VolUnit volUnit) {
		this.timestamp = timestamp;
		this.key = key;
		this.strikes = strikes;
		this.quadCoeffs = quadCoeffs;
		this.forwardPrice = forwardPrice;
		this.volUnit = volUnit;
	}

	@Override public CurveKey getKey() { return key; }
	@Override public BigDecimal[] getStrikes() { return strikes; }
	@Override public VolUnit getVolUnit() { return volUnit; }
	@Override public MarketStatus getMarketStatus() { return MarketStatus.UNKNOWN; }
	@Override public long getTimestamp() { return timestamp; }
	@Override public VolEstimateMethod getVolEstimateMethod() { return VolEstimateMethod.QUADFIT; }
	@Override public VolSource getVolSource() { return VolSource.VOLCURVE; }
	@Override public double[] getQuadCoeffs() { return quadCoeffs; }
	@Override public double getForwardPrice() { return forwardPrice; }

	@Override
	public double getVolatility(double strike) {
		double vol = 0;
		// Horner evaluation, where coefficient i multiplies strike to the power i; any number of
		// coefficients works, and an empty array gives 0. For {0.3, −0.001, 0.00001} at strike
		// 100, the passes give 0.00001, then 0, then 0.3.
		for (int i = quadCoeffs.length - 1; i >= 0; i--) {
			vol = vol * strike + quadCoeffs[i];
		}
		return vol;
	}
}

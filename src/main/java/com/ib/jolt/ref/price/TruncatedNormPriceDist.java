/*
 * A normal price distribution whose truncation bounds and option prices come from the wrapped
 * TruncatedNormalDistribution, with option prices floored at zero.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.math.TruncatedNormalDistribution;
import com.ib.jolt.util.DontObfuscate;

/** A normal price distribution cut off outside [left, right]. */
@DontObfuscate
public class TruncatedNormPriceDist extends NormPriceDist implements TruncationPriceIf
{
	public TruncatedNormPriceDist( double mean, double std, double leftTruncation, double rightTruncation )
	{
		// Builds the distribution from the mean, standard deviation and the two bounds, then
		// delegates to the other constructor.
		this(new TruncatedNormalDistribution(mean, std, leftTruncation, rightTruncation));
	}

	public TruncatedNormPriceDist( TruncatedNormalDistribution distribution )
	{
		super(distribution);
	}

	private TruncatedNormalDistribution truncated()
	{
		return (TruncatedNormalDistribution) getProbDistribution();
	}

	@Override
	public double getLeftTruncationPrice()
	{
		return truncated().getLeftBoundary();
	}

	@Override
	public double getRightTruncationPrice()
	{
		return truncated().getRightBoundary();
	}

	@Override
	public double getCallPrice( double price )
	{
		// Math.max turns any negative result into 0.0, so -1e-12 becomes 0.
		return Math.max(0.0d, truncated().getCallPrice(price));
	}

	@Override
	public double getPutPrice( double price )
	{
		return Math.max(0.0d, truncated().getPutPrice(price));
	}
}

package com.ib.jolt.ref.price;

import com.ib.jolt.math.ProbDistribution;
import com.ib.jolt.math.TruncatedLogNormDistribution;
import com.ib.jolt.util.DontObfuscate;

/**
 * Truncated log normal Distribution boundaries are prices.
 * 
 * PriceDist = base-price * e^(log-return)
 */
@DontObfuscate
public class TruncatedLogNormPriceDist extends LogNormPriceDist implements TruncationPriceIf
{

	/**
	 * truncated distribution is defined by two boundaries of the normal distribution.
	 * @param basePrice
     *            is the underlying base price corresponding to the log-return of 0.
     *            Boundaries can be smaller or bigger than the base price
     *        </br>
	 * @param time
     *            is in years
     *        </br>
	 * @param annualRate
     *            is the log of return of the underlying
     *        </br>
	 * @param annualStd
     *            is the std of the log of return of the underlying
     *        </br>
	 * @param leftTruncation expressed as price
	 * @param rightTruncation expressed as price
	 */
	public TruncatedLogNormPriceDist(double basePrice, double time, double annualRate,
			double annualStd, double leftTruncation, double rightTruncation)
	{
		// Equal boundaries are rejected as well as reversed ones.
		if (leftTruncation >= rightTruncation)
		{
			throw new IllegalArgumentException("LeftTruncation " + leftTruncation + " >= " + rightTruncation);
		}		
		
		// Same drift correction and time scaling as LogNormPriceDist, in the same order.
		annualRate -= (annualStd * annualStd * 0.5d);
		
		annualStd *= Math.sqrt( time );
		
		annualRate *= time;
		
		// Boundaries become ratios to the base. Example: base 100 and left 80 give 0.8.
		leftTruncation = leftTruncation/basePrice;
		rightTruncation = rightTruncation/basePrice;
		
		basePrice = Math.max(basePrice, Double.MIN_VALUE);
		// The implicit super() sets nothing, so both setters here are required before any pricing
		// call.
		setBasePrice(basePrice);
		
	    TruncatedLogNormDistribution distribution =	new TruncatedLogNormDistribution(annualRate, annualStd, leftTruncation, rightTruncation);
		setDistribtuion(distribution);		

	}

	/**
	 * 
	 * @param basePrice
	 * @param distribution
	 */
	public TruncatedLogNormPriceDist( double basePrice,
			TruncatedLogNormDistribution distribution )
	{
		super( basePrice, distribution );
	}

	@Override
	public double getLeftTruncationPrice()
	{
		ProbDistribution distribution = getProbDistribution();
		return getBaseUnderPrice() * 
			distribution.getLeftBoundary();
	}

	@Override
	public double getRightTruncationPrice()
	{
		ProbDistribution distribution = getProbDistribution();
		return getBaseUnderPrice() * 
			distribution.getRightBoundary();
	}
	
	//call = E[max{P(Y)-K, 0}]
	@Override
	public double getCallPrice( double price )
	{
		double undSignificanceMeanCoef;
		
		TruncatedLogNormDistribution distribution = (TruncatedLogNormDistribution)
					getProbDistribution();
		
		//normalize price by the base price
		price = Math.max(price / getBaseUnderPrice(), Double.MIN_VALUE);		

		// The price never exceeds the right boundary, so a strike above it is worth nothing.
		if (price > distribution.getRightBoundary()) return 0;
		undSignificanceMeanCoef = getMeanCoeff();
		
		//strikes below the left boundary integrate from the left boundary
		double lower = Math.max(price, distribution.getLeftBoundary());
		
		// Integrate from max(strike, left boundary) up to the right boundary.
		double call = distribution.getRightBoundary();
		// Strike times the probability mass between lower and the right boundary.
		call = price * (distribution.getCumulativeDist( call ) - 	
		distribution.getCumulativeDist( lower ) ); 
		double std = distribution.getNormalDistStd();
		// E[e^x] times the difference of adjusted CDFs gives the partial expectation of the price
		// over [lower, right].
		call = undSignificanceMeanCoef * ( 		
				getAdjustMeanCumDist( distribution.getRightBoundary(),  std*std ) - 
				getAdjustMeanCumDist( lower, std*std ) 	) - call;
		
		// Divide by the mass inside the boundaries to condition on the truncation, then scale to
		// price units.
		call = call / distribution.getNonTruncatedProb() * getBaseUnderPrice();
		return call < 0d ? 0d : call;
	}

	@Override
	public double getPutPrice( double price )
	{
		double undSignificanceMeanCoef;
		
		TruncatedLogNormDistribution distribution = (TruncatedLogNormDistribution)
					getProbDistribution();
				
		//normalize price by the base price
		price = Math.max(price / getBaseUnderPrice(), Double.MIN_VALUE);		
		
		// The price never falls below the left boundary, so a strike below it gives a worthless
		// put.
		if (price < distribution.getLeftBoundary()) return 0;
		
		undSignificanceMeanCoef = getMeanCoeff();
		
		//strikes above the right boundary integrate up to the right boundary
		double upper = Math.min(price, distribution.getRightBoundary());

		// Integrate from the left boundary up to min(strike, right boundary).
		double put = distribution.getLeftBoundary();
		put = price * ( distribution.getCumulativeDist( upper ) - 
				distribution.getCumulativeDist( put ) ); 
		
		double std = distribution.getNormalDistStd();
		put -= undSignificanceMeanCoef * (
				getAdjustMeanCumDist( upper, std*std ) - 
				getAdjustMeanCumDist( distribution.getLeftBoundary(), std*std) );
		
		// Same conditioning on the truncated mass and scaling to price units as the call.
		put = put / distribution.getNonTruncatedProb() * getBaseUnderPrice();

		return put < 0d ? 0d : put;
	}
}

package com.ib.jolt.ref.price;

import com.ib.jolt.math.LogNormDistribution;
import com.ib.jolt.math.NormalDistribution;
import com.ib.jolt.math.ProbDistribution;
import com.ib.jolt.util.DontObfuscate;

/**
 * A probablistic view on underlying prices with log normal distribution assumption
 * 
 */
@DontObfuscate
public class LogNormPriceDist implements ProbPriceIf
{

	//log normal distribution. mean and std are underlying log return's mean and std
	private LogNormDistribution distribution;
	
	//the base price of the distribution; the underlying price's distribution
	// at price x is the log normal distribution computed at x/base; prob dist for price x should
	// then be divided by the base
	private double basePrice;
	
	/**
	 * underlying = base * exp(x) where x is normal distribution
	 * @param basePrice - base price
	 * @param distribution - the log normal distribution of exp(x)
	 */
	public LogNormPriceDist(double basePrice, LogNormDistribution distribution)
	{
		// A non-positive base is raised to the smallest positive double, so the divisions by
		// basePrice never hit zero or flip sign.
		this.distribution = distribution;
		//make sure basePrice is positive
		this.basePrice = Math.max(Double.MIN_VALUE, basePrice);
	}
	
	/**
	 * 
	 * @param basePrice base price
	 * @param time time in years(annual base)
	 * @param annualRate annual log return mean (after drift)
	 * @param annualStd annual log return std
	 */
	public LogNormPriceDist(double basePrice, double time, double annualRate, double annualStd)
	{
		
		// Subtract half the variance so that E[exp(x)] = exp(annualRate * time). This uses the
		// annual std, so it must run before the std is scaled by time. Example: rate 0.05 and std
		// 0.2 give a log mean of 0.03 per year.
		annualRate -= (annualStd * annualStd * 0.5d);		
		// Variance grows linearly with time, so the std grows with sqrt(time). Example: std 0.2
		// over 0.25 years gives 0.1.
		annualStd *= Math.sqrt( time );
		annualRate *= time;
		
		this.distribution = new LogNormDistribution(annualRate, annualStd);		
		
		//make sure basePrice is positive
		this.basePrice = Math.max(Double.MIN_VALUE, basePrice);
	}
	
	//constructor for derived classes truncated price distribution, etc
	protected LogNormPriceDist()
	{
		//do nothing
	}
	
	
	/**
	 * put = baseprice * E([price/basePrice - exp(x)]_+), x-normal distribution;
	 * the result is floored at zero
	 */
	@Override
	public double getPutPrice(double price)
	{
		//normalize price by the base price
		price = Math.max(price/basePrice, Double.MIN_VALUE);
		
		// E[exp(x)] of the normalized price, used to weight the partial-expectation term.
		double undSignificanceMeanCoef = getMeanCoeff();
		
		//compute put
		double put = price * distribution.getCumulativeDist(price);

		double std = distribution.getNormalDistStd();
		// put = K*F(K) - E[e^x]*Phi((ln K - mu - s^2)/s), with K as a ratio to the base.
		put = put - getAdjustMeanCumDist(price, std*std) * undSignificanceMeanCoef;
		
		// Scale back from ratio units to price units.
		put *= basePrice;
		
	    // Rounding can leave a tiny negative value for deep out-of-the-money strikes.
	    return put < 0.0d ? 0d : put;
	}

	/**
	 * call = baseprice * E([exp(x) - price/basePrice]_+), x-normal distribution;
	 * the result is floored at zero
	 */
	@Override
	public double getCallPrice( double price )
	{
		//normalize price by the base price
		price = Math.max(price/basePrice, Double.MIN_VALUE);

		double undSignificanceMeanCoef = getMeanCoeff();

		// Strike times the probability of ending above the strike.
		double call = price * (1 - distribution.getCumulativeDist(price));

		double std = distribution.getNormalDistStd();
		// call = E[e^x]*(1 - Phi((ln K - mu - s^2)/s)) - K*(1 - F(K)).
		call = undSignificanceMeanCoef * (1.0d - getAdjustMeanCumDist(price, std*std)) - call;

		call *= basePrice;
		return call < 0.0d ? 0d : call;
	}
	
	@Override
	public double getUndPriceProb( double price )
	{
		// Change of variables: the price density is the ratio density divided by the base.
		return distribution.getProbDensity(price/basePrice) / basePrice;
	}
	
	/**
	 * standard normal cumulative at (log(price) - mean - var) / std
	 * @param price
	 * @param var
	 * @return
	 */
	protected double getAdjustMeanCumDist( double price, double var )
	{
	    // price must be positive. Callers raise it to Double.MIN_VALUE first, so log never sees
	    // zero.
	    double t = Math.log(price);
	    t -= distribution.getNormalDistMean();
	    t -= var;
	    t /= distribution.getNormalDistStd();
	    
	    return NormalDistribution.getCumuStdandardNormDist(t);
	}

	@Override
	public double getUndPriceMean()
	{
		// The mean and the std both scale linearly with the base price.
		return basePrice * distribution.getMean();
	}

	@Override
	public ProbDistribution getProbDistribution()
	{
		return distribution;
	}
	protected void setDistribtuion( LogNormDistribution distribution )
	{
		this.distribution = distribution;
	}
	
	@Override
	public double getUndPriceStd()
	{
		return basePrice * distribution.getDeviation();
	}
		
	/**
	 * Unlike the constructors, this does not clamp, so callers pass a positive base.
	 */
	protected void setBasePrice( double basePrice )
	{
		this.basePrice = basePrice;
	}
	
	public double getBaseUnderPrice()
	{
		return basePrice;
	}
	
	//
	// protected util methods
	//
	protected double getMeanCoeff()
	{
	    double std = distribution.getNormalDistStd();
	    // For x ~ N(mu, s^2), E[exp(x)] = exp(mu + s^2/2). Example: mu 0.03 and s 0.2 give
	    // exp(0.05), about 1.0513.
	    return Math.exp( distribution.getNormalDistMean() + std * std * 0.5d );
	}
}

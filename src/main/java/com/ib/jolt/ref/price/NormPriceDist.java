/*
 * Models the underlying price as normally distributed and prices options with closed-form
 * expectations under that law; density, mean and std come straight from the wrapped normal
 * distribution.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.math.NormalDistribution;
import com.ib.jolt.math.ProbDistribution;
import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class NormPriceDist implements ProbPriceIf
{
	private NormalDistribution distribution;
	
	public NormPriceDist( double mean, double std )
	{
		this.distribution = new NormalDistribution(mean, std);
	}
	
	public NormPriceDist( NormalDistribution distribution )
	{
		this.distribution = distribution;
	}
	
	/**
	 * Leaves the distribution null, so a subclass must call setDistribtuion before any other
	 * method.
	 */
	protected NormPriceDist()
	{
		//do nothing
	}
	
	@Override
	public ProbDistribution getProbDistribution()
	{
		return distribution;		
	}	
	
	@Override
	public double getPutPrice( double price )
	{
		double mean = distribution.getNormalDistMean();
		double std = distribution.getNormalDistStd();
		
		// With x as the strike's z-score, put = (K-m)·Φ(x) + s·φ(x); at K = m this gives s·φ(0),
		// about 0.399·s.
		double x = (price-mean)/std;
		
		double put = (price-mean) * NormalDistribution.getCumuStdandardNormDist(x) +
				std * NormalDistribution.getStandardNormalDist(x);
		
	    return put < 0.0d ? 0.0d : put;
	}

	@Override
	public double getCallPrice( double price )
	{
		double mean = distribution.getNormalDistMean();	
		double std = distribution.getNormalDistStd();		
		double x = (price - mean)/std;		
		
		// Mirror of the put: call minus put equals m - K, so at K = m both are about 0.399·s.
		double call = (mean-price) * (1 - NormalDistribution.getCumuStdandardNormDist(x)) +
				std * NormalDistribution.getStandardNormalDist(x);
		
	    return call < 0.0d ? 0.0d : call;
	}
	
	@Override
	public double getUndPriceMean()
	{
		return distribution.getMean();
	}
	
	@Override
	public double getUndPriceProb( double price )
	{
		return distribution.getProbDensity(price);
	}
	
	@Override
	public double getUndPriceStd()
	{
		return distribution.getDeviation();
	}
	
	protected void setDistribtuion( NormalDistribution distribution )
	{
		this.distribution = distribution;
	}
}

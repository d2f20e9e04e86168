/*
 * Combines several price distributions into one weighted mixture. The constructor checks the
 * weights and computes the mixture mean and standard deviation once, from each component's mean
 * and std. Option prices and densities are recomputed on every call as the weighted sum of the
 * components' own results.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.math.ProbDistribution;
import com.ib.jolt.math.WeightNormalDistribution;
import com.ib.jolt.util.DontObfuscate;

import java.util.ArrayList;
import java.util.List;

/**
 * representation of mixture of ProbPriceIf
 * generated price is the weighted average of underlying component price distribution
 * 
 */
@DontObfuscate
public class MixturePriceDist implements ProbPriceIf
{
	private final ProbPriceIf[] priceList;
	private final double[] weightList;
	private double mean = 0;
	private double variance = 0;
	private double secondMoment = 0;
	private double std = 0;
	private static double tolerance = 1.E-8;
	
	
	/**
	 * Both arrays must have the same length, and the weights must sum to 1 within tolerance; the
	 * caller's arrays are kept by reference. Example: weights 0.5/0.5, means 90/110 and std 10
	 * each give mean 100, second moment 0.5*8200+0.5*12200 = 10200, variance 200 and std about
	 * 14.14.
	 */
	public MixturePriceDist( ProbPriceIf[] priceList, double[] weightList )
	{
		if (priceList.length != weightList.length)
		{
			throw new IllegalArgumentException("priceList Length != weightList length");
		}		

		this.priceList = priceList;
		this.weightList = weightList;

		//check weightlist sum to 1
		double weightSum = 0;
		//compute mean and variance
		List<WeightNormalDistribution> dists = new ArrayList<WeightNormalDistribution>(priceList.length);
		ProbPriceIf ppi;
		double w; double um; double us;
		for (int i=0; i<priceList.length; ++i)
		{
			w = weightList[i];
			ppi = priceList[i];
			weightSum += w;
			um = ppi.getUndPriceMean(); //underling distribution mean
			mean += w * um;
			us = ppi.getUndPriceStd();
			// Each component's E[P^2] is its variance plus its squared mean, so the mixture
			// variance follows as the weighted E[P^2] minus the squared mixture mean.
			secondMoment += w*(um*um+us*us);
			WeightNormalDistribution pd = new WeightNormalDistribution(ppi.getProbDistribution(), w);
			dists.add(pd);
		}
		if (Math.abs(1-weightSum) > tolerance)
		{
			throw new IllegalArgumentException("Total weight " + weightSum + " != 1");
		}
		//compute mixture mean and variance
		variance = secondMoment - mean*mean;
		std = Math.sqrt(variance);
	}

	/**
	 * call = sum of w*E[max(P-K,0)]
	 */
	@Override
	public double getCallPrice(double refPrice)
	{
		// Expected payoffs are linear in the density, so the mixture price is the weighted sum of
		// the component prices; puts and densities below use the same rule.
		double call = 0;
		for (int i=0; i<priceList.length; ++i)
		{
			double w = weightList[i];
			call += w * priceList[i].getCallPrice(refPrice);
		}
		return call;
	}

	/**
	 * puts = sum of w*E[max(K-P,0)]
	 */
	@Override
	public double getPutPrice(double refPrice)
	{
		double put = 0;
		for (int i=0; i<priceList.length; ++i)
		{
			double w = weightList[i];
			put += w * priceList[i].getPutPrice(refPrice);
		}
		return put;
	}

	@Override
	public double getUndPriceMean()
	{
		return mean;
	}  

	@Override
	public double getUndPriceStd()
	{
		return std;
	}
	
	@Override
	public double getUndPriceProb( double price )
	{
		double prob = 0;
		for (int i=0; i<priceList.length; ++i)
		{
			double w = weightList[i];
			prob += w * priceList[i].getUndPriceProb(price);
		}
		return prob;
	}

    /**
     * Builds a new array on every call, so callers cannot reorder or replace the entries used
     * here; the component objects themselves are still shared.
     */
    public ProbPriceIf[] getPriceList()
    {
    	ProbPriceIf[] list = new ProbPriceIf[priceList.length];
    	System.arraycopy(priceList, 0, list, 0, priceList.length);
        return list;
    }
    public double[] getWeightList()
    {
    	double[] list = new double[weightList.length];
    	System.arraycopy(weightList, 0, list, 0, weightList.length);
        return list;

    }
	@Override
	public ProbDistribution getProbDistribution()
	{
		// Returns null, so callers asking a mixture for its distribution object must handle that
		// case.
		return null;
	}
}

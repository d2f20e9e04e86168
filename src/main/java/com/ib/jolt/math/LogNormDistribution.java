package com.ib.jolt.math;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.PropertiesUtils;

import java.util.Properties;

/**
 * Lognormal distribution is a continuous probability distribution whose
 * logarithm is normally distributed. The random variable <b>x</b> of the
 * lognormal distribution is the one whose natural logarithm is normally
 * distributed.
 */
@DontObfuscate
public class LogNormDistribution extends ProbDistribution
{
	private final double logMean;
	private final double logDeviation;


	protected double getNormalizedValue(final double x)
	{
		return (Math.log(x) - getNormalDistMean()) / getNormalDistStd();
	}

	/**
	 * Shifts the log-mean by factor before standardizing. The option prices pass the log-variance
	 * here, which gives the CDF under the measure weighted by x, as needed for the asset-price
	 * term.
	 */
	protected double getAdjustMeanCumDist(final double x, final double factor)
	{
		final double value =
			(Math.log(x) - getNormalDistMean() - factor) / getNormalDistStd();
		final double cumStdNormDist =
			NormalDistribution.getCumuStdandardNormDist(value);

		return cumStdNormDist;
	}

	/**
	 * Initializes a new instance with the mean and the standard deviation of
	 * the normal distribution of the natural logarithm of the random
	 * variable.
	 *
	 * @param logMean      the mean of the corresponding normal distribution.
	 * @param logDeviation the standard deviation of the corresponding normal
	 *                     distribution.
	 */
	public LogNormDistribution(final double logMean, final double logDeviation)
	{
		this.logMean = logMean;
		this.logDeviation = logDeviation;
	}

	/**
	 * Calculates the probability density of the x value for the distribution.
	 * The value of {@code x} passed in the argument must be within the range
	 * of the distribution, otherwise {@code 0} will be returned. The left
	 * boundary of the distribution is not numerically the same with
	 * {@code +0.} but merely tends to it (limit to), hence value {@code +0.}
	 * is out of the boundary.
	 *
	 * @param x the number to be calculate with.
	 * @return a proability density value at x.
	 *
	 * @see #getLeftBoundary()
	 * @see #getRightBoundary()
	 */
	@Override
	public double getProbDensity(final double x)
	{
		// Zero, negative values and the smallest subnormal are out of range; this check also keeps
		// Math.log away from zero and negative arguments.
		if (x <= Double.MIN_VALUE)
			return 0;

		final double normalDevi = getNormalDistStd();
		final double probDensity =
			NormalDistribution.getStandardNormalDist(
				(Math.log(x) - getNormalDistMean()) / normalDevi) / normalDevi;

		// Dividing by x is the change-of-variables term that turns the normal density of ln x into
		// the density of x.
		return probDensity / x;
	}

	/**
	 * Calculates the mean of the lognormal distribution. Note that the mean
	 * property is not the one of the corresponding normal distribution of its
	 * natural exponent. The latter distribution has the mean value of the
	 * value equal to {@link #getNormalDistMean()}.
	 *
	 * @return the mean of the lognormal distribution.
	 */
	@Override
	public double getMean()
	{
		final double normalMean = getNormalDistMean();
		final double normalDeviation = getNormalDistStd();

		// The lognormal mean is exp(mu + sigma^2/2); with mu=0 and sigma=1 it is about 1.6487.
		return Math.exp(normalMean + normalDeviation * normalDeviation * 0.5d);
	}

	/**
	 * Gets the standard deviation of the lognormal distribution. Note that the
	 * deviation value is not the one of the corresponding normal distribution
	 * of its natural exponent (which is equal to {@link #getNormalDistStd()}).
	 *
	 * @return the standard deviation of the lognormal distribution.
	 *
	 * @see #getVariance()
	 */
	@Override
	public double getDeviation()
	{
		return Math.sqrt(getVariance());
	}

	/**
	 * Gets the variance of this lognormal distribution. Note that the variance
	 * is not the one of the corresponding normal distribution of its natural
	 * exponent.
	 *
	 * @return the variance of the lognormal distribution.
	 */
	@Override
	public double getVariance()
	{
		final double mean = getMean();

		// The variance is E[X^2] - E[X]^2. With mu=0 and sigma=1 this gives e^2 - e, which is
		// about 4.67.
		return getSecondMoment() - mean * mean;
	}

	/**
	 * Calculates the second raw moment of the lognormal distribution. Note
	 * that it is not the second moment of the corresponding normal
	 * distribution.
	 *
	 * @return the second moment of the lognormal distribution.
	 */
	@Override
	public double getSecondMoment()
	{
		final double normalDeviation = getNormalDistStd();

		// E[X^2] = exp(2mu + 2sigma^2), the lognormal raw moment of order 2.
		return Math.exp(2 * getNormalDistMean()
			+ 2 * normalDeviation * normalDeviation);
	}

	@Override
	public double getCumulativeDist(final double x)
	{
		if (x <= Double.MIN_VALUE)
			return 0;

		final double normalizedX = getNormalizedValue(x);
		final double cumDist =
			NormalDistribution.getCumuStdandardNormDist(normalizedX);

		return cumDist;
	}

	/**
	 * Get the price of a European call option assuming the underlying asset
	 * per share price is distributed with lognormal distribution.
	 *
	 * @param strike The strike price.
	 *
	 * @return The call option premium, never negative.
	 */
	public double getCallPrice(final double strike)
	{
		// A negative strike is treated as zero; at zero getCumulativeDist returns 0, so the call
		// price equals the mean.
		final double s = Math.max(strike, 0);

		final double distMean = getMean();
		final double normStrike = s * (1 - getCumulativeDist(s));
		// The expected payoff above the strike is E[X; X>K] = mean * (1 - Phi((ln K - mu -
		// sigma^2)/sigma)), and the strike term is subtracted from it.
		final double normSPrice = distMean
			* (1 - getAdjustMeanCumDist(s, getNormalDistStd()
			* getNormalDistStd()));

		double callPrice = normSPrice - normStrike;

		// The result is clamped so that floating-point rounding cannot produce a slightly negative
		// price.
		callPrice = callPrice < 0 ? 0 : callPrice;

		return callPrice;
	}

	/**
	 * Get the price of a European put option assuming the underlying asset per
	 * share price is distributed with lognormal distribution.
	 *
	 * @param strike The strike price.
	 *
	 * @return the put option premium, never negative.
	 */
	public double getPutPrice(final double strike)
	{
		final double s = Math.max(strike, 0);
		final double distMean = getMean();

		// For the put, the strike is weighted by P(X<=K) and E[X; X<=K] is subtracted; with a
		// strike of zero both terms are 0.
		final double normStrike = s * getCumulativeDist(s);
		final double normSPrice = distMean
			* getAdjustMeanCumDist(s, getNormalDistStd()
			* getNormalDistStd());

		double putPrice = normStrike - normSPrice;

		putPrice = putPrice < 0 ? 0 : putPrice;

		return putPrice;
	}

	@Override
	public double getLeftBoundary()
	{
		// The smallest positive double stands for the open lower limit at zero, which matches the
		// x <= MIN_VALUE guards.
		return Double.MIN_VALUE;
	}

	@Override
	public double getRightBoundary()
	{
		return Double.POSITIVE_INFINITY;
	}

	public double getNormalDistStd()
	{
		return logDeviation;
	}

	public double getNormalDistMean()
	{
		return logMean;
	}

	/**
	 * @return A XML string representation of this instance.
	 */
	public String serialize()
	{
		final Properties props = new Properties();

		serialize(props);

		// The key names written here must stay in step with the keys read back in valueOf.
		return PropertiesUtils.propsToXml(props, "");
	}

	protected void serialize(final Properties props)
	{
		props.setProperty("logMean", Double.toString(logMean));
		props.setProperty("logDeviation", Double.toString(logDeviation));
	}

	/**
	 * Creates a lognormal distribution by the string of this distribution's
	 * XML represtation.
	 *
	 * @param source
	 *            A string representation of an XML object which
	 *            is expected to represent a lognormal distribution.
	 * @return A lognormal distribution.
	 *
	 * @see #serialize()
	 */
	public static LogNormDistribution valueOf(final String source)
	{
		final Properties props = PropertiesUtils.xmlToProps(source);

		final String logMeanProp = props.getProperty("logMean");
		final String logDeviationProp = props.getProperty("logDeviation");

		// If a property is absent, getProperty returns null and parseDouble throws; malformed text
		// throws NumberFormatException.
		final double logMean = Double.parseDouble(logMeanProp);
		final double logDeviation = Double.parseDouble(logDeviationProp);

		return new LogNormDistribution(logMean, logDeviation);
	}
}

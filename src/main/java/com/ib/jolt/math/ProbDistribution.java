package com.ib.jolt.math;

import com.ib.jolt.util.DontObfuscate;

/**
 * Prob distribution is a class we use to calculate the density function
 * and distribution function for regular prbability distributions.
 */
@DontObfuscate
public abstract class ProbDistribution {

    /** 
     * Return pdf value: y = f(x)
     * @param x
     * @return f(x)
     */
    public abstract double getProbDensity(double x);

    /**
     * return mean value
     * @return mean
     */
    public abstract double getMean();

    /** 
     * @return 2nd moment
     */
    public abstract double getSecondMoment();

    /** 
     * @return variance
     */
    public double getVariance() {
        // Default Var = E[X^2] - mean^2; subclasses holding the variance directly may override
        // this.
        double mean = getMean();
        return getSecondMoment() - mean * mean;
    }

    /** 
     * deviation of density function 
     * @return sqrt(variance)
     */
    public double getDeviation() {

        // A variance that rounds to a slightly negative value gives NaN here.
        return Math.sqrt(getVariance());
    }

    /**
     * Returns the cumulative density: integral of pdf up to x
     * @param x input
     * @return cdf(x)
     */
    public abstract double getCumulativeDist(double x);

    /**
     * Get left side bound, if no such bound, just return Double.NEGATIVE_INFINITY 
     * @return left side bound
     */
    public abstract double getLeftBoundary();


    /**
     * Get right side bound, if no such bound, just return Double.POSITIVE_INFINITY
     * @return right side bound
     */
    public abstract double getRightBoundary();
}

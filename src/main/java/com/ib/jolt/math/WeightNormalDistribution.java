/*
 * Wraps any ProbDistribution with a weight. Density, cdf, mean and second moment are the inner
 * values times the weight, so adding such components gives the figures of their mixture.
 */
package com.ib.jolt.math;

import com.ib.jolt.util.DontObfuscate;

/** A component of a mixture: a distribution with its weight; moments, density and cdf come scaled by the weight. */
@DontObfuscate
public class WeightNormalDistribution extends ProbDistribution {
    private final ProbDistribution distribution;
    private final double weight;

    public WeightNormalDistribution(ProbDistribution distribution, double weight) {
        this.distribution = distribution;
        this.weight = weight;
    }

    public ProbDistribution getDistribution() {
        return distribution;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public double getProbDensity(double x) {
        return weight * distribution.getProbDensity(x);
    }

    @Override
    public double getMean() {
        return weight * distribution.getMean();
    }

    @Override
    public double getSecondMoment() {
        return weight * distribution.getSecondMoment();
    }

    @Override
    public double getCumulativeDist(double x) {
        // With a weight of 0.3 the cdf rises towards 0.3 at the right end, not towards 1.
        return weight * distribution.getCumulativeDist(x);
    }

    /**
     * The weight scales only the probability mass, so the support stays that of the inner
     * distribution.
     */
    @Override
    public double getLeftBoundary() {
        return distribution.getLeftBoundary();
    }

    @Override
    public double getRightBoundary() {
        return distribution.getRightBoundary();
    }
}

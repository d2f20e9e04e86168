package com.ib.jolt.math;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.PropertiesUtils;

import java.util.Properties;

/**
 * <i>Truncated</i> normal distribution. Provides parameterized truncated normal (Gaussian) distribution functions.
 * <p>
 * <i>Truncated</i> means a normal distribution restricted to an interval.
 * <p>
 * Let X be truncated normal random variable with left boundary <code>a</code> and right boundary <code>b</code>, then the
 * probability density function of X is:
 *
 * <pre style="white-space: pre;">
 * <code style="margin-left: 80px;">
 * truncatedNormalPDF(x) = normalPDF(x) / (CDF(b)-CDF(a))
 * </code>
 * </pre>
 *
 * The following truncation cases are distinguished:
 *
 * <pre style="white-space: pre; margin-top: 0; margin-bottom: 0;">
 * <code>
 *  RIGHT_TRUNCATE: if a = -Inf
 *  LEFT_TRUNCATE:  if a &gt; -Inf and b = +Inf
 *  BLOCK_TRUNCATE: otherwise
 * </code>
 * </pre>
 */
@DontObfuscate
public class TruncatedNormalDistribution extends NormalDistribution {

    /**
     * Enumeration representing the truncation cases of truncated normal distribution.
     */
    public enum TruncationType {
        /**
         * Truncated normal distribution where left and right are both finite.
         */
        BLOCK_TRUNCATE,
        /**
         * Truncated normal distribution where left is finite but right is positive infinity.
         */
        LEFT_TRUNCATE,
        /**
         * Truncated normal distribution where left is negative infinity but right is finite.
         */
        RIGHT_TRUNCATE
    }


    // Boundaries, and the standardized boundaries with their standard normal density and cumulative probability
    private final double leftBoundary;
    private final double rightBoundary;
    private final TruncationType truncationType;
    private final double leftStdBoundary;
    private final double rightStdBoundary;
    private final double leftStdDensity;
    private final double rightStdDensity;
    private final double leftStdCumuProb;
    private final double rightStdCumuProb;


    /**
     * Constructs a new <code>TruncatedNormalDistribution</code> object with a specified mean, standard deviation and
     * truncation boundary.
     *
     * @param mean      Center of the normal distribution
     * @param standDev  Standard deviation of the normal distribution
     * @param leftTrunc Left truncation of truncated normal distribution
     * @param rhtTrunc  Right truncation of truncated normal distribution
     * @throws IllegalArgumentException If left truncation is greater than or equal to right truncation.
     */
    public TruncatedNormalDistribution(final double mean, final double standDev, final double leftTrunc,
                                       final double rhtTrunc) {
        super(mean, standDev);

        // Equal boundaries are rejected as well, so the normalizing mass rightStdCumuProb -
        // leftStdCumuProb cannot be zero on exact inputs. It can still underflow to zero when both
        // boundaries lie far in the same tail.
        if (leftTrunc >= rhtTrunc) {
            throw new IllegalArgumentException(
                    "LeftTruncation " + leftTrunc + " >= RightTruncation " + rhtTrunc + " is not allowed");
        }
        leftBoundary = leftTrunc;
        rightBoundary = rhtTrunc;
        final double center = getNormalDistMean();
        final double std = getNormalDistStd();

        // Both boundaries infinite falls into RIGHT_TRUNCATE because the left test comes first.
        // Density 0 and cumulative probability 0 stand in for the missing left edge, and the right
        // edge is computed.
        if (leftBoundary == Double.NEGATIVE_INFINITY) {
            truncationType = TruncationType.RIGHT_TRUNCATE;
            leftStdBoundary = Double.NEGATIVE_INFINITY;
            rightStdBoundary = (rightBoundary - center) / std;
            leftStdDensity = 0.0;
            leftStdCumuProb = 0.0;
            rightStdDensity = getStandardNormalDist(rightStdBoundary);
            rightStdCumuProb = getCumuStdandardNormDist(rightStdBoundary);
        } else if (rightBoundary == Double.POSITIVE_INFINITY) {
            truncationType = TruncationType.LEFT_TRUNCATE;
            leftStdBoundary = (leftBoundary - center) / std;
            rightStdBoundary = Double.POSITIVE_INFINITY;
            leftStdDensity = getStandardNormalDist(leftStdBoundary);
            leftStdCumuProb = getCumuStdandardNormDist(leftStdBoundary);
            rightStdDensity = 0.0;
            rightStdCumuProb = 1.0;
        } else {
            truncationType = TruncationType.BLOCK_TRUNCATE;
            leftStdBoundary = (leftBoundary - center) / std;
            rightStdBoundary = (rightBoundary - center) / std;
            leftStdDensity = getStandardNormalDist(leftStdBoundary);
            rightStdDensity = getStandardNormalDist(rightStdBoundary);
            leftStdCumuProb = getCumuStdandardNormDist(leftStdBoundary);
            rightStdCumuProb = getCumuStdandardNormDist(rightStdBoundary);
        }
    }


    @Override
    public double getMean() {
        // The mean shifts by sigma times the density difference over the probability mass. Both
        // sides of the ratio are negated, so the sign is unchanged. For example, with mean 0, std
        // 1 and the interval [0, +Inf): 0 - (0.3989 - 0) / (0.5 - 1) = 0.798.
        return getNormalDistMean() - getNormalDistStd()
                * ((leftStdDensity - rightStdDensity) / (leftStdCumuProb - rightStdCumuProb));
    }


    @Override
    public double getVariance() {
        final double normStd = getNormalDistStd();
        final double term1 = (leftStdDensity - rightStdDensity) / (leftStdCumuProb - rightStdCumuProb);
        // Each branch leaves out the boundary product term for an infinite edge. This keeps the
        // expression from computing infinity times zero, which would give NaN.
        if (TruncationType.RIGHT_TRUNCATE.equals(truncationType)) {
            return normStd * normStd
                    * (1.0 - rightStdBoundary * rightStdDensity / rightStdCumuProb - term1 * term1);
        } else if (TruncationType.LEFT_TRUNCATE.equals(truncationType)) {
            return normStd * normStd
                    * (1.0 + leftStdBoundary * leftStdDensity / (1.0 - leftStdCumuProb) - term1 * term1);
        } else {
            return normStd * normStd * (1.0 - (rightStdBoundary * rightStdDensity - leftStdBoundary * leftStdDensity)
                    / (rightStdCumuProb - leftStdCumuProb) - term1 * term1);
        }
    }


    @Override
    public double getProbDensity(final double xValue) {
        // The support is the half-open interval (left, right]. A value exactly on the left
        // boundary has density 0, while one on the right boundary does not.
        if (xValue <= leftBoundary || xValue > rightBoundary) {
            return 0.0;
        }
        final double normMean = getNormalDistMean();
        final double normStdd = super.getNormalDistStd();
        final double stdX = (xValue - normMean) / normStdd;

        // The standard normal density is divided by sigma to rescale it to x. It is then divided
        // by the mass kept inside the boundaries, so the density integrates to 1 over the
        // interval.
        return getStandardNormalDist(stdX) / normStdd / (rightStdCumuProb - leftStdCumuProb);
    }


    @Override
    public double getDeviation() {
        return Math.sqrt(getVariance());
    }


    @Override
    public double getNormCallPrice(final double cpStrike) {
        // A strike above the right boundary can never be exceeded, so the call is worth nothing.
        if (cpStrike > rightBoundary) {
            return 0.0;
        }
        // Integration starts at the strike but not below the left boundary. With a strike below
        // the left boundary, the whole truncated mass pays off.
        final double x = Math.max(cpStrike, leftBoundary);
        final double normMean = getNormalDistMean();
        final double normStdd = super.getNormalDistStd();
        final double stdX = (x - normMean) / normStdd;
        final double cumProb = getCumuStdandardNormDist(stdX);
        final double stdDen = getStandardNormalDist(stdX);
        // This gives E[(X - K)+] over [x, right], using the partial expectation of the normal
        // distribution between x and the right edge, divided by the truncated mass.
        final double callPrice = ((rightStdCumuProb - cumProb) * (normMean - cpStrike)
                - (rightStdDensity - stdDen) * normStdd) / (rightStdCumuProb - leftStdCumuProb);

        // Small negative results from floating-point cancellation are floored at zero.
        return callPrice < 0.0 ? 0.0 : callPrice;
    }


    @Override
    public double getNormPutPrice(final double ptStrike) {
        // A strike below the left boundary is never reached from above, so the put is worth
        // nothing.
        if (ptStrike < leftBoundary) {
            return 0.0;
        }
        // Integration ends at the strike but not above the right boundary.
        final double x = Math.min(ptStrike, rightBoundary);
        final double normMean = getNormalDistMean();
        final double normStdd = super.getNormalDistStd();
        final double stdX = (x - normMean) / normStdd;
        final double cumProb = getCumuStdandardNormDist(stdX);
        final double stdDen = getStandardNormalDist(stdX);
        // This gives E[(K - X)+] over [left, x], the mirror image of the call formula, divided by
        // the truncated mass.
        final double putPrice = ((cumProb - leftStdCumuProb) * (ptStrike - normMean)
                + (stdDen - leftStdDensity) * normStdd) / (rightStdCumuProb - leftStdCumuProb);

        return putPrice < 0.0 ? 0.0 : putPrice;
    }


    @Override
    public double getCallPrice(final double cpStrike) {
        // Prices are taken directly from the truncated normal formulas, with no other model
        // applied.
        return getNormCallPrice(cpStrike);
    }


    @Override
    public double getPutPrice(final double ptStrike) {
        return getNormPutPrice(ptStrike);
    }


    /**
     * Obtains the truncation type of this truncated normal distribution.
     *
     * @return Truncation type of this truncated normal distribution
     */
    public TruncationType getTruncationType() {
        return truncationType;
    }


    @Override
    public double getLeftBoundary() {
        return leftBoundary;
    }


    @Override
    public double getRightBoundary() {
        return rightBoundary;
    }


    /**
     * Returns an XML string representation of this truncated normal distribution.
     *
     * @return An XML string representation of this truncated normal distribution
     */
    @Override
    public String serialize() {
        Properties props = new Properties();

        super.serialize(props);

        // Only the boundaries are added here. The distribution parameters come from
        // super.serialize. valueOf reads back these two keys together with "mean" and "deviation".
        props.setProperty("leftBoundary", Double.toString(leftBoundary));
        props.setProperty("rightBoundary", Double.toString(rightBoundary));

        return PropertiesUtils.propsToXml(props, "");
    }


    /**
     * Creates a new <code>TruncatedNormalDistribution</code> object parameterized by a given XML string representation of an
     * truncated normal distribution.
     *
     * @param xml XML string representation of an truncated normal distribution
     * @return A new truncated normal distribution parameterized by <code>xml</code>
     */
    public static TruncatedNormalDistribution valueOf(final String xml) {
        Properties props = PropertiesUtils.xmlToProps(xml);

        // Infinite boundaries round-trip, because Double.toString writes "Infinity" and
        // Double.parseDouble accepts it. A missing key gives a null string to parseDouble, which
        // throws.
        return new TruncatedNormalDistribution(
                Double.parseDouble(props.getProperty("mean")),
                Double.parseDouble(props.getProperty("deviation")),
                Double.parseDouble(props.getProperty("leftBoundary")),
                Double.parseDouble(props.getProperty("rightBoundary")));
    }


}

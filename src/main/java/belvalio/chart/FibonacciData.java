/*
 * Holds one Fibonacci level as a 0% baseline price, a 100% baseline price and a percentage ratio.
 * It converts between ratio and price along the straight line joining the two baselines.
 */
package belvalio.chart;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class FibonacciData implements DontObfuscate {
    private double m_baseline0;
    private double m_baseline100;
    private double m_ratio;

    public double getRatio() {
        return this.m_ratio;
    }

    public void setBaseline100(double price) {
        this.m_baseline100 = price;
    }

    public void setRatio(double ratio) {
        this.m_ratio = ratio;
    }

    public FibonacciData() {
    }

    public FibonacciData(final double baseline0, final double baseline100, final double ratio) {
        this.m_baseline0 = baseline0;
        this.m_baseline100 = baseline100;
        this.m_ratio = ratio;
    }

    public FibonacciData(FibonacciData source) {
        this(source.m_baseline0, source.m_baseline100, source.m_ratio);
    }

    /**
     * Linear interpolation. With baseline0 100, baseline100 200 and ratio 61.8, diff is 100 and
     * the result is 100 + 100 * 61.8 / 100 = 161.8.
     */
    public double priceAtRatio() {
        double diff = this.m_baseline100 - this.m_baseline0;
        return this.m_baseline0 + diff * this.m_ratio / 100.0d;
    }

    /**
     * Inverse of priceAtRatio, passed through AppUtils.round with 1. With baselines 100 and 200,
     * price 150 gives 100 * 50 / 100 = 50. Equal baselines divide a double by zero, which yields
     * infinity or NaN rather than an exception.
     */
    public void setRatioFromPrice(double price) {
        this.m_ratio = AppUtils.round((100.0d * (price - this.m_baseline0)) / (this.m_baseline100 - this.m_baseline0), 1);
    }

    public String describeRatio(String baselineDescr) {
        return String.valueOf(this.m_ratio) + "% (" + baselineDescr + ")";
    }

    /**
     * All three fields are compared with ==, so a NaN field never matches and 0.0 matches -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        boolean z = o instanceof FibonacciData;
        if (z) {
            FibonacciData other = (FibonacciData) o;
            z = this.m_baseline0 == other.m_baseline0;
            if (z) {
                z = this.m_baseline100 == other.m_baseline100;
                if (z) {
                    return this.m_ratio == other.m_ratio;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}

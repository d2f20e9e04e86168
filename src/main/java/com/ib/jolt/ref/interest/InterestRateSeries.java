/*
 * A mutable term structure of one currency's rates, keyed by years in a TreeMap so lookups can
 * find the neighbouring terms.
 */
package com.ib.jolt.ref.interest;

import java.util.Map;
import java.util.TreeMap;

/** The interest rates of a currency by term in years. */
public class InterestRateSeries implements RateCurve {
    private final Currency currency;
    private final TreeMap<Double, Double> ratesByYears = new TreeMap<Double, Double>();

    public InterestRateSeries(Currency currency) {
        this.currency = currency;
    }

    public Currency getCurrency() {
        return currency;
    }

    /** The known rates by term in years. */
    public java.util.SortedMap<Double, Double> getRates() {
        // A read-only view, not a copy, so later setRate calls show through it.
        return java.util.Collections.unmodifiableSortedMap(ratesByYears);
    }

    public void setRate(double years, double rate) {
        // A term that is already present is replaced, not averaged.
        ratesByYears.put(years, rate);
    }

    /** Linear between the known terms, flat beyond them; Double.MAX_VALUE when no rate is known. */
    @Override
    public double getRate(double years) {
        if (ratesByYears.isEmpty()) {
            return Double.MAX_VALUE;
        }
        Map.Entry<Double, Double> lo = ratesByYears.floorEntry(years);
        Map.Entry<Double, Double> hi = ratesByYears.ceilingEntry(years);
        // Below the first term only a ceiling exists, so the first rate holds flat.
        if (lo == null) {
            return hi.getValue();
        }
        // At an exact term, or above the last one, the floor rate is used directly, which also
        // avoids dividing by zero.
        if (hi == null || hi.getKey().equals(lo.getKey())) {
            return lo.getValue();
        }
        // Example: with 0.02 at 1 year and 0.04 at 3 years, 2 years gives w = 0.5 and a rate of
        // 0.03.
        double w = (years - lo.getKey()) / (hi.getKey() - lo.getKey());
        return lo.getValue() + w * (hi.getValue() - lo.getValue());
    }

    @Override
    public String toString() {
        return currency + ratesByYears.toString();
    }
}

/*
 * Only getRate needs an implementation, so a lambda is enough, as cutAt itself shows.
 */
package com.ib.jolt.ref.interest;

/** Interest rates by time in years (continuously compounded). */
public interface RateCurve {
    double getRate(double years);

    /** The rate between the two times that the curve implies. */
    default double getForwardRate(double fromYears, double toYears) {
        if (toYears == fromYears) {
            return getRate(toYears);
        }
        // Example: 2% to 1 year and 3% to 2 years give (0.06 - 0.02) / 1 = 4% between them.
        return (getRate(toYears) * toYears - getRate(fromYears) * fromYears) / (toYears - fromYears);
    }

    /** The curve cut at the time: beyond it, the rate of that time holds. */
    default RateCurve cutAt(double years) {
        return t -> getRate(Math.min(t, years));
    }
}

package com.ib.jolt.ref.interest;

/** The rate curve of a currency, as the risk measures ask for it. */
public interface InterestRateCurve extends RateCurve {
}

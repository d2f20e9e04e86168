/*
 * An immutable pair of a BigDecimal strike and its Volatility, printed as strike:volatility.
 */
package com.ib.jolt.ref;

import java.math.BigDecimal;

/** The volatility of a volatility curve at a strike. */
public class StrikeVolatility {
    private final BigDecimal strike;
    private final Volatility volatility;

    /**
     * Neither argument is checked; a null strike or volatility is kept and prints as null.
     */
    public StrikeVolatility(BigDecimal strike, Volatility volatility) {
        this.strike = strike;
        this.volatility = volatility;
    }

    public BigDecimal getStrike() {
        return strike;
    }

    public Volatility getVolatility() {
        return volatility;
    }

    @Override
    public String toString() {
        return strike + ":" + volatility;
    }
}

/*
 * Adapts the converter's yield-to-value calculation into a root function for a yield search.
 */
package com.ib.jolt.ref.asx;

import com.ib.jolt.math.rootsolve.RootFunction;

/** The converter's bond value at a yield less the target value: zero at the implied yield. */
class BondValueFunction implements RootFunction {
    private final AbstractASXQuoteValueConverter converter;
    private final double targetValue;

    BondValueFunction(AbstractASXQuoteValueConverter converter, double targetValue) {
        this.converter = converter;
        this.targetValue = targetValue;
    }

    @Override
    public double evaluate(double ytm) {
        // Example: a bond value of 98.5 at this ytm with a target of 98.5 returns 0, and a higher
        // bond value gives a positive result.
        return converter.calcYtmToBondValue(ytm) - targetValue;
    }
}

/*
 * An immutable pair of a currency and one rate value, printed as the currency followed by the
 * rate.
 */
package com.ib.jolt.ref.interest;

/** A single interest rate of a currency (continuously compounded, per year). */
public class InterestRate {
    private final Currency currency;
    private final double rate;

    public InterestRate(Currency currency, double rate) {
        this.currency = currency;
        this.rate = rate;
    }

    public Currency getCurrency() {
        return currency;
    }

    public double getRate() {
        return rate;
    }

    @Override
    public String toString() {
        // For example, USD 0.05 for a rate of 0.05.
        return currency + " " + rate;
    }
}

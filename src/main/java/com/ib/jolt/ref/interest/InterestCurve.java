/*
 * An immutable list of forward rates, each a value dated from an expiry, kept in the order given.
 */
package com.ib.jolt.ref.interest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ib.jolt.ref.time.DatedValue;
import com.ib.jolt.ref.time.Expiry;

/** The forward rates of a currency, in curve order. */
public class InterestCurve {
    private final List<DatedValue<Expiry, Double>> forwardRates;

    public InterestCurve(List<DatedValue<Expiry, Double>> forwardRates) {
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // show here, and callers cannot modify the returned list.
        this.forwardRates = Collections.unmodifiableList(new ArrayList<DatedValue<Expiry, Double>>(forwardRates));
    }

    public List<DatedValue<Expiry, Double>> getForwardRates() {
        return forwardRates;
    }

    @Override
    public String toString() {
        return forwardRates.toString();
    }
}

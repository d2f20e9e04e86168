/*
 * Consumer that stores each arriving rate in the holder, replacing any earlier one; the request is
 * kept only so toString can name it.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.jolt.ref.interest.InterestRate;
import com.ib.jolt.util.Holder;

import java.util.function.Consumer;

/** Puts the interest rate that arrives for a spread price scan into the request's holder. */
final class InterestRateReceiver implements Consumer<InterestRate> {
    private final SpreadPricescanRequest m_request;
    private final Holder<InterestRate> m_resultHolder;

    InterestRateReceiver(SpreadPricescanRequest request, Holder<InterestRate> resultHolder) {
        m_request = request;
        m_resultHolder = resultHolder;
    }

    @Override
    public void accept(InterestRate rate) {
        m_resultHolder.set(rate);
    }

    @Override
    public String toString() {
        return "rate for " + m_request;
    }
}

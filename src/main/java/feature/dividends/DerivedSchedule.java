/*
 * Payments are collected first; recalculate then sorts them in their natural order and rebuilds a
 * running yield list in step with them. Every method locks the schedule, so adds and reads don't
 * interleave with a recalculation.
 */
package feature.dividends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dividends expected for a contract, derived from its past ones, in expiry order; the
 * cumulative yield up to each is kept beside it.
 */
public class DerivedSchedule {

    private final List<DividendPayment> m_payments = new ArrayList<>();
    private final List<Double> m_cumulativeYields = new ArrayList<>();

    public synchronized void add(DividendPayment payment) {
        m_payments.add(payment);
    }

    public synchronized List<DividendPayment> getPayments() {
        return new ArrayList<>(m_payments);
    }

    /** Sorts the payments by expiry and sums the yield up to each. */
    public synchronized void recalculate() {
        Collections.sort(m_payments);
        m_cumulativeYields.clear();
        double yield = 0;
        for (DividendPayment payment : m_payments) {
            // Each payment gets the running total so far and returns the new one; the first starts
            // from zero.
            yield = payment.adjustedYield(yield);
            m_cumulativeYields.add(yield);
        }
    }

    /**
     * The index counts payments in the order of the last recalculate. Payments added since then
     * have no yield, and an index past the end throws IndexOutOfBoundsException.
     */
    public synchronized double cumulativeYield(int index) {
        return m_cumulativeYields.get(index);
    }
}

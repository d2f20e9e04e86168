/*
 * Compares breakdown items by their numeric value with Double.compare, and negates the result when
 * built descending, so a sort puts larger values first.
 */
package feature.ui.breakdownchart;

import java.util.Comparator;

/** Orders breakdown items by value, largest first when descending. */
class ValueComparator implements Comparator<BreakdownItem> {

    private final boolean m_descending;

    ValueComparator(boolean descending) {
        m_descending = descending;
    }

    @Override
    public int compare(BreakdownItem a, BreakdownItem b) {
        int result = Double.compare(a.getValue(), b.getValue());
        return m_descending ? -result : result;
    }
}

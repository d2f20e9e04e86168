/*
 * Collects the boundary instants of a list of periods, for drawing period edges and testing
 * whether an instant lies within the run.
 */
package jhmds.financials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The bounds of a run of periods: the start of each, then the end of the last. */
public class PeriodRange {

    private final List<Date> m_dates = new ArrayList<>();

    public PeriodRange(List<FinancialsPeriod> periods) {
        for (FinancialsPeriod period : periods) {
            m_dates.add(period.getStart());
        }
        // An empty list gives no dates at all. Two periods give three dates: both starts, then the
        // second period's end.
        if (!periods.isEmpty()) {
            m_dates.add(periods.get(periods.size() - 1).getEnd());
        }
    }

    public List<Date> getDates() {
        return Collections.unmodifiableList(m_dates);
    }

    public boolean contains(Date date) {
        // Only the first and last dates are checked, both inclusively, so a gap between periods
        // still counts as inside; an empty range contains nothing.
        return !m_dates.isEmpty() && !date.before(m_dates.get(0)) && !date.after(m_dates.get(m_dates.size() - 1));
    }
}

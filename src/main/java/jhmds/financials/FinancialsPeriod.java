/*
 * Describes one reporting period by type, start, end and whether it is closed, and tests whether a
 * server-format day falls in it. Days are compared as yyyyMMdd integers, so the time of day never
 * matters.
 */
package jhmds.financials;

import java.util.Calendar;
import java.util.Date;

/** A fiscal year or quarter that a company reports for; a period not yet closed is not regular. */
public class FinancialsPeriod {

    private final CompanyFinancialsPeriodType m_type;
    private final Date m_start;
    private final Date m_end;
    private final boolean m_regular;

    public FinancialsPeriod(CompanyFinancialsPeriodType type, Date start, Date end, boolean regular) {
        m_type = type;
        m_start = start;
        m_end = end;
        m_regular = regular;
    }

    /** The day of a time as the server writes it, yyyyMMdd. */
    public static int toServerTime(long timeMillis) {
        // Uses the default calendar and time zone of the JVM, so the day a time maps to depends on
        // that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Year times 10000, plus month times 100, plus day gives an integer whose numeric order
        // matches the order of the days. The month is shifted by one because Calendar months count
        // from zero.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CompanyFinancialsPeriodType getType() {
        return m_type;
    }

    public Date getStart() {
        return m_start;
    }

    public Date getEnd() {
        return m_end;
    }

    /** The day the period's figures are drawn at: its end. */
    public Date getDate() {
        // The period's figures are plotted at the same instant getEnd returns.
        return m_end;
    }

    public boolean isRegular() {
        return m_regular;
    }

    public boolean contains(int serverTime) {
        // Both the start day and the end day count as inside; a time of day within either of those
        // days does not change the result.
        return toServerTime(m_start.getTime()) <= serverTime && serverTime <= toServerTime(m_end.getTime());
    }
}

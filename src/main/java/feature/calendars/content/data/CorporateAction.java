/*
 * Pairs a dated action with its distribution details. The parser builds one only for DIV and SPLIT
 * rows, using the row's day as the action's date.
 */
package feature.calendars.content.data;

/**
 * A dividend or split of a contract: its ex-date and its distribution.
 */
public class CorporateAction {

    private final DateValue m_dateValue;
    private final DividendInfo m_dividendInfo;

    public CorporateAction(DateValue dateValue, DividendInfo dividendInfo) {
        m_dateValue = dateValue;
        m_dividendInfo = dividendInfo;
    }

    public DateValue getDateValue() {
        return m_dateValue;
    }

    public DividendInfo getDividendInfo() {
        return m_dividendInfo;
    }
}

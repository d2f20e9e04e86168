/*
 * Date-time panel whose getDate can drop the seconds and milliseconds of the parsed time,
 * controlled by a flag that is off by default.
 */
package feature.blotter.columns;

import java.util.Calendar;
import java.util.Date;

import feature.date.DateFormatStyle;
import feature.date.DatePanel;

/**
 * The date panel of a receipt time cell; it may clear the seconds and milliseconds of the time
 * it reads.
 */
public class ReceiptTimePanel extends DatePanel {

    private boolean m_resetSecondsAndMillis;

    public ReceiptTimePanel() {
        super(DateFormatStyle.DATE_TIME);
    }

    public boolean isResetSecondsAndMillis() {
        return m_resetSecondsAndMillis;
    }

    public void setResetSecondsAndMillis(boolean reset) {
        m_resetSecondsAndMillis = reset;
    }

    @Override
    public Date getDate() {
        Date date = super.getDate();
        // A null date, or the flag being off, returns the parent's value unchanged.
        if (date == null || !m_resetSecondsAndMillis) {
            return date;
        }
        // Uses the default time zone's calendar, so only the seconds and milliseconds change. For
        // example, 10:15:42.317 becomes 10:15:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}

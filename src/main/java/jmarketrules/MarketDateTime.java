/*
 * Formats one Date as a date string and as an hour-minute string on the 24-hour clock, in the
 * JVM's default time zone.
 */
package jmarketrules;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A market time split in its date part (yyyyMMdd) and time part (HH:mm).
 */
public class MarketDateTime {

    private final Date m_date;

    public MarketDateTime(Date date) {
        m_date = date;
    }

    public MarketDateTime(long millis) {
        this(new Date(millis));
    }

    public String getDatePart() {
        // A new formatter on each call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd").format(m_date);
    }

    public String getTimePart() {
        return new SimpleDateFormat("HH:mm").format(m_date);
    }
}

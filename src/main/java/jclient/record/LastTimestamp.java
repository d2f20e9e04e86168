/*
 * Wraps a TimestampRecord that is fixed at construction; the Source enum names who set the time,
 * and TimestampRecord stores that value.
 */
package jclient.record;

/** The time of a record's last trade and where it came from. */
public class LastTimestamp {
    /** Who set the timestamp. */
    public enum Source {
        SERVER, EC_RECIPIENT, LOCAL
    }

    private final TimestampRecord m_record;

    public LastTimestamp(TimestampRecord record) {
        m_record = record;
    }

    public TimestampRecord getRecord() {
        return m_record;
    }
}

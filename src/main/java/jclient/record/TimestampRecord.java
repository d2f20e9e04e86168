/*
 * An immutable time in whole seconds plus nanoseconds, tagged with the source that set it.
 */
package jclient.record;

/** A timestamp in seconds with its fraction in nanoseconds, and its source. */
public class TimestampRecord {
    private final long m_seconds;
    private final long m_nanos;
    private final LastTimestamp.Source m_source;

    public TimestampRecord(long seconds, long nanos, LastTimestamp.Source source) {
        m_seconds = seconds;
        m_nanos = nanos;
        m_source = source;
    }

    public long getSeconds() {
        return m_seconds;
    }

    public long getNanos() {
        return m_nanos;
    }

    public long toMillis() {
        // Drops anything below a millisecond: 5 seconds and 1_999_999 nanos give 5001. Nanos of a
        // full second or more still add, since nothing limits their range.
        return m_seconds * 1000L + m_nanos / 1_000_000L;
    }

    public LastTimestamp.Source getSource() {
        return m_source;
    }
}

/*
 * Value key for a column range: equals compares both ends and hashCode mixes them consistently, so
 * equal ranges find the same map entry.
 */
package feature.calendars.ui;

/**
 * The columns a spanning calendar row covers, from first to last.
 */
final class SpanKey {

    private final int m_first;
    private final int m_last;

    SpanKey(int first, int last) {
        m_first = first;
        m_last = last;
    }

    static int getFirst(SpanKey key) {
        return key.m_first;
    }

    static int getLast(SpanKey key) {
        return key.m_last;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpanKey && ((SpanKey) other).m_first == m_first && ((SpanKey) other).m_last == m_last;
    }

    @Override
    public int hashCode() {
        // For first 2 and last 5 this gives 31 * 2 + 5 = 67.
        return 31 * m_first + m_last;
    }
}

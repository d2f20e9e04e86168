/*
 * Immutable description of a test headline. Only its id is exposed, and toString lists all fields
 * comma-separated, for example "Title, t1, h1, 2, true, src, [1, 2]".
 */
package feature.mt.shared.reuters;

import java.util.Arrays;

/**
 * A headline a tester injects into the news feed: title, time stamp, id, priority, whether it is
 * hot, its source and the contracts it names.
 */
public class TestHeadline {

    private final String m_title;
    private final String m_timestamp;
    private final String m_id;
    private final int m_priority;
    private final boolean m_hot;
    private final String m_source;
    private final int[] m_conids;

    public TestHeadline(String title, String timestamp, String id, int priority, boolean hot, String source, int[] conids) {
        m_title = title;
        m_timestamp = timestamp;
        m_id = id;
        m_priority = priority;
        m_hot = hot;
        m_source = source;
        // The contract ids are copied, so the caller may reuse its array; a null array throws
        // NullPointerException.
        m_conids = conids.clone();
    }

    public String getId() {
        return m_id;
    }

    @Override
    public String toString() {
        return m_title + ", " + m_timestamp + ", " + m_id + ", " + m_priority + ", " + m_hot + ", " + m_source + ", " + Arrays.toString(m_conids);
    }
}

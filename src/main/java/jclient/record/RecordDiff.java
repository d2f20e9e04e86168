/*
 * Stores the caller's added and removed sets without copying them and hands out read-only views,
 * so any later change the caller makes to those sets shows through the diff.
 */
package jclient.record;

import java.util.Collections;
import java.util.Set;

/** What changed between two versions of records: the items added and those removed. */
public class RecordDiff<T> {
    private final Set<T> m_added;
    private final Set<T> m_removed;

    public RecordDiff(Set<T> added, Set<T> removed) {
        m_added = added;
        m_removed = removed;
    }

    public Set<T> added() {
        return Collections.unmodifiableSet(m_added);
    }

    public Set<T> removed() {
        return Collections.unmodifiableSet(m_removed);
    }

    public boolean isEmpty() {
        // True only when nothing was added and nothing was removed.
        return m_added.isEmpty() && m_removed.isEmpty();
    }
}

/*
 * Holds indicator names in a LinkedHashSet, so insertion order is kept and a repeated add counts
 * once: adding "a", "b", "a" gives a count of 2.
 */
package veldaren;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The indicators that a tabbed panel's corner shows beside its toolbar; with more than one, the
 * corner toolbar moves out of the tab row.
 */
public class DisplayFlags {
    private final Set<String> m_flags = new LinkedHashSet<>();

    public void add(String flag) {
        m_flags.add(flag);
    }

    public void remove(String flag) {
        m_flags.remove(flag);
    }

    public int getCount() {
        return m_flags.size();
    }
}

/*
 * An immutable, ordered lookup from tag to price; DEFAULT is a shared empty instance.
 */
package jcolumn.wand;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The current prices that a hot list's price aliases stand for, by the alias's upper-case tag
 * (such as BID, ASK or LAST), in the order they were given.
 */
public class WandValues {
    public static final WandValues DEFAULT = new WandValues(Collections.<String, String>emptyMap());

    private final Map<String, String> m_values;

    public WandValues(Map<String, String> values) {
        // The map is copied and then wrapped read-only, so the caller's later changes don't show
        // and the insertion order is kept.
        m_values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Map<String, String> values() {
        return m_values;
    }

    public String get(String tag) {
        // Only the lookup tag is upper-cased, so stored keys must already be upper-case to be
        // found; a null tag gives null.
        return tag == null ? null : m_values.get(tag.toUpperCase());
    }

    public boolean isEmpty() {
        return m_values.isEmpty();
    }
}

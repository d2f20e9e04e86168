/*
 * Caches values derived from a setting, each computed once per key.
 */
package belvalio.chart;

import java.util.HashMap;
import java.util.Map;

/** What a chart shows: a contract or a spread, with the values worked out from it. */
public abstract class ChartSetting {

    private final Map<ChartSettingKey<?>, Object> m_values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(ChartSettingKey<T> key) {
        // Uses containsKey rather than a null check, so a key whose create returns null is still
        // computed only once. synchronized keeps two threads from creating the same value twice.
        if (!m_values.containsKey(key)) {
            m_values.put(key, key.create(this));
        }
        return (T) m_values.get(key);
    }
}

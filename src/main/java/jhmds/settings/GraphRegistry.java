/*
 * Maps study keys to the kind saved for them, behind one lock.
 */
package jhmds.settings;

import belvalio.chart.GraphKey;

import java.util.HashMap;
import java.util.Map;

/** The studies whose settings the user saved as the ones new studies of their kind start with. */
public class GraphRegistry {

    /**
     * Lookups use GraphKey equality, and a later save under the same key replaces the earlier
     * kind.
     */
    private final Map<GraphKey, String> m_saved = new HashMap<>();

    /** The kind of study saved under the key, or null when none is. */
    public synchronized String find(GraphKey key) {
        return m_saved.get(key);
    }

    public synchronized void save(GraphKey key, String type) {
        m_saved.put(key, type);
    }

    public synchronized void remove(GraphKey key) {
        m_saved.remove(key);
    }
}

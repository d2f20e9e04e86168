/*
 * Keeps one preset holder per session object, created on first request. The map is weak, so an
 * entry goes away once its session is otherwise unreachable. setPreset stores both the current and
 * the saved preset, while clearPreset drops only the current one, so setPreset("A"),
 * clearPreset(), reloadPreset() leaves "A" again.
 */
package feature.mifid;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The MiFID preset of a session: the answers the user saved for the MiFID order questions.
 */
public final class MifidManager {

    private static final Map<Object, MifidManager> s_managers = new WeakHashMap<>();

    private volatile String m_preset;
    private volatile String m_savedPreset;

    private MifidManager() {
    }

    public static synchronized MifidManager get(Object session) {
        return s_managers.computeIfAbsent(session, s -> new MifidManager());
    }

    public String getPreset() {
        return m_preset;
    }

    public void setPreset(String preset) {
        m_preset = preset;
        m_savedPreset = preset;
    }

    public void clearPreset() {
        m_preset = null;
    }

    /** Restores the preset last saved. */
    public void reloadPreset() {
        m_preset = m_savedPreset;
    }
}

/*
 * An on/off flag, on at first, whose listeners run on the calling thread after each real change.
 */
package feature.probabilitylab.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Whether the probability model is on; turning it on or off tells the views to compute again. */
public class ModelSettings {
    /**
     * Copy-on-write, so a listener may add listeners while the listeners are being run.
     */
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private boolean m_enabled = true;

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        // Setting the value it already has runs no listeners.
        if (m_enabled != enabled) {
            m_enabled = enabled;
            for (Runnable listener : m_listeners) {
                listener.run();
            }
        }
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }
}

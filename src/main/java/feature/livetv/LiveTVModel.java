/*
 * Keeps the current LiveTVControls and a list of listeners. refreshControls replaces the controls
 * with a fresh read of the same content and tells each listener both the old and the new values.
 */
package feature.livetv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The controls of a LiveTV tab and the listeners told when they change.
 */
public class LiveTVModel {

    /**
     * Copy-on-write, so listeners may be added or removed through getControlListeners while
     * refreshControls loops over them.
     */
    private final List<LiveTVListener<ControlChangeEvent>> m_controlListeners = new CopyOnWriteArrayList<>();
    private volatile LiveTVControls m_controls;

    public LiveTVModel(LiveTVContent content) {
        m_controls = new LiveTVControls(content);
    }

    public LiveTVControls getControls() {
        return m_controls;
    }

    public List<LiveTVListener<ControlChangeEvent>> getControlListeners() {
        return m_controlListeners;
    }

    /** Reads the controls again from the content, after the user changed it. */
    public void refreshControls() {
        LiveTVControls oldControls = m_controls;
        // The field is set before any listener runs, so a listener that calls getControls sees the
        // new controls.
        m_controls = new LiveTVControls(oldControls.getContent());
        ControlChangeEvent event = new ControlChangeEvent(oldControls, m_controls);
        for (LiveTVListener<ControlChangeEvent> listener : m_controlListeners) {
            listener.onChange(event);
        }
    }
}

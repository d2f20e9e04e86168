/*
 * Holds the old and new controls unchanged, both set once in the constructor.
 */
package feature.livetv;

/**
 * The controls of a LiveTV tab before and after the user changed them.
 */
public class ControlChangeEvent {

    private final LiveTVControls m_oldControls;
    private final LiveTVControls m_newControls;

    public ControlChangeEvent(LiveTVControls oldControls, LiveTVControls newControls) {
        m_oldControls = oldControls;
        m_newControls = newControls;
    }

    public LiveTVControls getOldControls() {
        return m_oldControls;
    }

    public LiveTVControls getNewControls() {
        return m_newControls;
    }
}

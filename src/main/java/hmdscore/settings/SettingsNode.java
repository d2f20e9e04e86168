package hmdscore.settings;

/**
 * Where the bars of a graph come from: a live source of a bar size, and the replay source that
 * stands for it while recorded data is shown.
 */
public class SettingsNode {

    private final String m_barSize;
    /**
     * Stays null until link is called. link sets this field on the live node and m_liveSource on
     * the replay node.
     */
    private SettingsNode m_replaySource;
    private SettingsNode m_liveSource;

    public SettingsNode(String barSize) {
        m_barSize = barSize;
    }

    public String barSize() {
        return m_barSize;
    }

    public SettingsNode replaySource() {
        return m_replaySource;
    }

    public SettingsNode liveSource() {
        return m_liveSource;
    }

    /** Joins a live source with the replay source that stands for it. */
    public static void link(SettingsNode live, SettingsNode replay) {
        live.m_replaySource = replay;
        replay.m_liveSource = live;
    }
}

/*
 * Extends the program's frame with link-group membership and the layout state that is saved for
 * it. The group starts at GROUP_NONE, and setWindowGroup passes real changes to
 * notifyGroupChanged, which records them in the window configuration when one exists. The
 * configuration is created lazily by windowConfig or installed by setWindowConfig, which also
 * restores its group. scrapeSettings and applySettings move the bounds between the frame and that
 * configuration. The remaining fields are plain holders for fonts, theme, close confirmation,
 * frame flags, title decoration, status and a one-way destroyed mark.
 */
package feature.group;

import java.util.ArrayList;
import java.util.List;

import belvalio.WindowConfiguration;
import belvalio.WindowGroup;

import feature.font.FontAdapter;
import feature.font.FontGroup;

import jclient.ClientSession;
import jclient.TraderFrame;

import trader.common.CommonFlag;
import trader.common.HelpLauncher;

import veldaren.ThemeSupport;
import veldaren.plaf.ThemeUtils;

/**
 * A top-level window of the program that belongs to a window link group: it keeps its group, its
 * window configuration (saved in the layout under its name and slot), its fonts and its theme.
 */
public class GroupWindow extends TraderFrame implements GroupedFrame, jclient.ManagedWindow {

    private final ClientSession m_session;
    private final String m_slotName;
    private final CommonFlag m_windowFlag;
    private final HelpLauncher m_help;
    private final List<FontAdapter> m_fontAdapters = new ArrayList<FontAdapter>();
    private final StatusIndicator m_statusIndicator = new StatusIndicator();
    /**
     * Starts as GROUP_NONE; only setWindowGroup and setWindowConfig change it.
     */
    private WindowGroup m_group = WindowGroup.GROUP_NONE;
    /**
     * Null until windowConfig creates one or setWindowConfig installs one; notifyGroupChanged and
     * applySettings do nothing while it is null.
     */
    private WindowConfiguration m_windowConfig;
    private ThemeSupport m_themeSupport;
    private FontGroup m_fontGroup;
    private CloseConfirmation m_closeConfirmation;
    private Object m_titleBarDecoration;
    private int m_frameFlags;
    private boolean m_destroyed;

    public GroupWindow(ClientSession session, String name, String slotName, CommonFlag windowFlag, HelpLauncher help) {
        super(name);
        m_session = session;
        m_slotName = slotName;
        m_windowFlag = windowFlag;
        m_help = help;
        // windowConfig later reads the name back through getName to key a newly created
        // configuration.
        setName(name);
    }

    public ClientSession getSession() {
        return m_session;
    }

    public String getSlotName() {
        return m_slotName;
    }

    public CommonFlag getWindowFlag() {
        return m_windowFlag;
    }

    public HelpLauncher getHelp() {
        return m_help;
    }

    @Override
    public WindowGroup getWindowGroup() {
        return m_group;
    }

    @Override
    public void setWindowGroup(WindowGroup group) {
        // The old group is kept so that notifyGroupChanged, and any override of it, receives both
        // values.
        WindowGroup old = m_group;
        m_group = WindowGroup.orNone(group);
        // Comparing with equals means that setting the same group again triggers no notification
        // and no configuration write.
        if (!m_group.equals(old)) {
            notifyGroupChanged(old, m_group);
        }
    }

    /** The window's root pane and the selection that its components give. */
    @Override
    public jclient.WindowContent getContent() {
        // A new content object is built on each call, but it delegates to the frame's current root
        // pane and selection source.
        return new jclient.WindowContent() {
            @Override
            public javax.swing.JRootPane getRootPane() {
                return GroupWindow.this.getRootPane();
            }

            @Override
            public pelbetec.selection.SelectionSource getSelectionProvider() {
                return pelbetec.selection.SelectionUtils.selectionSource(GroupWindow.this);
            }
        };
    }

    public WindowGroup group() {
        return m_group;
    }

    /**
     * Keeps the new group in the window's configuration, so that the saved layout restores it.
     */
    protected void notifyGroupChanged(WindowGroup oldGroup, WindowGroup newGroup) {
        // With no configuration yet, the change is recorded nowhere.
        if (m_windowConfig != null) {
            m_windowConfig.setGroup(newGroup);
        }
    }

    public WindowConfiguration windowConfig() {
        if (m_windowConfig == null) {
            // Created on first use from the window's name and slot, so every later call returns
            // the same object.
            m_windowConfig = new WindowConfiguration(getName(), m_slotName);
        }
        return m_windowConfig;
    }

    public void setWindowConfig(WindowConfiguration config) {
        m_windowConfig = config;
        // Only an assigned group is adopted, and it is written straight to the field, skipping
        // notifyGroupChanged; otherwise the window keeps its current group.
        if (config != null && WindowGroup.isAssignedGroup(config.getGroup())) {
            m_group = config.getGroup();
        }
    }

    public void scrapeSettings() {
        // Goes through windowConfig, so scraping always leaves a configuration in place.
        windowConfig().setBounds(getBounds());
    }

    public void applySettings() {
        // Unlike scrapeSettings, this creates no configuration, and saved bounds of null leave the
        // frame where it is.
        if (m_windowConfig != null && m_windowConfig.getBounds() != null) {
            setBounds(m_windowConfig.getBounds());
        }
    }

    protected void onRestored() {
    }

    protected void onMinimized() {
    }

    protected void onCloseFrame(boolean hide, int exitCode) {
        // A hidden frame can be shown again with setVisible; otherwise dispose releases its native
        // resources.
        if (hide) {
            setVisible(false);
        } else {
            dispose();
        }
    }

    /**
     * Marks the window as being destroyed; false when it already was, so teardown runs once.
     */
    protected boolean beginDestroy() {
        // Returns true only to the first caller; later calls see the mark and return false.
        if (m_destroyed) {
            return false;
        }
        m_destroyed = true;
        return true;
    }

    public boolean destroyed() {
        return m_destroyed;
    }

    public CloseConfirmation closeConfirmation() {
        return m_closeConfirmation;
    }

    public void setCloseConfirmation(CloseConfirmation confirmation) {
        m_closeConfirmation = confirmation;
    }

    public StatusIndicator statusIndicator() {
        return m_statusIndicator;
    }

    public void setThemeSupport(ThemeSupport themeSupport) {
        m_themeSupport = themeSupport;
    }

    public ThemeSupport getThemeSupport() {
        return m_themeSupport;
    }

    public ThemeUtils themeUtils() {
        // Null when the content pane is not a ThemeUtils.
        return getRootPane().getContentPane() instanceof ThemeUtils ? (ThemeUtils) getRootPane().getContentPane() : null;
    }

    public void addFontAdapter(FontAdapter adapter) {
        m_fontAdapters.add(adapter);
    }

    public List<FontAdapter> getFontAdapters() {
        // Returns the live list, so callers see, and can change, the adapters added here.
        return m_fontAdapters;
    }

    public void setFontGroup(FontGroup fontGroup) {
        m_fontGroup = fontGroup;
    }

    public FontGroup getFontGroup() {
        return m_fontGroup;
    }

    public void setFrameFlags(int flags) {
        m_frameFlags = flags;
    }

    public int getFrameFlags() {
        return m_frameFlags;
    }

    public void setTitleBarDecoration(Object decoration) {
        m_titleBarDecoration = decoration;
    }

    public Object getTitleBarDecoration() {
        return m_titleBarDecoration;
    }

    /**
     * Asks the user whether the window may close.
     */
    public interface CloseConfirmation {
        boolean confirm();
    }

    /**
     * Whether the window's data is connected and live, as its title strip shows it.
     */
    public static class StatusIndicator {

        /**
         * Both flags stay false until the first update.
         */
        private boolean m_connected;
        private boolean m_live;

        public void update(boolean connected, boolean live) {
            m_connected = connected;
            m_live = live;
        }

        public boolean isConnected() {
            return m_connected;
        }

        public boolean isLive() {
            return m_live;
        }
    }
}

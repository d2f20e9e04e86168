/*
 * Holds the session's configuration objects. Three stores are made eagerly, two concurrent
 * collections are handed out by reference, and two feature configs are built lazily under the
 * object's lock from the session's user settings. Several getters only forward to the
 * ClientSession singleton, so they rely on its settings folder, layout library and hotkeys being
 * set up.
 */
package jclient;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jfix.DefaultSettings;
import jfix.SettingsStore;

/** The session's configuration: order entry, the order default store and the server's defaults. */
public class ClientConfig {
    private final EntrySettings m_entrySettings = new EntrySettings();
    private final SettingsStore m_orderDefaultStore = new SettingsStore();
    private final DefaultSettings m_defaultSettings = new DefaultSettings();
    /**
     * Concurrent set and map handed out as they are: callers add to and remove from them directly,
     * from any thread, with no copy in between.
     */
    private final Set<String> m_restrictedSecTypes = ConcurrentHashMap.newKeySet();
    private final Map<String, Object> m_layoutStore = new ConcurrentHashMap<>();
    private feature.oats.config.OatsConfig m_oatsConfig;
    private feature.blotter.BlotterConfig m_blotterConfig;
    /**
     * Volatile so that a save running on one thread sees a change flagged on another.
     */
    private volatile boolean m_modified;

    public EntrySettings getEntrySettings() {
        return m_entrySettings;
    }

    public SettingsStore getOrderDefaultStore() {
        return m_orderDefaultStore;
    }

    public DefaultSettings getDefaultSettings() {
        return m_defaultSettings;
    }

    /** The security types whose order defaults the user may not change. */
    public Set<String> getRestrictedSecTypes() {
        return m_restrictedSecTypes;
    }

    /** The layout entries of the desktop frames, by frame key. */
    public Map<String, Object> getLayoutStore() {
        return m_layoutStore;
    }

    /** Whether the configuration's layouts were changed and not yet saved. */
    public boolean isModified() {
        return m_modified;
    }

    public void setModified(boolean modified) {
        m_modified = modified;
    }

    /** The configuration's layout item: the user's layout library. */
    public LayoutLibrary getLayoutItem() {
        return ClientSession.getInstance().getLayoutLibrary();
    }

    /** The OATS settings, kept with the user's settings and set up for the session on first use. */
    public synchronized feature.oats.config.OatsConfig getOatsConfig() {
        if (m_oatsConfig == null) {
            ClientSession session = ClientSession.getInstance();
            // When the session's settings come back null, a fresh OatsConfig is used that is kept
            // only here. Either way, init runs once, on the first call, with the session and its
            // settings.
            m_oatsConfig = session.settings() == null ? new feature.oats.config.OatsConfig() : session.settings().getOatsConfig();
            m_oatsConfig.init(session, session.settings());
        }
        return m_oatsConfig;
    }

    /** The blotter's settings, set up for the session on first use. */
    public synchronized feature.blotter.BlotterConfig getBlotterConfig() {
        if (m_blotterConfig == null) {
            // Unlike the OATS config, this one is always newly made rather than taken from the
            // user's settings; init then ties it to the session.
            m_blotterConfig = new feature.blotter.BlotterConfig();
            ClientSession session = ClientSession.getInstance();
            m_blotterConfig.init(session, session.settings());
        }
        return m_blotterConfig;
    }

    /** The settings folder of the session, ending with the path separator. */
    public String getSettingsDirectory() {
        // The trailing separator lets callers append a file name directly, as in
        // getSettingsDirectory() + "layout.xml".
        return ClientSession.getInstance().getSettingsDir().getPath() + java.io.File.separator;
    }

    public ClientSession.Hotkeys hotkeys() {
        return ClientSession.getInstance().hotkeys();
    }
}

/*
 * Holds a window content's restorable flags and a lazily created map of pane and table settings,
 * and gives the hooks that layout loading and tab handling call, all empty or constant here for
 * subclasses to override. Tab panes and split panes save themselves through scrape and
 * scrapeSplitPane and come back through apply and applySplitPane, each under a key built by
 * paneKey. The settings map and the change listener list are guarded by this object's lock, and
 * listeners run outside it. createCopy gives a new window a copy of the settings without the
 * listeners.
 */
package belvalio;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import jclient.ClientSession;
import jclient.MainWindow;
import jclient.WindowManager;

import jtable.basic.TableView;

import mivalia.DontObfuscate;

import trader.tab.TabbedFrame;

/**
 * Saved state of one window content (a tab or page of a window): written to the layout XML over its
 * m_* fields, listed in ListOfContents and recreated by reflection when the layout is restored.
 */
public abstract class AbstractContent implements DontObfuscate, Cloneable {

    /**
     * Shared by all contents; the six static accessors below all return this same array.
     */
    private static int[] s_flags;

    /** A content that can be restored with the layout; the layout drops a window whose contents all cannot. */
    private boolean m_active = true;
    private boolean m_deferred;
    /**
     * Transient, so Java serialization leaves it out and a deserialized content reads as not
     * loaded.
     */
    private transient boolean m_loaded;
    /**
     * Null until the first put, so a content that never kept a setting carries no map.
     */
    private ContentSettingsMap m_settings;
    /**
     * Transient, and created on the first addChangeListener.
     */
    private transient List<Runnable> m_changeListeners;

    public static int[] flags() {
        return s_flags;
    }

    public static int[] getFlags() {
        return s_flags;
    }

    public static int[] getStateFlags() {
        return s_flags;
    }

    public static int[] controlFlags() {
        return s_flags;
    }

    public static int[] controlKeys() {
        return s_flags;
    }

    public static int[] flowFlags() {
        return s_flags;
    }

    protected ClientSession getClientSession() {
        return ClientSession.instance();
    }

    protected MainWindow getMainWindow() {
        return ClientSession.getMainWindow();
    }

    protected WindowManager getWindowManager() {
        return getClientSession().getWindowManager();
    }

    /** The session whose features, copy tags and restrictions this content follows. */
    protected ClientSession getContext() {
        return ClientSession.instance();
    }

    protected ClientSession getTraderContext() {
        return ClientSession.instance();
    }

    /** What a copy of this content is made from: its content type, unless a content names another. */
    protected Object getCopySource() {
        // For example a DefaultContent gives "DefaultContent".
        return getContentType();
    }

    /**
     * The open window shown under the given name, or null when none is open.
     */
    protected Window lookup(String name) {
        // Only displayable windows match, and a null name matches none, so the result is null
        // then.
        for (Window window : Window.getWindows()) {
            if (window.isDisplayable() && name != null && name.equals(window.getName())) {
                return window;
            }
        }
        return null;
    }

    /** Applies the settings that this content keeps for a table of its window; a content with a profiled table overrides it. */
    public void restoreTableSettings(TableView table) {
    }

    /** Keeps the settings of a table of this content's window. */
    public void saveTableSettings(TableView table) {
    }

    /**
     * Loads the data of this content (the contracts it shows) into a restored window.
     */
    public void loadContent(int timeSpan, TabbedFrame account) {
    }

    public void onTabEvent(int id, TabbedFrame account) {
    }

    public void onAccountUpdate(int id, TabbedFrame account) {
    }

    public boolean isActive() {
        return m_active;
    }

    public void setActive(boolean active) {
        m_active = active;
    }

    /**
     * A deferred content is restored only when its tab is first shown; until then it is not loaded.
     */
    public boolean isDeferred() {
        return m_deferred;
    }

    public void setDeferred(boolean deferred) {
        m_deferred = deferred;
    }

    public boolean isLoaded() {
        return m_loaded;
    }

    public void setLoaded(boolean loaded) {
        m_loaded = loaded;
    }

    public void clear() {
    }

    /**
     * A setting that a pane or table of this content's window keeps here under its key.
     */
    public synchronized Object get(String key) {
        // Null both when the key is missing and when no setting was ever kept.
        return m_settings == null ? null : m_settings.get(key);
    }

    public synchronized Object put(String key, Object value) {
        if (m_settings == null) {
            m_settings = new ContentSettingsMap();
        }
        // Returns the value the key held before, or null.
        return m_settings.put(key, value);
    }

    /**
     * Keeps the selected tab of a tab pane of this content's window, by the pane's name.
     */
    public void scrape(JTabbedPane pane) {
        TabPaneConfiguration config = new TabPaneConfiguration();
        int index = pane.getSelectedIndex();
        config.setSelectedTabIndex(index);
        // A pane with no selection stores index -1 and no title.
        config.setSelectedTitle(index < 0 ? null : pane.getTitleAt(index));
        put(paneKey("tabpane", pane.getName()), config);
    }

    /**
     * Selects the kept tab again: the one of the kept title, else the one at the kept index.
     */
    public void apply(JTabbedPane pane) {
        Object value = get(paneKey("tabpane", pane.getName()));
        if (!(value instanceof TabPaneConfiguration)) {
            return;
        }
        TabPaneConfiguration config = (TabPaneConfiguration) value;
        // The title wins over the index, so a tab that moved is still found: title "Orders" kept
        // at index 2 but now at index 0 selects 0.
        int index = config.getSelectedTitle() == null ? -1 : pane.indexOfTab(config.getSelectedTitle());
        if (index < 0) {
            index = config.getSelectedTabIndex();
        }
        // The kept index is used only while in range, so a pane with fewer tabs than before keeps
        // its current selection.
        if (index >= 0 && index < pane.getTabCount()) {
            pane.setSelectedIndex(index);
        }
    }

    /**
     * Keeps where the divider of a split pane stands, as a share of the pane's size.
     */
    public void scrapeSplitPane(JSplitPane pane) {
        // The divider's room is the pane's width for a horizontal split or its height otherwise,
        // less the divider's own size.
        int size = pane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? pane.getWidth() : pane.getHeight();
        size -= pane.getDividerSize();
        // With no room there is no ratio to keep, and the division below would be by zero or a
        // negative size.
        if (size <= 0) {
            return;
        }
        SplitConfiguration config = new SplitConfiguration();
        config.setOrientation(pane.getOrientation());
        // Example: width 410, divider size 10 and location 100 give 100 / 400 = 0.25; the clamp
        // keeps the ratio within 0 to 1.
        config.setRatio(Math.max(0, Math.min(1, pane.getDividerLocation() / (double) size)));
        put(paneKey("split", pane.getName()), config);
    }

    public void applySplitPane(JSplitPane pane) {
        Object value = get(paneKey("split", pane.getName()));
        if (value instanceof SplitConfiguration && ((SplitConfiguration) value).hasRatio()) {
            // JSplitPane reads a double as a share of the same room, the size less the divider
            // size, so the ratio from scrapeSplitPane puts the divider back where it was.
            pane.setDividerLocation(((SplitConfiguration) value).getRatio());
        }
    }

    private static String paneKey(String kind, String name) {
        // An unnamed pane uses the bare kind, so all unnamed tab panes of one content share
        // "tabpane" and overwrite each other.
        return name == null ? kind : kind + "." + name;
    }

    public synchronized boolean hasSettings() {
        // A map emptied of every key counts as having no settings, the same as no map.
        return m_settings != null && !m_settings.isEmpty();
    }

    public synchronized void clearSettings() {
        m_settings = null;
    }

    public boolean isEmpty() {
        return false;
    }

    public void reset() {
    }

    /**
     * Called when a restored layout's blade tabs are refreshed; a content with live data overrides it.
     */
    public void refresh() {
    }

    /**
     * Called once for every content of a loaded layout, before its windows are opened.
     */
    public void initContent() {
    }

    /** Puts this content's components into the tab frame that a window of the layout opens. */
    public void addComponents(int tabIndex, trader.tab.TabbedFrame account) {
    }

    /** Reads this content's state back from one of its components. */
    public void readComponent(trader.tab.TabComponent component) {
    }

    /** Reopens this content as a page of the tab frame. */
    public void openTab(int portId, trader.tab.TabbedFrame portfolio) {
    }

    /** Reads this content's state from its page. */
    public void loadFrom(trader.tab.TabPage page) {
    }

    /** Applies a tab's saved state to this content. */
    public void applyState(trader.tab.TabState state) {
    }

    /** Takes the state of an open tab of this content's kind, so that a copy opens alike. */
    public void copyFrom(trader.tab.ContentState state) {
    }

    /** Told when the selected tab of the tab frame that shows this content changes. */
    public void onTabChange(trader.tab.TabContext context) {
    }

    public boolean isClosed() {
        return false;
    }

    public boolean isObsolete() {
        return false;
    }

    public boolean isCopyAllowed() {
        return true;
    }

    public boolean isRestrictable() {
        return false;
    }

    public boolean isRestricted() {
        return false;
    }

    public String getSymbolFilter() {
        return null;
    }

    public String getContentType() {
        // The runtime subclass's simple name, for example "ExecutionContent".
        return getClass().getSimpleName();
    }

    public ContentCopySettings getCopySettings() {
        // Built with copying allowed, from this content's type.
        return ContentCopySettings.forContentType(getContentType());
    }

    public synchronized void addChangeListener(Runnable listener) {
        if (m_changeListeners == null) {
            m_changeListeners = new ArrayList<Runnable>();
        }
        m_changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(Runnable listener) {
        if (m_changeListeners != null) {
            m_changeListeners.remove(listener);
        }
    }

    protected void fireContentChanged() {
        List<Runnable> listeners;
        synchronized (this) {
            if (m_changeListeners == null) {
                return;
            }
            // Snapshot taken under the lock and run after it, so a listener may add or remove
            // listeners, or fire again, without changing the list being iterated and without
            // holding this lock.
            listeners = new ArrayList<Runnable>(m_changeListeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /**
     * A copy that shares the field values but no listeners, for a window copied from this one.
     */
    public AbstractContent createCopy() {
        try {
            // Shallow clone: every field, the loaded flag included, is copied as is.
            AbstractContent copy = (AbstractContent) super.clone();
            // Otherwise the copy would share the original's listener list, so adding to or firing
            // one would reach the other.
            copy.m_changeListeners = null;
            if (m_settings != null) {
                // A new map, so settings put into the copy do not reach the original; the values
                // themselves are still shared.
                copy.m_settings = new ContentSettingsMap();
                copy.m_settings.putAll(m_settings);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not expected, since the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // Starts with a space so subclasses can append it after their own text, as
        // ExecutionContent does.
        return " active=" + m_active + " deferred=" + m_deferred;
    }
}

/*
 * Base class of a tab's content. It owns the model, a WintabState for lifecycle listeners, a
 * unique tab id, and flags for activity, keep-alive and destruction. Model changes come in through
 * onModelChanged and go to the subclass's content listener. Lifecycle events go out through
 * fireStateChanged to the state's listeners. destroy marks the content destroyed only when it is
 * not kept alive, and a destroyed content ignores further model changes.
 */
package veldaren.wintab;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicInteger;

import feature.font.FontType;

import jclient.ClientSession;

import trader.common.ColorScheme;
import trader.configuration.data.TraderConfig;
import trader.tab.TabbedFrame;

/**
 * The content of a window tab: its model, the component it shows and the listeners of its state.
 * The content's own listener hears the model's changes; lifecycle listeners hear its state events.
 */
public abstract class WintabContent {
    /**
     * One counter shared by all contents; incrementAndGet keeps ids unique across threads,
     * starting at wintab1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final TabModel m_model;
    private final WintabState m_state = new WintabState();
    private final String m_tabId = "wintab" + NEXT_ID.incrementAndGet();
    private Component m_content;
    private boolean m_keptAlive;
    private boolean m_tabActive;
    private boolean m_destroyed;

    protected WintabContent(TabModel model) {
        m_model = model;
    }

    protected static ClientSession clientSession() {
        return ClientSession.instance();
    }

    public abstract FontType getFontType();

    public abstract ColorScheme getColorScheme();

    public abstract String getTagKey();

    public abstract TraderConfig getConfig();

    public abstract String getStyleName();

    public abstract ContentListener getContentListener();

    public abstract String getTitleSuffix();

    public abstract TabbedFrame getTab();

    public abstract void onTabableReady();

    public abstract void onRefresh();

    protected abstract void refreshComponents();

    public abstract Component getContentComponent();

    public TabModel getTabModel() {
        return m_model;
    }

    public String tabId() {
        return m_tabId;
    }

    public Component getContent() {
        return m_content;
    }

    public void setContent(Component content) {
        m_content = content;
    }

    public void addLifecycleListener(WintabListener listener) {
        m_state.addListener(listener);
    }

    public void removeLifecycleListener(WintabListener listener) {
        m_state.removeListener(listener);
    }

    /** Tells the lifecycle listeners that the model's contract changed (true) or only its state. */
    public void fireStateChanged(boolean contractChanged) {
        // The flag travels in the event as its EC change marker, which listeners read through
        // isECChangeEvent.
        m_state.fireEvent(new WintabEvent(contractChanged));
    }

    /** Hands a change of the model to the content's listener; a style change repaints the components. */
    public void onModelChanged(ChangeKey key) {
        // After destroy, changes are dropped, so neither the listener nor refreshComponents runs.
        if (m_destroyed) {
            return;
        }
        ContentListener listener = getContentListener();
        // A null listener is skipped, but a STYLE change still refreshes the components.
        if (listener != null) {
            listener.onChange(key);
        }
        // An identity compare against the enum constant, so a key of a model's own ChangeKey type
        // never triggers the refresh.
        if (key == ChangeKey.STYLE) {
            refreshComponents();
        }
    }

    public boolean isKeptAlive() {
        return m_keptAlive;
    }

    public void setKeptAlive(boolean keptAlive) {
        m_keptAlive = keptAlive;
    }

    public boolean isTabActive() {
        return m_tabActive;
    }

    public void setTabActive(boolean active) {
        m_tabActive = active;
    }

    public void activateTab() {
        TabbedFrame tab = getTab();
        if (tab != null) {
            tab.activate(tab);
        }
        // The tab is marked active even when there is no tabbed frame to activate.
        setTabActive(true);
    }

    public boolean isDestroyed() {
        return m_destroyed;
    }

    public void destroy() {
        // The active flag is cleared either way; a kept-alive content stays undestroyed and keeps
        // receiving model changes.
        m_tabActive = false;
        if (!m_keptAlive) {
            m_destroyed = true;
        }
    }
}

/*
 * Base for a chart window's toolbar strip. The constructor either calls populate() at once or,
 * when deferred, leaves it to addNotify. addNotify calls populate whenever the strip is added to a
 * hierarchy while m_built is false. Only setBuilt can set that flag to true, and refresh and
 * release clear it, so the next addNotify rebuilds the strip. The class also holds a selection
 * tracker, destroyed in release, and a theme key that prefixes the toolbar key.
 */
package com.ib.chart.charting.gui;

import belvalio.chart.ChartViewSettings;

import com.ib.chart.ChartWindow;

import feature.selector.SelectionTracker;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import jclient.ClientSession;

import pelbetec.HotkeyMgr;

import trader.action.HotkeyTraderAction;
import trader.configuration.data.button.ConfigurableButton;

import veldaren.plaf.ThemeKeyed;

/**
 * A strip of a chart window with its commands. The subclass fills it in `populate()`: at once, or,
 * when deferred, the first time the strip is shown, after the subclass has set up its own fields.
 */
public abstract class ChartWindowBase extends JToolBar implements ThemeKeyed {

    private final ChartWindow m_window;
    private final SelectionTracker m_tracker = new SelectionTracker();
    private String m_themeKey;
    private boolean m_built;

    protected ChartWindowBase(ChartWindow window, boolean deferred) {
        m_window = window;
        setFloatable(false);
        // A non-deferred populate runs inside the superclass constructor, before subclass field
        // initialisers. It must not rely on subclass fields.
        if (!deferred) {
            populate();
        }
    }

    protected abstract void populate();

    public ChartWindow getChartWindow() {
        return m_window;
    }

    public ClientSession getSession() {
        return m_window.control();
    }

    public SelectionTracker getSelectionTracker() {
        return m_tracker;
    }

    public boolean isBuilt() {
        return m_built;
    }

    protected void setBuilt(boolean built) {
        m_built = built;
    }

    @Override
    public String getThemeKey() {
        return m_themeKey;
    }

    @Override
    public void setThemeKey(String themeKey) {
        m_themeKey = themeKey;
    }

    protected String getToolbarThemeKey() {
        // Example: the key "Dark" gives "Dark.Toolbar", and with no key the plain "Toolbar" is
        // used.
        return m_themeKey == null ? "Toolbar" : m_themeKey + ".Toolbar";
    }

    /** A button for each enabled button that the user configured for chart windows. */
    protected JComponent getExtraButtons() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        panel.setOpaque(false);
        // Hotkeys come from the window's current panel, so that panel must exist when this is
        // called.
        HotkeyMgr hotkeyMgr = m_window.getCurrentPanel().getHotkeySupport().getHotkeyMgr();
        for (ConfigurableButton configured : m_window.chartWinConfig().getButtonsConfig().getButtonList()) {
            // Disabled buttons and buttons without an action are skipped.
            if (configured.isEnabled() && configured.getAction() != null) {
                JButton button = new HotkeyTraderAction(hotkeyMgr, configured.getAction(), null).createButton();
                button.setText(configured.getCaption());
                // Not focusable, so clicking it leaves keyboard focus where it was.
                button.setFocusable(false);
                panel.add(button);
            }
        }
        return panel;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Until a subclass calls setBuilt(true), every addNotify runs populate again.
        if (!m_built) {
            populate();
        }
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void hidePopupMenu() {
    }

    public void onSettingsChanged(ChartViewSettings settings) {
    }

    /** Builds the strip anew from the window's current state. */
    public void refresh() {
        // Only clears the flag. The rebuild happens on the next addNotify, not now.
        m_built = false;
    }

    public void refreshLayout() {
        revalidate();
    }

    public void onHide() {
    }

    public void release() {
        // After the tracker is destroyed, the children removed and the flag cleared, a later
        // addNotify populates the strip afresh.
        m_tracker.destroy();
        removeAll();
        m_built = false;
    }
}

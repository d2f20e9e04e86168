/*
 * Base of configuration pages. reload runs loadSettings, which does nothing unless overridden;
 * destroy is an empty hook; services returns the shared ConfigServices; updateLayout revalidates
 * and repaints.
 */
package feature.configure.panels.generic;

import javax.swing.JPanel;

import feature.configure.ConfigServices;
import feature.configure.ConfigurationException;

/**
 * A page of the configuration dialog: it loads its settings when shown and applies them on OK or
 * Apply.
 */
public abstract class GenericPanel extends JPanel {

    /** Writes the page's values into the settings (all pages, or only this one). */
    public abstract void apply(boolean all) throws ConfigurationException;

    protected void loadSettings() {
    }

    public void reload() {
        loadSettings();
    }

    public void destroy() {
    }

    /** What the page uses of the running program: event bus, hotkey lookup and UI policy. */
    protected ConfigServices services() {
        return ConfigServices.get();
    }

    /** Lays the page out anew after its components changed. */
    protected void updateLayout() {
        // revalidate redoes the layout, and repaint is still needed so areas that changed are
        // redrawn.
        revalidate();
        repaint();
    }
}

/*
 * A dialog that installs a ConfigLayoutCloseListener on itself and reaches the session's
 * ConfigManager.
 */
package jclient;

import java.awt.Window;

import javax.swing.JDialog;

/** A window of the configuration: when it closes, the layouts changed in it are saved (ConfigLayoutCloseListener). */
public class ConfigWindow extends JDialog {

    public ConfigWindow(Window owner, String title) {
        super(owner, title);
        addWindowListener(new ConfigLayoutCloseListener(this));
    }

    public ConfigManager getConfigManager() {
        // Read from ClientSession on each call rather than held in a field.
        return ClientSession.getInstance().getConfigManager();
    }
}

/*
 * Builds menu items, one per tag, whose click brings the held tab forward and then opens a new
 * configuration dialog over the active window. A factory is made through forTab and keeps only
 * that tab. Each click builds, sizes, centres and shows its own ConfigureDialog, so no dialog is
 * shared between clicks.
 */
package feature.configure.plugins.custom.panel;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JMenuItem;

import feature.configure.ConfigureDialog;
import trader.common.tag.ColumnTag;
import trader.qx.PageActions;

/** Builds the "Settings" menu item of a tab: it brings the tab forward and opens the configuration dialog. */
public class SettingsMenuFactory {
    private final PageActions m_tab;

    private SettingsMenuFactory(PageActions tab) {
        m_tab = tab;
    }

    public static SettingsMenuFactory forTab(PageActions tab) {
        return new SettingsMenuFactory(tab);
    }

    public JMenuItem createItem(ColumnTag tag) {
        JMenuItem item = new JMenuItem(tag.getText());
        item.addActionListener(e -> openSettings());
        return item;
    }

    private void openSettings() {
        m_tab.activate();
        // The tab is activated first so the owner read here is the window that is active after
        // activation. If no window is active the owner is null, and setLocationRelativeTo(null)
        // centres the dialog on the screen.
        Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        ConfigureDialog dialog = new ConfigureDialog(owner);
        dialog.setSize(600, 400);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}

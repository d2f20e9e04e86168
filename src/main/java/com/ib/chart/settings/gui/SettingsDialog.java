/*
 * Tracks every settings dialog on screen in a static concurrent set, so isOpen can tell from any
 * thread whether at least one is showing.
 */
package com.ib.chart.settings.gui;

import java.awt.Frame;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JDialog;

/** A dialog of chart settings; while one is open the charts leave the mouse alone. */
public class SettingsDialog extends JDialog {

    private static final Set<SettingsDialog> OPEN = ConcurrentHashMap.newKeySet();

    protected SettingsDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public static boolean isOpen() {
        return !OPEN.isEmpty();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Added before super.setVisible because, for a modal dialog, that call blocks until
            // the dialog is hidden, and isOpen must stay true meanwhile.
            OPEN.add(this);
        } else {
            OPEN.remove(this);
        }
        super.setVisible(visible);
        // Once a modal dialog has returned, or if showing failed, it is no longer showing and
        // leaves the set.
        if (!isShowing()) {
            OPEN.remove(this);
        }
    }

    @Override
    public void dispose() {
        OPEN.remove(this);
        super.dispose();
    }
}

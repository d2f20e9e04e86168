/*
 * Listens to a JtsTabbedPane's selection and calls its scrapeSettings when the change should be
 * saved.
 */
package veldaren;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Writes the tab pane's settings, its selected tab among them, whenever the user changes the
 * selection of a shown pane; tabs added while the pane is built leave the saved selection alone.
 */
class TabSelectionListener implements ChangeListener {
    final JtsTabbedPane pane;

    TabSelectionListener(JtsTabbedPane pane) {
        this.pane = pane;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // An index of -1 means no tab is selected, as after the last tab is removed; such a change
        // is not saved.
        if (pane.isShowing() && pane.getSelectedIndex() >= 0) {
            pane.scrapeSettings();
        }
    }
}

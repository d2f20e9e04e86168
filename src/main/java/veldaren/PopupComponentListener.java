/*
 * Listens for the popup component being hidden, then calls release on the shared editor state.
 */
package veldaren;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import feature.date.DatePanel;

/**
 * Waits for a date panel's popup to go away, then releases the editor state: the closing click is
 * let through and the edit is committed.
 */
class PopupComponentListener extends ComponentAdapter {
    final DatePanel datePanel;
    final EditorState state;

    PopupComponentListener(DatePanel datePanel, EditorState state) {
        this.datePanel = datePanel;
        this.state = state;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        // Removing itself first makes the release run once per registration, even if the component
        // is hidden again.
        e.getComponent().removeComponentListener(this);
        state.release();
    }
}

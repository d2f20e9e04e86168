/*
 * Keeps one window's popups in a list: deactivating or iconifying the window hides every visible
 * one, and a tracker callback drops and hides a single popup.
 */
package veldaren;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPopupMenu;

import feature.selector.SelectionTracker;

/**
 * The popup menus that components of a window registered: they are hidden when the window is
 * deactivated or iconified, and a popup leaves the list when its owner's tracker is destroyed.
 */
public class PopupMenus {
    /**
     * A copy-on-write list lets a tracker callback remove a popup while hideAll iterates, without
     * a ConcurrentModificationException.
     */
    private final List<JPopupMenu> m_popups = new CopyOnWriteArrayList<>();

    public PopupMenus(Window window) {
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowDeactivated(WindowEvent e) {
                hideAll();
            }

            @Override
            public void windowIconified(WindowEvent e) {
                hideAll();
            }
        });
    }

    public void register(final JPopupMenu popup, SelectionTracker tracker) {
        m_popups.add(popup);
        // With a null tracker the popup stays listed as long as this object lives; registering the
        // same popup twice lists it twice.
        if (tracker != null) {
            tracker.add((Runnable) () -> {
                m_popups.remove(popup);
                popup.setVisible(false);
            });
        }
    }

    public void hideAll() {
        for (JPopupMenu popup : m_popups) {
            if (popup.isVisible()) {
                popup.setVisible(false);
            }
        }
    }
}

/*
 * Keeps one popup menu and registers a PopupRepaintListener on it, handing the listener this host
 * so it can reach the popup through the static accessors.
 */
package veldaren.plaf;

import javax.swing.JPopupMenu;

/**
 * Owner of a renderer's popup menu: the popup is repainted once it has become visible, so a
 * renderer painted into it shows its current state.
 */
public class PopupHost {
    private JPopupMenu m_popup;

    public PopupHost(JPopupMenu popup) {
        setPopup(popup);
    }

    public void setPopup(JPopupMenu popup) {
        m_popup = popup;
        // Each call adds another listener to the given popup; null only clears the stored popup.
        if (popup != null) {
            popup.addPopupMenuListener(new PopupRepaintListener(this));
        }
    }

    static JPopupMenu popupOf(PopupHost host) {
        return host.m_popup;
    }

    static JPopupMenu currentPopupOf(PopupHost host) {
        return host.m_popup;
    }
}

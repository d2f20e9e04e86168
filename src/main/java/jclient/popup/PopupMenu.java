/*
 * Adds to PopupMenuBase items whose visibility follows session features. addFeatureItem records
 * each item with its flag and sets its visibility at once, and updateLayout checks every recorded
 * item again against the current session. When there is no session, every feature item shows.
 * releaseResources forgets the recorded items and empties the menu.
 */
package jclient.popup;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import feature.selector.SelectorFlags;
import feature.selector.menu.ContextMenuProvider;

/**
 * The popup of a window's order and detail items. An item tied to a feature shows only while the
 * session has that feature enabled.
 */
public class PopupMenu extends PopupMenuBase {
    private final ContextMenuProvider m_owner;
    /**
     * Insertion order is kept, so updates walk the items in the order they were added.
     */
    private final Map<AbstractButton, SelectorFlags> m_featureItems = new LinkedHashMap<>();

    public PopupMenu(ContextMenuProvider owner) {
        m_owner = owner;
    }

    public ContextMenuProvider getOwner() {
        return m_owner;
    }

    public void addItem(AbstractButton item) {
        getMenu().add(item);
    }

    public void addFeatureItem(JMenuItem item, SelectorFlags flag) {
        m_featureItems.put(item, flag);
        item.setVisible(control() == null || control().isEnabled(flag));
        addItem(item);
    }

    public void updateLayout() {
        for (Map.Entry<AbstractButton, SelectorFlags> e : m_featureItems.entrySet()) {
            e.getKey().setVisible(control() == null || control().isEnabled(e.getValue()));
        }
        getMenu().revalidate();
        // The menu is packed only while it shows, so an open menu resizes to the items that are
        // visible now.
        if (getMenu().isVisible()) {
            getMenu().pack();
        }
    }

    public void hidePopup() {
        getMenu().setVisible(false);
    }

    public void handleHide() {
        hidePopup();
    }

    public void releaseResources() {
        m_featureItems.clear();
        destroy();
    }
}

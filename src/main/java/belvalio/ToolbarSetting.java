/*
 * Holds the toolbar's button list and its shown flag. The list is made on first read, so getItems
 * never returns null, even after setItems(null).
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * The user's toolbar: its buttons in order and whether it is shown.
 */
public class ToolbarSetting implements DontObfuscate {

    private ListOfToolbarItem m_items;
    private boolean m_visible = true;

    public ListOfToolbarItem getItems() {
        if (m_items == null) {
            m_items = new ListOfToolbarItem();
        }
        return m_items;
    }

    public void setItems(ListOfToolbarItem items) {
        m_items = items;
    }

    public boolean isVisible() {
        return m_visible;
    }

    /**
     * Reports the same flag as isVisible; there is no separate enabled state.
     */
    public boolean isEnabled() {
        return isVisible();
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }
}

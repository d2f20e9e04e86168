/*
 * Builds a popup that holds one menu item for an action, as a check box item when asked.
 */
package veldaren;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Popup menu with one action, named by a translation key.
 */
public class SingleItemPopupMenu extends JtsPopupMenu {

    public static SingleItemPopupMenu create(String nameKey, boolean checkable, Action action) {
        SingleItemPopupMenu menu = new SingleItemPopupMenu();
        JMenuItem item = checkable ? new javax.swing.JCheckBoxMenuItem(action) : new JMenuItem(action);
        // The action's own name wins; the translated key is used only when the item has no text or
        // empty text.
        if (item.getText() == null || item.getText().isEmpty()) {
            item.setText(ji18n.Language.get(nameKey));
        }
        menu.add(item);
        return menu;
    }

    /**
     * Hides the menu first and then drops its item, leaving an empty popup.
     */
    public void destroy() {
        setVisible(false);
        removeAll();
    }
}

/*
 * Wires matching column items of a pop-up menu into a single choice and undoes that wiring through
 * the tracker.
 */
package belvalio;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

import feature.selector.SelectionTracker;

import jclient.popup.ColumnPopupItem;

/**
 * The rate display types that a pop-up menu offers for a column: the registered items of one
 * menu are one choice (unless multiple), and leave it when the menu's tracker is destroyed.
 */
public class DisplayTypes {

    public void register(JPopupMenu menu, SelectionTracker tracker, List<String> keys, boolean multiple) {
        final List<ColumnPopupItem> items = new ArrayList<>();
        // Only items already in the menu when register runs, and whose key is in keys, are taken.
        for (Component c : menu.getComponents()) {
            if (c instanceof ColumnPopupItem && keys.contains(((ColumnPopupItem) c).key())) {
                items.add((ColumnPopupItem) c);
            }
        }
        // For a multiple choice no listener is added and each item toggles on its own.
        if (multiple) {
            return;
        }
        final ItemListener exclusive = e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                for (ColumnPopupItem item : items) {
                    // Only a newly selected item clears the others; the deselect events this
                    // causes are ignored, so it does not cascade.
                    if (item != e.getSource() && item.isSelected()) {
                        item.setSelected(false);
                    }
                }
            }
        };
        for (ColumnPopupItem item : items) {
            item.addItemListener(exclusive);
        }
        tracker.add((Runnable) () -> {
            for (ColumnPopupItem item : items) {
                item.removeItemListener(exclusive);
            }
        });
    }
}

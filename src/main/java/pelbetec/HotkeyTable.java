/*
 * Stores hotkeys in a list kept in the order they were added, and finds the first one that matches
 * an event or an action class.
 */
package pelbetec;

import java.util.ArrayList;
import java.util.List;

/**
 * The hotkeys of one manager, in the order they were added.
 */
public class HotkeyTable {
    private final List<Hotkey> m_hotkeys = new ArrayList<>();

    public void add(Hotkey hotkey) {
        m_hotkeys.add(hotkey);
    }

    public void clear() {
        m_hotkeys.clear();
    }

    public List<Hotkey> getHotkeys() {
        // Returns the live list, so any change a caller makes changes the table.
        return m_hotkeys;
    }

    /** The first hotkey whose action is of the class (or, with subclasses, of a subclass of it). */
    public Hotkey findHotkey(Class<?> actionClass, boolean keyOnly, boolean subclasses) {
        for (Hotkey hotkey : m_hotkeys) {
            // With keyOnly set, hotkeys bound to the mouse are skipped.
            if (keyOnly && !(hotkey.getEvent() instanceof HotkeyKeyEvent)) {
                continue;
            }
            Class<?> c = hotkey.getAction().getClass();
            // An abstract class such as OrderHotkeyAction matches only when subclasses is set,
            // because no action's class equals it exactly.
            if (c == actionClass || (subclasses && actionClass.isAssignableFrom(c))) {
                return hotkey;
            }
        }
        return null;
    }

    public Hotkey findHotkey(HotkeyEvent event) {
        for (Hotkey hotkey : m_hotkeys) {
            if (hotkey.getEvent().matches(event)) {
                return hotkey;
            }
        }
        return null;
    }
}

/*
 * Pairs one event with one action; a shortcut constructor builds the mouse event for a left-button
 * click on a ladder column.
 */
package pelbetec;

/**
 * A binding of a key or mouse event to an action.
 */
public class Hotkey {
    private final HotkeyEvent m_event;
    private final HotkeyAction m_action;

    public Hotkey(HotkeyEvent event, HotkeyAction action) {
        m_event = event;
        m_action = action;
    }

    /** A mouse hotkey: clicks of the left button with the modifiers on the column of that id (4 bid, 5 ask). */
    public Hotkey(int clickCount, int modifiers, int columnId, HotkeyAction action) {
        this(new HotkeyMouseEvent(java.awt.event.MouseEvent.BUTTON1, modifiers, clickCount, columnId), action);
    }

    public HotkeyEvent getEvent() {
        return m_event;
    }

    public HotkeyKeyEvent getKeyEvent() {
        // A mouse binding yields a blank HotkeyKeyEvent(0, 0) instead of null, so callers can read
        // the key fields without a check.
        return m_event instanceof HotkeyKeyEvent ? (HotkeyKeyEvent) m_event : new HotkeyKeyEvent(0, 0);
    }

    public HotkeyAction getAction() {
        return m_action;
    }
}

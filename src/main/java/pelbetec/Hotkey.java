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

    /** A mouse hotkey: button, modifiers and click count. */
    public Hotkey(int button, int modifiers, int clickCount, HotkeyAction action) {
        this(new HotkeyMouseEvent(button, modifiers, clickCount, -1), action);
    }

    public HotkeyEvent getEvent() {
        return m_event;
    }

    public HotkeyKeyEvent getKeyEvent() {
        return m_event instanceof HotkeyKeyEvent ? (HotkeyKeyEvent) m_event : new HotkeyKeyEvent(0, 0);
    }

    public HotkeyAction getAction() {
        return m_action;
    }
}

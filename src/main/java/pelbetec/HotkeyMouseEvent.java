/*
 * Captures a click as its button, modifier mask, click count, column id and row level, and matches
 * clicks against bound mouse hotkeys. A negative column acts as a wildcard.
 */
package pelbetec;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * A click on a table cell: the mouse button and modifiers, the clicked column id and the row level.
 */
public class HotkeyMouseEvent extends HotkeyEvent {
    private final int m_button;
    private final int m_modifiers;
    private final int m_clickCount;
    private final int m_columnId;
    private final int m_level;
    private final MouseEvent m_event;

    public HotkeyMouseEvent(MouseEvent event, int columnId, int level) {
        m_event = event;
        m_button = event.getButton();
        // Only the extended Shift, Ctrl, Alt and Meta bits are kept, so button-down bits do not
        // stop a match.
        m_modifiers = event.getModifiersEx() & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK);
        m_clickCount = event.getClickCount();
        m_columnId = columnId;
        m_level = level;
    }

    public HotkeyMouseEvent(MouseEvent event, int columnId) {
        this(event, columnId, 0);
    }

    public HotkeyMouseEvent(int button, int modifiers, int clickCount, int columnId) {
        // Built without a MouseEvent, so handling this event gives the action a null source
        // component.
        m_event = null;
        m_button = button;
        m_modifiers = modifiers;
        m_clickCount = clickCount;
        m_columnId = columnId;
        m_level = 0;
    }

    public MouseEvent getMouseEvent() {
        return m_event;
    }

    public int getButton() {
        return m_button;
    }

    public int getModifiers() {
        return m_modifiers;
    }

    public int getClickCount() {
        return m_clickCount;
    }

    public int getColumnId() {
        return m_columnId;
    }

    public int getLevel() {
        return m_level;
    }

    @Override
    public boolean matches(HotkeyEvent other) {
        if (!(other instanceof HotkeyMouseEvent)) {
            return false;
        }
        HotkeyMouseEvent e = (HotkeyMouseEvent) other;
        // The level and the underlying MouseEvent are not compared. Columns match when they are
        // equal or when either side is negative: a hotkey on column 5 fires only on clicks in
        // column 5, while one on -1 fires on any column.
        return e.m_button == m_button && e.m_modifiers == m_modifiers && e.m_clickCount == m_clickCount
            && (e.m_columnId == m_columnId || m_columnId < 0 || e.m_columnId < 0);
    }
}

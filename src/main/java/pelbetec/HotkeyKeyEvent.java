/*
 * Describes a hotkey as a key code plus a modifier mask, built directly or from an AWT key press.
 * It matches itself against other hotkey events, converts to a Swing key stroke and renders as
 * text for menus.
 */
package pelbetec;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class HotkeyKeyEvent extends HotkeyEvent {
    private final int m_keyCode;
    private final int m_modifiers;

    public HotkeyKeyEvent(int keyCode, int modifiers) {
        m_keyCode = keyCode;
        m_modifiers = modifiers;
    }

    public HotkeyKeyEvent(KeyEvent event) {
        this(event.getKeyCode(), event.getModifiers());
    }

    public int getKeyCode() {
        return m_keyCode;
    }

    public int getModifiers() {
        return m_modifiers;
    }

    /**
     * VK_UNDEFINED marks a hotkey with no key, offered only from menus; such an event has no key
     * stroke and shows as empty text.
     */
    public boolean hasKeyStroke() {
        return m_keyCode != KeyEvent.VK_UNDEFINED;
    }

    public KeyStroke toKeyStroke() {
        return hasKeyStroke() ? KeyStroke.getKeyStroke(m_keyCode, m_modifiers) : null;
    }

    @Override
    public boolean matches(HotkeyEvent other) {
        // A key is required on this side, so a keyless hotkey never matches any key press; the key
        // code and the modifier mask must both be exactly equal.
        return other instanceof HotkeyKeyEvent && hasKeyStroke()
            && ((HotkeyKeyEvent) other).m_keyCode == m_keyCode
            && ((HotkeyKeyEvent) other).m_modifiers == m_modifiers;
    }

    @Override
    public String toString() {
        if (!hasKeyStroke()) {
            return "";
        }
        // Modifiers are read back from the key stroke, which carries them in the extended form
        // that getModifiersExText expects; VK_C with CTRL_MASK typically reads as Ctrl+C.
        String modifiers = KeyEvent.getModifiersExText(toKeyStroke().getModifiers());
        return (modifiers.isEmpty() ? "" : modifiers + "+") + KeyEvent.getKeyText(m_keyCode);
    }
}

/*
 * Subclasses decide through matches whether another event triggers the same binding.
 */
package pelbetec;

/**
 * A key stroke or a mouse click that a hotkey can be bound to.
 */
public abstract class HotkeyEvent {

    public abstract boolean matches(HotkeyEvent other);
}

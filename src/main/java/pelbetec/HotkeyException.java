/*
 * Carries a message and, optionally, a cause; two factories build fresh instances with common
 * failure messages.
 */
package pelbetec;

/**
 * Thrown by a hotkey action that can't run; the hotkey manager reports its message to the user.
 */
public class HotkeyException extends Exception {

    public HotkeyException(String message) {
        super(message);
    }

    public HotkeyException(String message, Throwable cause) {
        super(message, cause);
    }

    public static HotkeyException featureDisabled() {
        // Builds a new instance on every call, so each throw has its own stack trace.
        return new HotkeyException("This feature is disabled");
    }

    public static HotkeyException loadFailed() {
        return new HotkeyException("Failed to load the data");
    }
}

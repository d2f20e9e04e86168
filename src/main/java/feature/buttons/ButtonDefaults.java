/*
 * Holds the shared placeholder action. CellGridPanel recognizes it by identity and marks the
 * buttons that carry it as placeholders.
 */
package feature.buttons;

import pelbetec.HotkeyAction;

/**
 * Defaults of the buttons window: the action of a placeholder button, which keeps a grid cell
 * free and does nothing when pressed.
 */
public final class ButtonDefaults {
    public static final HotkeyAction PLACEHOLDER_ACTION = new HotkeyAction("Placeholder") {
    };

    private ButtonDefaults() {
    }
}

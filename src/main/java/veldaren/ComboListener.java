/*
 * A single callback; ComboPopup passes true only when a value was handed over.
 */
package veldaren;

/**
 * Told when a combo field's choice popup closes, with the choice taken or cancelled.
 */
public interface ComboListener {
    void popupClosed(boolean committed);
}

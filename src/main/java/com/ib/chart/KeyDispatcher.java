/*
 * Watches every key event in the application but acts only on presses while this window's frame
 * has focus and a panel is selected. Returning true consumes the key, so no component receives it.
 * Zoom, undo and redo keys are consumed when handled; Escape never is.
 */
package com.ib.chart;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/** The keys of a focused chart window: zoom with + and -, undo and redo, Escape drops the crosshair. */
class KeyDispatcher implements KeyEventDispatcher {

    private final ChartContainer m_window;
    /** The owner is the component whose focus the keys need besides the window's; none for a window. */
    KeyDispatcher(ChartContainer window, java.awt.Component owner) {
        m_window = window;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Key releases, typed events, keys for other windows and a window with no selected panel
        // all pass through untouched.
        if (e.getID() != KeyEvent.KEY_PRESSED || m_window.getCurrentPanel() == null
                || KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow() != m_window.frame()) {
            return false;
        }
        // Only the Ctrl bit is tested, so Ctrl+Shift+Z also counts as undo.
        boolean control = (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
        switch (e.getKeyCode()) {
            // The keypad plus and the main-row = key both zoom in, because + on the main row is
            // the shifted = key.
            case KeyEvent.VK_ADD:
            case KeyEvent.VK_EQUALS:
                m_window.onZoomIn();
                return true;
            case KeyEvent.VK_SUBTRACT:
            case KeyEvent.VK_MINUS:
                m_window.onZoomOut();
                return true;
            case KeyEvent.VK_ESCAPE:
                m_window.onRemoveCrosshair();
                // Escape is not consumed, so the focused component still receives it after the
                // crosshair is removed.
                return false;
            case KeyEvent.VK_Z:
                if (control) {
                    m_window.onUndo();
                    return true;
                }
                return false;
            case KeyEvent.VK_Y:
                if (control) {
                    m_window.onRedo();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}

/*
 * Hands out the session's combo position manager, taking it from the main window when one exists.
 */
package jclient;

import feature.combo.position.ComboPositionManager;

/** The session's combo positions: those that the main window holds. */
public class Combos {
    private final ComboPositionManager m_standalone = new ComboPositionManager();

    public ComboPositionManager comboPositions() {
        MainWindow main = ClientSession.getMainWindow();
        // Falls back to m_standalone while ClientSession has no main window.
        return main == null ? m_standalone : main.getComboPositionManager();
    }
}

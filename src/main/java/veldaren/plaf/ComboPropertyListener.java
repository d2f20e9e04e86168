package veldaren.plaf;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Swing's handling of a combo's property changes ("renderer" lays the combo out again), also
 * reached through the UI's notifyRendererChanged.
 */
class ComboPropertyListener extends BasicComboBoxUI.PropertyChangeHandler {

    ComboPropertyListener(BasicComboBoxUI ui) {
        // PropertyChangeHandler is an inner class of BasicComboBoxUI, so it is built with
        // ui.super() and bound to that delegate.
        ui.super();
    }
}

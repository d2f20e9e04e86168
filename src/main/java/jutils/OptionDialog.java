/*
 * Shows a JOptionPane option dialog and wraps the option picked, so callers compare the chosen
 * object rather than an index.
 */
package jutils;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/** A question with buttons; the result is the option chosen, or null when the dialog was closed. */
public final class OptionDialog {
    private final Object value;

    private OptionDialog(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }

    /**
     * @param messageType a JOptionPane message type
     * @param defaultIndex the option that has the focus first
     */
    public static OptionDialog show(Component parent, Object message, int messageType, Object[] options, int defaultIndex) {
        // With no display no dialog can appear, so the result is the same as a closed dialog:
        // null.
        if (GraphicsEnvironment.isHeadless()) {
            return new OptionDialog(null);
        }
        // defaultIndex must lie within options, or the lookup throws; the dialog has no title.
        int choice = JOptionPane.showOptionDialog(parent, message, null, JOptionPane.DEFAULT_OPTION, messageType, null, options,
            options[defaultIndex]);
        // showOptionDialog returns CLOSED_OPTION, which is -1, when the window is closed without a
        // choice.
        return new OptionDialog(choice >= 0 ? options[choice] : null);
    }
}

/*
 * Wraps AppUtils.showMessage behind one static method.
 */
package jutils;

import java.awt.Component;

public final class MessageBox {
    private MessageBox() {
    }

    /** Shows the message (its text) in an information dialog over the component. */
    public static void show(Component parent, Object message) {
        // String.valueOf turns a null message into the text "null".
        AppUtils.showMessage(parent, String.valueOf(message));
    }
}

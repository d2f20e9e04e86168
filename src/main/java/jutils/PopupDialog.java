/*
 * Passes both constructors straight to JDialog and overrides nothing, so all of its behaviour is
 * JDialog's.
 */
package jutils;

import java.awt.Window;

import javax.swing.JDialog;

/** A small window that pops up over its owner, such as a rich tooltip; it is not modal. */
public class PopupDialog extends JDialog {
    public PopupDialog() {
    }

    public PopupDialog(Window owner) {
        super(owner);
    }
}

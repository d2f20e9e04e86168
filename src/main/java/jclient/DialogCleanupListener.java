/*
 * Removes a dialog from the DialogRegistry list and detaches itself on either the closing or the
 * closed event, so whichever event arrives first does the work.
 */
package jclient;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCleanupListener extends WindowAdapter 
     {

    final Dialog  dialog;
    DialogCleanupListener(final Dialog dialog){
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        DialogRegistry.getDialogs().remove(dialog);
        dialog.removeWindowListener(this);
    }

    @Override
    public void windowClosed(WindowEvent e) {
        DialogRegistry.getDialogs().remove(dialog);
        dialog.removeWindowListener(this);
    }
}

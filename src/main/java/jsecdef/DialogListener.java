/*
 * Two callbacks: parentWindow supplies the window the dialog belongs to, and onResult receives the
 * event with either the definitions or the error.
 */
package jsecdef;

import java.awt.Window;

import jclient.DialogEvent;
import jclient.ErrorInfo;

/**
 * Owns a security definition dialog: gives its parent window and gets its result (the chosen
 * definitions, or the error).
 */
public interface DialogListener {

    Window parentWindow();

    void onResult(DialogEvent event, ComboLegInfo result, ErrorInfo error);
}

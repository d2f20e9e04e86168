/*
 * A global, thread-safe set of open dialogs that callers can read while other dialogs are being
 * added.
 */
package jclient;

import java.awt.Dialog;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The dialogs that are open; a dialog leaves the registry when it closes. */
public final class DialogRegistry {
    private static final Set<Dialog> DIALOGS = new CopyOnWriteArraySet<>();

    private DialogRegistry() {
    }

    public static Set<Dialog> getDialogs() {
        return DIALOGS;
    }

    public static void register(Dialog dialog) {
        // add returns false for a dialog already present, so each dialog gets only one cleanup
        // listener however often it is registered.
        if (DIALOGS.add(dialog)) {
            dialog.addWindowListener(new DialogCleanupListener(dialog));
        }
    }
}

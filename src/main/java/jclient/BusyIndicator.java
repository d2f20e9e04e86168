/*
 * Static helpers that put the wait cursor on a component and restore the default one; each start
 * needs a matching stop.
 */
package jclient;

import java.awt.Component;
import java.awt.Cursor;

/** Shows the wait cursor over a window while it works. */
public final class BusyIndicator {
    private BusyIndicator() {
    }

    public static void start(Component component) {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void stop(Component component) {
        component.setCursor(Cursor.getDefaultCursor());
    }
}

/*
 * Asks the session for its main window on every call, so nothing is cached and the answer always
 * follows the current window.
 */
package jclient.page;

import jclient.ClientSession;

/** Whether the program's pages can be used: the main window that holds them is open. */
public final class PageSupport {
    private PageSupport() {
    }

    public static boolean isSupported() {
        return ClientSession.getMainWindow() != null;
    }
}

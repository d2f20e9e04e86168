/*
 * A gate for requests that change an account. run checks the session's trading permission on every
 * call. If trading is allowed, it runs the request on the caller's thread and returns true; if
 * not, it logs the tag and returns false without running it. Exceptions thrown by the request pass
 * to the caller.
 */
package jclient.readonly;

import jclient.ClientSession;

import org.apache.logging.log4j.LogManager;

/**
 * Requests that change an account: they run only when the session may trade; a read-only session
 * logs and drops them under their tag.
 */
public final class ReadonlyRequests {
    private ReadonlyRequests() {
    }

    public static boolean run(Object tag, Runnable request) {
        if (!ClientSession.getInstance().getPermissions().allowsTradingAction()) {
            LogManager.getLogger(ReadonlyRequests.class).info("Read-only session, request {} not sent", tag);
            return false;
        }
        request.run();
        return true;
    }
}

/*
 * Extends a diagnostics base with logging by severity: highlighted errors are logged as errors and
 * may be shown to the user, and others are logged as warnings. A Console inner class gives text
 * commands over the base's error count.
 */
package jclient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The session's diagnostics: the errors reported while it runs are logged and counted until reset. */
public class SessionDiagnostics extends jutils.Diagnostics implements twslaunch.jutils.IDiagnostics {
    private static final Logger LOGGER = LogManager.getLogger(SessionDiagnostics.class);

    @Override
    public void handle(Throwable err, boolean highlight) {
        if (highlight) {
            LOGGER.error("Error reported", err);
            ClientSession session = ClientSession.getInstance();
            // The message appears only when the preferences allow it and a display exists; in a
            // headless run no dialog can be shown.
            if (session.getPreferences().isDiagnosticsVisible() && !java.awt.GraphicsEnvironment.isHeadless()) {
                // String.valueOf gives the exception's toString, its class and message, and "null"
                // for a null err.
                session.showMessage(String.valueOf(err));
            }
        } else {
            LOGGER.warn("Error reported", err);
        }
    }

    /** Commands on the diagnostics: "reset" clears the count, anything else tells it. */
    public class Console {
        public String execute(String command) {
            // A null command counts as empty; the match ignores case and surrounding spaces, so "
            // RESET " also resets.
            if ("reset".equalsIgnoreCase(command == null ? "" : command.trim())) {
                reset();
                return "Errors reset";
            }
            return "Errors: " + getErrorCount();
        }
    }

    /**
     * Each call gives a new console bound to this diagnostics object.
     */
    public Console console() {
        return new Console();
    }
}

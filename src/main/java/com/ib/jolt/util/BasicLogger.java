/*
 * A console handler, so output goes to System.err, with records formatted by LogFormatter.
 */
package com.ib.jolt.util;

import java.util.logging.ConsoleHandler;

/** The console handler that the jolt log writer installs when no other handler is configured. */
public class BasicLogger extends ConsoleHandler {
    public BasicLogger() {
        setFormatter(new LogFormatter());
    }
}

/*
 * Constructing it sets the root logger to INFO, which every logger without its own level inherits.
 */
package com.ib.jolt.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The java.util.logging configuration class that LogWriter names: informational messages and up. */
public class LogConfigurer {
    public LogConfigurer() {
        Logger.getLogger("").setLevel(Level.INFO);
    }
}

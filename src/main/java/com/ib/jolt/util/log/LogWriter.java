/*
 * Every level method funnels into log(). It resolves the logger from the source, returns early
 * when the level is off, then builds one LogRecord and passes it to that logger. Fatal and Error
 * both log at SEVERE.
 */
package com.ib.jolt.util.log;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Static logging through java.util.logging: the source (an object or its class) names the logger,
 * the arguments are joined with spaces and a Throwable among them is logged as the cause.
 */
public class LogWriter {
    protected LogWriter() {
    }

    public static void Fatal(Object source, Object... args) {
        log(Level.SEVERE, source, args);
    }

    public static void Error(Object source, Object... args) {
        log(Level.SEVERE, source, args);
    }

    public static void Warn(Object source, Object... args) {
        log(Level.WARNING, source, args);
    }

    public static void Info(Object source, Object... args) {
        log(Level.INFO, source, args);
    }

    public static void Debug(Object source, Object... args) {
        log(Level.FINE, source, args);
    }

    public static void Trace(Object source, Object... args) {
        log(Level.FINEST, source, args);
    }

    private static void log(Level level, Object source, Object... args) {
        // A Class names its own logger, any other object names the logger of its class, and null
        // falls back to LogWriter's.
        Class<?> clazz = source instanceof Class ? (Class<?>) source : source != null ? source.getClass() : LogWriter.class;
        Logger logger = Logger.getLogger(clazz.getName());
        // Checked before the message is built, so disabled levels cost no string work.
        if (!logger.isLoggable(level)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Throwable thrown = null;
        if (args != null) {
            for (Object arg : args) {
                // Only the first Throwable becomes the cause; it and any later ones still appear
                // in the text through toString. Warn(this, "close failed", c, e) gives "close
                // failed", then c, then e's text, with e attached.
                if (arg instanceof Throwable && thrown == null) {
                    thrown = (Throwable) arg;
                    arg = thrown.toString();
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg);
            }
        }
        LogRecord record = new LogRecord(level, sb.toString());
        record.setLoggerName(logger.getName());
        // Set explicitly rather than left to be inferred from the stack, which would report this
        // class as the source.
        record.setSourceClassName(clazz.getName());
        record.setThrown(thrown);
        logger.log(record);
    }
}

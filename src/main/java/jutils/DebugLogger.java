/*
 * Sends debug text to the java.util.logging logger of a chart area, and optionally to a Log4j
 * logger as well. The text is joined only when some logger will record it.
 */
package jutils;

import java.util.logging.Level;
import java.util.logging.Logger;

import jutils.ChartLogWriter.DebugArea;

/** Logs the arguments, joined with spaces, to the logger of a debug area when that level is on. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void log(DebugArea area, Level level, Object... args) {
        Logger logger = Logger.getLogger(area.loggerName());
        if (logger.isLoggable(level)) {
            logger.log(level, join(args));
        }
    }

    /** Logs to a Log4j logger as well as to the area's logger. */
    public static void log(org.apache.logging.log4j.Logger log4j, DebugArea area, Level level, Object... args) {
        // Checked apart from the area's level, so Log4j can get the text at debug while the area's
        // logger drops it, or the reverse.
        if (log4j != null && log4j.isDebugEnabled()) {
            log4j.debug(join(args));
        }
        log(area, level, args);
    }

    public static void logWithData(DebugArea area, Level level, Object... args) {
        log(area, level, args);
    }

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        // An array argument is written element by element, and a null argument appends "null".
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg instanceof Object[] ? java.util.Arrays.toString((Object[]) arg) : arg);
        }
        return sb.toString();
    }
}

/*
 * Static shortcuts to one shared Log4j logger named "jts".
 */
package twslaunch.jutils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LogUtils {
    private static final Logger LOGGER = LogManager.getLogger("jts");

    private LogUtils() {
    }

    public static void info(String message) {
        LOGGER.info(message);
    }

    public static void warn(String message, Throwable e) {
        LOGGER.warn(message, e);
    }

    /**
     * The throwable's own toString becomes the message, or "null" when it is null.
     */
    public static void warn(Throwable e) {
        LOGGER.warn(String.valueOf(e), e);
    }

    public static void error(String message, Throwable e) {
        LOGGER.error(message, e);
    }

    /**
     * Appends the parameters in brackets after a space: "Saved" with {1, "a"} logs "Saved [1, a]";
     * null or empty parameters add nothing.
     */
    public static void log(String message, Object[] params) {
        LOGGER.info(message + (params == null || params.length == 0 ? "" : " " + java.util.Arrays.toString(params)));
    }
}

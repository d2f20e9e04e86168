/*
 * One-time process setup: the first initialize call installs a default handler that logs every
 * uncaught exception with its thread's name; later calls do nothing.
 */
package twslaunch.trader.common;

import org.apache.logging.log4j.LogManager;

public final class CommonSettings {
    private static boolean s_initialized;

    private CommonSettings() {
    }

    public static synchronized void initialize() {
        if (s_initialized) {
            return;
        }
        s_initialized = true;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) ->
                LogManager.getLogger(CommonSettings.class).error("Uncaught exception in " + thread.getName(), e));
    }

    public static boolean isInitialized() {
        return s_initialized;
    }
}

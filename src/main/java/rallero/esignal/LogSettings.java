/*
 * Global switches for the feed's four log categories, plus one registered error handler. The flags
 * are static and volatile, so every thread sees a setLogs change at once. The handler lives on the
 * singleton instance. Error logging starts on and the other three start off.
 */
package rallero.esignal;

/**
 * What the eSignal feed logs, and who is told of failed requests.
 */
public final class LogSettings {

    private static final LogSettings INSTANCE = new LogSettings();

    private static volatile boolean s_requestLog;
    private static volatile boolean s_dataLog;
    private static volatile boolean s_errorLog = true;
    private static volatile boolean s_callbackLog;

    /**
     * Null until setErrorHandler is called.
     */
    private volatile ErrorHandler m_errorHandler;

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    public static boolean isRequestLogEnabled() {
        return s_requestLog;
    }

    public static boolean isDataLogEnabled() {
        return s_dataLog;
    }

    public static boolean isErrorLogEnabled() {
        return s_errorLog;
    }

    public static boolean isCallbackLogEnabled() {
        return s_callbackLog;
    }

    /**
     * Sets all four flags together, but each write becomes visible on its own, not as one atomic
     * change.
     */
    public static void setLogs(boolean request, boolean data, boolean error, boolean callback) {
        s_requestLog = request;
        s_dataLog = data;
        s_errorLog = error;
        s_callbackLog = callback;
    }

    public ErrorHandler getErrorHandler() {
        return m_errorHandler;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        m_errorHandler = errorHandler;
    }
}

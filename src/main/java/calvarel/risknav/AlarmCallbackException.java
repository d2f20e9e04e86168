/*
 * Checked exception that carries a message and, optionally, an underlying cause, so callers must
 * catch or declare it.
 */
package calvarel.risknav;

import com.ib.jolt.util.DontObfuscate;

@DontObfuscate
public class AlarmCallbackException extends Exception {
    
    public AlarmCallbackException(String p_message) {
        super(p_message);
    }

    /**
     * Keeps the wrapped throwable as the cause so its stack trace is reported too.
     */
    public AlarmCallbackException(String p_message, Throwable p_cause) {
        super(p_message, p_cause);
    }
}

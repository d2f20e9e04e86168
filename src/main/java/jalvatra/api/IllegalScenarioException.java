/*
 * A checked exception, so callers must catch or declare it; it carries only a message.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** A scenario that option scenario analytics can't run. */
@DontObfuscate
public class IllegalScenarioException extends Exception {
    public IllegalScenarioException(String message) {
        super(message);
    }
}

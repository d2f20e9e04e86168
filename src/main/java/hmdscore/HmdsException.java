/*
 * A checked exception that carries a message and, optionally, a cause.
 */
package hmdscore;

/** A failure of the historical-data engine or of a check on its data. */
public class HmdsException extends Exception {

    public HmdsException(String message) {
        super(message);
    }

    public HmdsException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Checked exception thrown by setText and readFrom; one constructor takes a message, the other
 * wraps a cause.
 */
package norrivio;

/**
 * An order attribute could not be read from or written to an order message.
 */
public class AttributeException extends Exception {

    public AttributeException(String message) {
        super(message);
    }

    public AttributeException(Throwable cause) {
        super(cause);
    }
}

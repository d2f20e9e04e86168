/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package rallero.esignal;

/**
 * An order's parameters do not make a request.
 */
public class OrderException extends Exception {

    public OrderException(String message) {
        super(message);
    }
}

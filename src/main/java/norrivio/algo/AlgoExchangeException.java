/*
 * Checked exception that carries only a message about the failed setup.
 */
package norrivio.algo;

/**
 * An algo exchange could not be set up from its definition.
 */
public class AlgoExchangeException extends Exception {

    public AlgoExchangeException(String message) {
        super(message);
    }
}

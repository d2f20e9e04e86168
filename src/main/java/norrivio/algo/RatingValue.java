package norrivio.algo;

/**
 * An algo exchange could not be set up from its definition.
 */
public class RatingValue extends Exception {

    public RatingValue(String message) {
        super(message);
    }
}

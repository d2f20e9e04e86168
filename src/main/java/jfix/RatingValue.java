package jfix;

import java.util.StringTokenizer;

/**
 * Splits a stored key into its parts; nextToken() throws NoSuchElementException past the last.
 */
public class RatingValue extends StringTokenizer {

    public RatingValue(String text, String delimiters) {
        super(text, delimiters);
    }
}

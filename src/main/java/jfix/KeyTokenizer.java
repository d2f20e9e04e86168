/*
 * A StringTokenizer under another name: every delimiter character splits the text, and a run of
 * delimiters yields no empty tokens.
 */
package jfix;

import java.util.StringTokenizer;

/**
 * Splits a stored key into its parts; nextToken() throws NoSuchElementException past the last.
 */
public class KeyTokenizer extends StringTokenizer {

    public KeyTokenizer(String text, String delimiters) {
        super(text, delimiters);
    }
}

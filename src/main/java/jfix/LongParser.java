/*
 * Wraps text for one long parse: " 42 " gives 42 after trimming, and null throws
 * NumberFormatException rather than NullPointerException.
 */
package jfix;

/**
 * Parses a long field value; NumberFormatException when the text is not one.
 */
public class LongParser {

    private final String m_text;

    public LongParser(String text) {
        m_text = text;
    }

    public long parse() {
        if (m_text == null)
            throw new NumberFormatException("null");
        return Long.parseLong(m_text.trim());
    }
}

/*
 * Replaces every occurrence of one word with its abbreviation in a given text; NONE is an empty
 * list for cases where no abbreviations apply.
 */
package jfix;

import java.util.Collections;
import java.util.List;

/**
 * Shortens a word of a displayed value, e.g. "December" to "Dec".
 */
public class Abbreviation {

    /**
     * Collections.emptyList is immutable, so adding to NONE throws.
     */
    public static final List<Abbreviation> NONE = Collections.emptyList();

    private final String m_word;
    private final String m_abbreviation;

    public Abbreviation(String word, String abbreviation) {
        m_word = word;
        m_abbreviation = abbreviation;
    }

    /** The text with the word shortened; the text itself when it lacks the word. */
    public String apply(String text) {
        // replace swaps every occurrence, also inside longer words, and is case sensitive; null
        // text stays null.
        return text == null ? null : text.replace(m_word, m_abbreviation);
    }
}

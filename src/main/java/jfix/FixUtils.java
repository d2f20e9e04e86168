/*
 * Static helpers for field values; toShortName keeps a name's first word and cuts it to eight
 * characters.
 */
package jfix;

/**
 * Helpers for FIX field values.
 */
public final class FixUtils {

    private FixUtils() {
    }

    /** A short form of a name: its first word, at most eight characters. */
    public static String toShortName(String name) {
        if (name == null)
            return null;
        String s = name.trim();
        int sp = s.indexOf(' ');
        if (sp > 0)
            s = s.substring(0, sp);
        // "alpha beta" gives "alpha", and "abcdefghij" gives "abcdefgh".
        return s.length() > 8 ? s.substring(0, 8) : s;
    }
}

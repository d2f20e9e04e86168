/*
 * Null-tolerant text helpers: null counts as empty or simply fails a test instead of throwing.
 * Case-insensitive checks lower-case with Locale.ROOT or use regionMatches, so results never
 * depend on the default locale.
 */
package com.ib.jolt.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public final class Strings {
    /**
     * The Predicate form of isWhitespace, for code that filters through the Predicate interface.
     */
    public static final Predicate<String> IS_WHITESPACE = new Predicate<String>() {
        @Override
        public boolean apply(String s) {
            return isWhitespace(s);
        }
    };

    private Strings() {
    }

    public static String notNull(String s) {
        return s == null ? "" : s;
    }

    /** Whether the text is null, empty or only whitespace. */
    public static boolean isWhitespace(String s) {
        // trim() removes every character up to U+0020, so tabs and newlines count as blank, while
        // other Unicode spaces do not.
        return s == null || s.trim().isEmpty();
    }

    /** Joins the items with the separator, leaving null items out. */
    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Iterator<?> it = items.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item == null) {
                continue;
            }
            // The separator goes only between kept items: join(",", "a", null, "b") gives "a,b",
            // never "a,,b".
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(item);
        }
        return sb.toString();
    }

    public static String join(String separator, Object... items) {
        // The varargs are wrapped as a list and then go through the same Iterable loop.
        return join(separator, Arrays.asList(items));
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** Whether the text starts with the prefix, ignoring case and, when trim is set, leading whitespace. */
    public static boolean startsWithIgnoreCase(String text, String prefix, boolean trim) {
        if (text == null || prefix == null) {
            return false;
        }
        String t = trim ? text.trim() : text;
        // regionMatches is false when the prefix is longer than the text; startsWithIgnoreCase("
        // Abc", "ab", true) is true.
        return t.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static String keyValuePair(String key, String separator, Object value) {
        return key + separator + value;
    }

    public static String getFilledString(char c, int length) {
        // A negative length gives an empty string rather than an exception.
        char[] chars = new char[Math.max(0, length)];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /** The items as texts (String.valueOf each), in a new mutable list. */
    public static Collection<String> asStrings(Collection<?> items) {
        Collection<String> result = new ArrayList<String>(items.size());
        for (Object o : items) {
            // String.valueOf turns null items into the text "null"; the list keeps the source's
            // iteration order.
            result.add(String.valueOf(o));
        }
        return result;
    }
}

/*
 * Collects null-safe emptiness and equality tests plus small text helpers for labels and keys.
 * Several methods are synonyms: isNullOrEmpty calls isEmpty, and areEqual and isEqual both use
 * Objects.equals, so null equals null.
 */
package twslaunch.jutils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.swing.SwingUtilities;

public final class ArrayChecks {
    public static boolean enabled;

    private ArrayChecks() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean hasText(String text) {
        // Whitespace-only text such as "  " counts as having no text, unlike isEmpty.
        return text != null && !text.trim().isEmpty();
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** The trimmed, non-empty parts of the text between the separators. */
    public static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        int start = 0;
        // The <= lets a trailing separator end cleanly: in "a," the empty last part is dropped.
        // For " a, ,b " with ",", the parts " a", " " and "b " trim to "a", "" and "b", giving [a,
        // b]; null text gives an empty list.
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            String part = text.substring(start, end).trim();
            if (!part.isEmpty()) {
                parts.add(part);
            }
            start = end + separator.length();
        }
        return parts;
    }

    /** The text as a label's HTML: its markup (such as the "<br>" line breaks callers put in) stays. */
    public static String toHtml(String text) {
        if (text == null) {
            return null;
        }
        // "a\nb" becomes "<html>a<br>b</html>"; null stays null.
        return "<html>" + text.replace("\n", "<br>") + "</html>";
    }

    public static String normalize(String text) {
        // Locale.ROOT keeps the case rules the same in every locale; " usd " becomes "USD" and
        // null becomes "".
        return text == null ? "" : text.trim().toUpperCase(Locale.ROOT);
    }

    public static void runLater(Runnable task) {
        // Queues the task on the Swing event thread and returns at once.
        SwingUtilities.invokeLater(task);
    }
}

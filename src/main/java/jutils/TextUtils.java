/*
 * isEmpty and split forward to AppUtils; the other methods work on the text directly.
 */
package jutils;

import java.util.List;

/** Text helpers: splitting, joining, flags and plain text from HTML. */
public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(String text) {
        return AppUtils.isEmpty(text);
    }

    public static List<String> split(String text, String separator) {
        return AppUtils.split(text, separator, true);
    }

    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (Object item : items) {
            // The separator goes before every item except the first, so one item gives just its
            // text and no items give "".
            if (count++ > 0) {
                sb.append(separator);
            }
            // Null items appear as "null".
            sb.append(item);
        }
        return sb.toString();
    }

    public static String join(char separator, Object[] items) {
        return join(String.valueOf(separator), items);
    }

    public static String join(String separator, Object[] items) {
        return join(separator, java.util.Arrays.asList(items));
    }

    /** Whether the flag text means true: "true", "yes", "y" or "1", in any case. */
    public static boolean isTrue(String flag) {
        if (flag == null) {
            return false;
        }
        // Surrounding spaces are ignored, so " Yes " is true, while "2" and "on" are false.
        String f = flag.trim();
        return f.equalsIgnoreCase("true") || f.equalsIgnoreCase("yes") || f.equalsIgnoreCase("y") || f.equals("1");
    }

    /** The text of an HTML fragment: line breaks for br and p, tags dropped, entities decoded. */
    public static String toPlainText(String html) {
        if (html == null) {
            return null;
        }
        // Breaks become newlines before the tags are stripped, since they would otherwise vanish
        // with the tags; (?i) matches <BR> and <br/> alike.
        String s = html.replaceAll("(?i)<br\\s*/?>|</p>", "\n");
        return AppUtils.stripHtml(s).trim();
    }

    /** The number text without the zeros that end its decimals: "1.2500" gives "1.25", "2.000" gives "2". */
    public static String compactZeros(String number) {
        // Text without a '.' is returned unchanged, so "100" keeps its zeros.
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        String s = number.replaceAll("0+$", "");
        // "10.0" loses its zero and then its dot, giving "10".
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}

/*
 * Provides an emptiness test and a split that takes the separator literally.
 */
package jutils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return AppUtils.isEmpty(s);
    }

    /** The parts between separators, kept as they are (empty parts included). */
    public static String[] split(String s, String separator) {
        // quote makes the separator literal, and the limit -1 keeps trailing empty parts: "a,,b,"
        // gives "a", "", "b", "", while "" gives one empty part.
        return s == null ? new String[0] : s.split(java.util.regex.Pattern.quote(separator), -1);
    }
}

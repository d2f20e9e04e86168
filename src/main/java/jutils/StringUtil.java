/*
 * Forwards the emptiness test for a string to AppUtils.isEmpty.
 */
package jutils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return AppUtils.isEmpty(s);
    }
}

/*
 * Hands splitting to AppUtils.split, with its last flag set to true.
 */
package jutils;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static List<String> split(String text, String separator) {
        return AppUtils.split(text, separator, true);
    }
}

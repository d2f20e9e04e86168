/*
 * Passes splitting to AppUtils.split with the flag true, as ListUtils and TextUtils do.
 */
package jutils;

import java.util.List;

public final class SplitUtils {
    private SplitUtils() {
    }

    /** The trimmed items of the text between separators. */
    public static List<String> split(String text, String separator) {
        return AppUtils.split(text, separator, true);
    }
}

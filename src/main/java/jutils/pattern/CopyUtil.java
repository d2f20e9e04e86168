/*
 * A static helper that calls copy on a Copyable and passes null through.
 */
package jutils.pattern;

public final class CopyUtil {
    private CopyUtil() {
    }

    /** The copy of the copyable, or null for null. */
    public static <T> T copy(Copyable<T> source) {
        return source == null ? null : source.copy();
    }
}

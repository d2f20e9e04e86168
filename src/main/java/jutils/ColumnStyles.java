/*
 * Column style codes, kept as int constants rather than an enum.
 */
package jutils;

/** Display styles of table columns. */
public final class ColumnStyles {
    public static final int LOCATE = 1;

    private ColumnStyles() {
    }
}

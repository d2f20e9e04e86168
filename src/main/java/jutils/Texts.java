/*
 * Joins the texts of the items and skips nulls, where StringConcat writes "null" for them.
 */
package jutils;

public final class Texts {
    private Texts() {
    }

    /** The texts of the items one after the other; null items are left out. */
    public static String concat(Object... items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            if (o != null) {
                sb.append(o);
            }
        }
        return sb.toString();
    }
}

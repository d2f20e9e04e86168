/*
 * Joins the texts of any number of objects with no separator; no items give an empty string.
 */
package jutils;

public final class StringConcat {
    private StringConcat() {
    }

    /** The texts of the items one after the other ("null" for null items). */
    public static String concat(Object... items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            sb.append(o);
        }
        return sb.toString();
    }
}

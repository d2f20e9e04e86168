/*
 * Exposes one row's cell content as a string through getValue.
 */
package veldaren.table;

/**
 * A row that gives its cell value as text, as test tools read it.
 */
public interface ValueCell {
    String getValue();
}

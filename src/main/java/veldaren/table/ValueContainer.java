/*
 * Receives the value chosen in the popup and tells the popup how the field is clicked open.
 */
package veldaren.table;

/**
 * Takes the value chosen in a popup list, such as a price field taking a hot-list price.
 */
public interface ValueContainer<V> {
    void value(V value);

    /** True when one click on the field opens its popup, rather than a double click. */
    boolean openOnSingleClick();
}

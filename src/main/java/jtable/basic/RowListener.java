/*
 * Both callbacks default to doing nothing, so an implementer overrides only what it needs.
 */
package jtable.basic;

public interface RowListener<T> {

    default void onRowAdded(T row) {
    }

    default void onRowRemoved(T row) {
    }
}

/*
 * Exposes one value, getMargin, from the columns that implement it.
 */
package jtable.basic;

public interface ResizableColumn {
    int getMargin();
}

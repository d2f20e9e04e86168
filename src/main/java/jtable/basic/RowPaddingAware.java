/*
 * Offers one yes-or-no query that row-height code can ask of a table.
 */
package jtable.basic;

/** A table that pads its rows itself, so its row height does not follow its font. */
public interface RowPaddingAware {
    boolean allowRowPadding();
}

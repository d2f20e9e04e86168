/*
 * isShown defaults to content visibility; an implementation can override it to keep the two apart.
 */
package veldaren.table.sparse;

/**
 * A column of a sparse table that may hide its content: a column that is not shown still takes its
 * place in the row, but the table paints nothing in it.
 */
public interface SparseColumn {
    boolean isContentVisible();

    default boolean isShown() {
        return isContentVisible();
    }
}

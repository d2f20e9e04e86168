/*
 * A single flag, with a getter and setter, controls the arrow.
 */
package veldaren.table.sparse;

/**
 * A sparse table column that can show an arrow to expand its row's details.
 */
public interface ExpandableColumn {
    boolean isShowArrow();

    void setShowArrow(boolean showArrow);
}

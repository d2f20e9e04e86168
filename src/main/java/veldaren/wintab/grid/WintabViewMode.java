/*
 * A plain enum with no state of its own.
 */
package veldaren.wintab.grid;

/**
 * How a window tab lays out its grid: in full, or compact with smaller rows.
 */
public enum WintabViewMode {
    NORMAL,
    COMPACT
}

/*
 * Names the two table looks; the constants carry no data.
 */
package veldaren;

/**
 * Look of a data table: the standard one, or a compact one with smaller rows.
 */
public enum ComponentStyle {
    STANDARD,
    COMPACT
}

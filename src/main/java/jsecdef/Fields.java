/*
 * Plain enum naming which field a FieldUpdate reports.
 */
package jsecdef;

/**
 * The fields of a security definition dialog whose changes are reported to it.
 */
public enum Fields {
    SYMBOL, TYPE, EXCHANGE, SELECTION
}

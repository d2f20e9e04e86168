/*
 * The three ways the blotter orders its tickets.
 */
package feature.blotter;

/**
 * How the blotter sorts its tickets: by arrival (the default), by a column, or by symbol.
 */
public enum TicketSortType {
    DEFAULT,
    COLUMN,
    SYMBOL
}

/*
 * The four ways a graph's price bars can be drawn.
 */
package hmdscore.settings;

/** How a graph's bars are drawn. */
public enum GraphStyle {
    BAR,
    CANDLE,
    LINE,
    HOLLOW_CANDLE
}

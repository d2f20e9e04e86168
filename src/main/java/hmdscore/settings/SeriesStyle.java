/*
 * The three drawing styles a series can take.
 */
package hmdscore.settings;

/** How a series' line or fill is drawn. */
public enum SeriesStyle {
    STANDARD,
    COMPARISON,
    INDICATOR
}

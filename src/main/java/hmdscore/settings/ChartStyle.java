/*
 * The two looks a chart can take: full size or thumbnail.
 */
package hmdscore.settings;

/** The look of a whole chart. */
public enum ChartStyle {
    STANDARD,
    THUMBNAIL
}

/*
 * Names the kinds of chart window that a configuration can target.
 */
package jhmds.settings;

/** Which kind of chart window a {@link ChartWindowConfig} configures. */
public enum ChartFlavor {
    REGULAR,
    DEFAULT,
    THUMBNAIL,
    SCALE_TRADER
}

/*
 * Its constants also serve as the view keys that keep each layout's column widths apart.
 */
package feature.optionseries;

/** How an option series panel lays out its expiries: all in one table, or one tab an expiry. */
public enum OptionSeriesViewStyle {
    LIST_VIEW_STYLE, TAB_VIEW_SYTLE
}

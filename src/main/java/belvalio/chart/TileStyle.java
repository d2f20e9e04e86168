/*
 * Lists the three tiling choices; the enum carries no behavior of its own.
 */
package belvalio.chart;

/** How the sub-charts of a chart window are laid out. */
public enum TileStyle {
    GRID,
    HORIZONTAL,
    VERTICAL
}

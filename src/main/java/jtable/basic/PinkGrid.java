/*
 * Holds one process-wide enabled flag and paints the pink grid colour on a table. apply never
 * reads that flag.
 */
package jtable.basic;

/** The pink grid that marks the tables whose orders are transmitted without confirmation. */
public final class PinkGrid {
    private static boolean s_globalEnabled;

    private PinkGrid() {
    }

    public static boolean isGlobalEnabled() {
        return s_globalEnabled;
    }

    public static void setGlobalEnabled(boolean enabled) {
        s_globalEnabled = enabled;
    }

    public static void apply(InteractiveTable table, boolean pink) {
        // Passing false only repaints, and the table keeps whatever grid colour it had.
        if (pink) {
            table.setGridColor(InteractiveTable.PINK_GRID_COLOR);
        }
        table.repaint();
    }
}

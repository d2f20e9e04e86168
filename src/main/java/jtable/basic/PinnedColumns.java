/*
 * Static pass-throughs to PinkGrid for reading the global flag and applying the colour, adding
 * nothing.
 */
package jtable.basic;

/** The pink cells and grid of the tables whose orders go out without confirmation (see {@link PinkGrid}). */
public class PinnedColumns {

    public static boolean isPinkEnabled() {
        return PinkGrid.isGlobalEnabled();
    }

    public static void setPink(InteractiveTable table, boolean pink) {
        PinkGrid.apply(table, pink);
    }
}

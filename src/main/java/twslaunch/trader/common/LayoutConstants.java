/*
 * Holds one shared 5 by 5 gap, which Spacing also hands out.
 */
package twslaunch.trader.common;

import java.awt.Dimension;

/** The gaps between the components of the program's panels. */
public final class LayoutConstants {
    public static final Dimension GAP = new Dimension(5, 5);

    private LayoutConstants() {
    }
}

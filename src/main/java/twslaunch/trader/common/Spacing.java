/*
 * DEFAULT_GAP is the very same Dimension object as LayoutConstants.GAP, not a copy.
 */
package twslaunch.trader.common;

import java.awt.Dimension;

/** The default gap between the components of a dialog: the panels' gap. */
public final class Spacing {
    public static final Dimension DEFAULT_GAP = LayoutConstants.GAP;

    private Spacing() {
    }
}

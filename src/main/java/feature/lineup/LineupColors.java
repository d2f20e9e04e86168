/*
 * Two shared opaque grays with equal red, green and blue parts; the compact background is darker
 * than the default.
 */
package feature.lineup;

import java.awt.Color;

/**
 * The colors of the daily lineup's compact views.
 */
public final class LineupColors {

    public static final Color DEFAULT_COLOR = new Color(0x1E, 0x1E, 0x1E);
    public static final Color COMPACT_BACKGROUND = new Color(0x12, 0x12, 0x12);

    private LineupColors() {
    }
}

/*
 * Fixed colour constants for the option series views; the class has no instances and no behaviour.
 */
package jutils;

import java.awt.Color;

/** Colours of the option series views. */
public final class Colors {
    public static final Color SERIES_BACKGROUND = new Color(0x1E1E1E);
    public static final Color HEADER_FOREGROUND = new Color(0xE0E0E0);
    public static final Color BUY_HIGHLIGHT = new Color(0x1F4E8C);
    public static final Color SELL_HIGHLIGHT = new Color(0x8C1F2A);

    private Colors() {
    }
}

package jutils;

import java.awt.Color;

/** Colours of the option series views. */
public final class Colors {
    public static final Color SERIES_BACKGROUND = new Color(0x1E1E1E);
    public static final Color HEADER_FOREGROUND = new Color(0xE0E0E0);

    private Colors() {
    }
}

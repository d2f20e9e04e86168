/*
 * A stateless singleton giving three palette colors by their MosaicUIColors keys; each getter asks
 * ThemeColors at call time, so nothing is cached here.
 */
package veldaren.plaf;

import java.awt.Color;

/**
 * Background, selection and hint colors of the current palette.
 */
public final class PlafColors {
    private static final PlafColors INSTANCE = new PlafColors();

    private PlafColors() {
    }

    public static PlafColors getInstance() {
        return INSTANCE;
    }

    public Color getBackgroundColor() {
        return ThemeColors.getColor("MosaicUIColors.background");
    }

    public Color getSelectionColor() {
        return ThemeColors.getColor("MosaicUIColors.selection");
    }

    public Color getHintColor() {
        return ThemeColors.getColor("MosaicUIColors.hint");
    }
}

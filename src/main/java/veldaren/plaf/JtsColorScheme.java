package veldaren.plaf;

import java.awt.Color;

/**
 * Colors of the table parts in the current palette.
 */
final class JtsColorScheme {
    private static final JtsColorScheme INSTANCE = new JtsColorScheme();

    private JtsColorScheme() {
    }

    static JtsColorScheme getInstance() {
        return INSTANCE;
    }

    Color getTableHeaderBackground() {
        return ThemeColors.getColor("MosaicUIColors.tableHeaderBackground");
    }
}

/*
 * Package-internal route to the current ThemeColors instance, as the scroll bars read it.
 */
package veldaren.plaf;

/**
 * The theme of the current palette, as the scroll bars read it.
 */
final class Themes {
    private Themes() {
    }

    static ThemeColors getCurrent() {
        return ThemeColors.getCurrent();
    }
}

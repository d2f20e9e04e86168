package veldaren;

/**
 * The menu bar of a window that paints its menus in the window's theme.
 */
public class DefaultThemedMenuBar extends ThemedMenuBar {
}

/*
 * Holds the two fixed window-name strings of desktop containers as constants; the class cannot be
 * instantiated.
 */
package feature.desktop;

/**
 * Window names of the desktop container windows.
 */
public final class DesktopNames {

    public static final String PRIMARY_NAME = "Desktop Window";
    public static final String MAIN_WINDOW = "Main Window";

    private DesktopNames() {
    }
}

package feature.desktop;

/**
 * Window names of the desktop container windows.
 */
public final class DesktopNames {

    public static final String PRIMARY_NAME = "Desktop Window";

    private DesktopNames() {
    }
}

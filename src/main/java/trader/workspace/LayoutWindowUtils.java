/*
 * Static helpers over a layout's saved window configurations. They pick the windows of one
 * container and desktop tab, pick the windows that no container holds, and compute the rectangle
 * that covers a set of windows. Each filter returns a new list in the settings' order.
 */
package trader.workspace;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import belvalio.IWindowBoundsConfiguration;
import belvalio.WindowConfiguration;
import belvalio.WindowsSettings;

/** Finds the windows of a layout that sit in a container or on one of its desktop tabs. */
public class LayoutWindowUtils<T>
{
    /**
     * Shared immutable empty collection.
     */
    public static final Collection<WindowConfiguration> EMPTY_WINDOWS = Collections.emptyList();

    /** The windows marked with the container's key that lie on the named desktop tab (null: the main one). */
    public static Collection<WindowConfiguration> getTabWindows(WindowsSettings settings, String containerKey, String desktopTab)
    {
        Collection<WindowConfiguration> result = new ArrayList<>();
        for (WindowConfiguration config : settings.getWindows()) {
            // Objects.equals lets null match null, so a null tab selects windows with no desktop
            // tab and a null key selects windows with no container marker.
            if (Objects.equals(containerKey, config.getContainerMarker())
                    && Objects.equals(desktopTab, config.getDesktopTab())) {
                result.add(config);
            }
        }
        return result;
    }

    /** The windows that no container holds yet and that are no container themselves. */
    public static Collection<WindowConfiguration> getInternalWindows(WindowsSettings settings)
    {
        Collection<WindowConfiguration> result = new ArrayList<>();
        for (WindowConfiguration config : settings.getWindows()) {
            // Anchor windows are left out even when they carry no container marker.
            if (config.getContainerMarker() == null && !config.isContainerAnchorWindow()) {
                result.add(config);
            }
        }
        return result;
    }

    public static Rectangle unionBounds(Collection<? extends IWindowBoundsConfiguration> windows)
    {
        Rectangle result = null;
        for (IWindowBoundsConfiguration window : windows) {
            Rectangle bounds = window.getBounds();
            if (bounds != null) {
                // The first bounds are copied so the result never shares a configuration's
                // rectangle; for example (0,0,100,50) joined with (80,40,50,50) gives
                // (0,0,130,90).
                result = result == null ? new Rectangle(bounds) : result.union(bounds);
            }
        }
        // Without any bounds an empty rectangle at 0,0 is returned, never null.
        return result == null ? new Rectangle() : result;
    }
}

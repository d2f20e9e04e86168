/*
 * Picks the screen that best holds a rectangle in screen coordinates and reports that screen's
 * full bounds and usable bounds. Every entry point, static or on the shared instance, ends in
 * findScreen. findScreen compares each screen's overlap with the area and falls back to the
 * default screen.
 */
package trader.workspace.predefined;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

/** Finds the screen that holds an area, for fitting windows and pop-ups onto it. */
public class ScreenFitter
{
    private static final ScreenFitter INSTANCE = new ScreenFitter();

    public static ScreenFitter getInstance()
    {
        return INSTANCE;
    }

    public static ScreenFitter instance()
    {
        return INSTANCE;
    }

    public static Screen forComponent(Component component)
    {
        // A showing component is measured on screen. A component that is not showing uses its
        // bounds, which are relative to its parent.
        Rectangle area = component.isShowing()
                ? new Rectangle(component.getLocationOnScreen(), component.getSize())
                : component.getBounds();
        return INSTANCE.findScreen(area);
    }

    public Screen forArea(Rectangle area)
    {
        return findScreen(area);
    }

    public Screen screenOf(Rectangle area)
    {
        return findScreen(area);
    }

    /** The screen with the largest overlap with the area, else the default screen. */
    public Screen findScreen(Rectangle area)
    {
        if (GraphicsEnvironment.isHeadless()) {
            // Without a display, a fixed 1920 by 1080 screen with no insets is returned, so
            // callers still get sizes.
            return new Screen(new Rectangle(0, 0, 1920, 1080), new Insets(0, 0, 0, 0));
        }
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsConfiguration best = env.getDefaultScreenDevice().getDefaultConfiguration();
        // Starting below zero lets the first screen win even when nothing overlaps.
        long bestOverlap = -1;
        for (GraphicsDevice device : env.getScreenDevices()) {
            GraphicsConfiguration gc = device.getDefaultConfiguration();
            Rectangle overlap = gc.getBounds().intersection(area);
            // Computed as a long so that large areas cannot overflow an int. For example, an area
            // with 100 by 500 pixels on the first screen and 300 by 500 on the second picks the
            // second.
            long size = overlap.isEmpty() ? 0 : (long) overlap.width * overlap.height;
            if (size > bestOverlap) {
                bestOverlap = size;
                best = gc;
            }
        }
        // When nothing overlaps, the default screen is used instead of the first device in the
        // list.
        if (bestOverlap == 0) {
            best = env.getDefaultScreenDevice().getDefaultConfiguration();
        }
        return new Screen(best.getBounds(), Toolkit.getDefaultToolkit().getScreenInsets(best));
    }

    public static class Screen
    {
        private final Rectangle m_bounds;
        private final Insets m_insets;

        Screen(Rectangle bounds, Insets insets)
        {
            m_bounds = bounds;
            m_insets = insets;
        }

        public Rectangle getScreenBounds()
        {
            return new Rectangle(m_bounds);
        }

        public Rectangle bounds()
        {
            return getScreenBounds();
        }

        public Rectangle getUsableBounds()
        {
            // The insets are removed from each side: bounds 0,0,1920,1080 with a 40-pixel bottom
            // inset give 0,0,1920,1040.
            return new Rectangle(m_bounds.x + m_insets.left, m_bounds.y + m_insets.top,
                    m_bounds.width - m_insets.left - m_insets.right, m_bounds.height - m_insets.top - m_insets.bottom);
        }
    }
}

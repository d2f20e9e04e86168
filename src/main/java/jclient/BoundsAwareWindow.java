/*
 * A frame that can be pulled back inside the usable area of its screen and never takes bounds
 * smaller than MIN_SIZE through applyBounds. It also keeps a copy of its bounds and an untyped
 * style object for callers to read back later. getSavedBounds answers null until saveBounds has
 * been called once. refresh and accept both revalidate and repaint the frame.
 */
package jclient;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * A window of the program that keeps its bounds on the screen and remembers them (saveBounds) for
 * the saved layout.
 */
public class BoundsAwareWindow extends JFrame {
    public static final Dimension MIN_SIZE = new Dimension(120, 80);

    private Rectangle m_savedBounds;
    private Object m_windowStyle;

    public BoundsAwareWindow(String title) {
        super(title);
    }

    /** Moves the window so that it lies inside the usable area of its screen. */
    public static void adjustToScreen(Window window) {
        GraphicsConfiguration gc = window.getGraphicsConfiguration();
        Rectangle screen = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        // The usable area is the screen less its insets, such as a taskbar. For example, a
        // 1920x1080 screen with a 40-pixel bottom inset gives a usable area of 1920x1040 at 0,0.
        Rectangle usable = new Rectangle(screen.x + insets.left, screen.y + insets.top,
                screen.width - insets.left - insets.right, screen.height - insets.top - insets.bottom);
        Rectangle b = window.getBounds();
        int width = Math.min(b.width, usable.width);
        int height = Math.min(b.height, usable.height);
        // The size is clipped first so that the position clamp has room. In the area above, a
        // 400-wide window at x=1800 moves to x=min(1800, 1920-400)=1520, and one at x=-50 moves to
        // 0.
        int x = Math.max(usable.x, Math.min(b.x, usable.x + usable.width - width));
        int y = Math.max(usable.y, Math.min(b.y, usable.y + usable.height - height));
        window.setBounds(x, y, width, height);
    }

    public void applyBounds(Rectangle bounds) {
        // Only the size is raised to the minimum, and the position is taken as given. For example,
        // a 50x30 rectangle becomes 120x80 at the same place.
        setBounds(bounds.x, bounds.y, Math.max(bounds.width, MIN_SIZE.width), Math.max(bounds.height, MIN_SIZE.height));
    }

    public void saveBounds() {
        // Component.getBounds returns a new Rectangle, so later moves of the window do not change
        // the saved value until the next call.
        m_savedBounds = getBounds();
    }

    public Rectangle getSavedBounds() {
        return m_savedBounds;
    }

    public Object getWindowStyle() {
        return m_windowStyle;
    }

    public void setWindowStyle(Object windowStyle) {
        m_windowStyle = windowStyle;
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    public void accept() {
        refresh();
    }
}

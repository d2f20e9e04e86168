/*
 * Keeps the frames of one tab's desktop in a list that mirrors the DesktopPane's children:
 * addFrame and removeFrame change both together, and removeFrame also drops the maximized
 * reference to the frame it removes. attach moves a window's content into a new frame, places it,
 * registers it in the workspace's frame registry under its key and its title, and makes it active.
 * rememberBounds stores where a frame last stood and hands that to the DesktopLayout, and
 * placeFrame cascades from that spot any frame that would lie off the desktop.
 */
package feature.tabs;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import feature.desktop.DesktopContent;
import feature.desktop.DesktopFrame;
import feature.desktop.DesktopLayout;
import feature.desktop.DesktopPane;
import feature.desktop.DesktopTab;

/**
 * The desktop of one tab: the pane that its frames are placed on, the active and the maximized
 * frame, and where the last closed frame stood.
 */
public class TabDesktop {

    /**
     * Offset in pixels, both across and down, of a cascaded frame from the last remembered
     * position.
     */
    private static final int CASCADE_STEP = 20;

    private final DesktopTab m_tabPanel;
    private final DesktopLayout m_layout;
    /**
     * Field initializers run before the constructor body, so the DesktopPane constructor sees this
     * desktop while m_tabPanel and m_layout are still null.
     */
    private final DesktopPane m_desktopPane = new DesktopPane(this);
    private final List<DesktopFrame> m_frames = new ArrayList<DesktopFrame>();
    private DesktopFrame m_activeFrame;
    private DesktopFrame m_maximizedFrame;
    /**
     * A copy of the last rectangle given to rememberBounds; while it is null, placeFrame falls
     * back to the top left corner.
     */
    private Rectangle m_lastBounds;

    public TabDesktop(DesktopTab tabPanel, DesktopLayout layout) {
        m_tabPanel = tabPanel;
        m_layout = layout;
    }

    public DesktopTab getTabPanel() {
        return m_tabPanel;
    }

    public DesktopLayout getDesktopLayout() {
        return m_layout;
    }

    public DesktopPane getDesktopPane() {
        return m_desktopPane;
    }

    public boolean isTabVisible() {
        // Compares by identity, so this is true only while the selector's selected desktop is this
        // very instance.
        return m_tabPanel.getTabSelector().getSelectedDesktop() == this;
    }

    /**
     * Hosts a window's content on this desktop: the content pane moves into a new DesktopFrame at
     * the window's size, the window itself is hidden, and the frame is registered under its key.
     */
    public DesktopFrame attach(DesktopContent content, String title, String key) {
        DesktopFrame frame = new DesktopFrame(title, content, this, key);
        Rectangle bounds = content.getBounds();
        frame.setContentPane(content.getContentPane());
        content.setAttached(true);
        content.setVisible(false);
        // The frame goes into the list and onto the pane before it is sized and placed, because
        // placeFrame only moves frames it finds in m_frames.
        addFrame(frame);
        // Only the window's width and height are kept; the frame starts at the top left corner of
        // the pane.
        frame.setBounds(0, 0, bounds.width, bounds.height);
        // placeFrame finds the frame again by equal bounds, so any other frame with exactly the
        // same bounds is moved as well.
        placeFrame(frame.getBounds());
        frame.setVisible(true);
        // The frame is registered under both the caller's key and the frame's host title, so the
        // registry finds it by either name.
        m_tabPanel.getWorkspace().getFrameRegistry().register(key, frame);
        m_tabPanel.getWorkspace().getFrameRegistry().register(frame.getHostTitle(), frame);
        setActiveFrame(frame);
        return frame;
    }

    public void addFrame(DesktopFrame frame) {
        // contains uses equals, so adding a frame a second time leaves both the list and the pane
        // unchanged.
        if (!m_frames.contains(frame)) {
            m_frames.add(frame);
            m_desktopPane.add(frame);
        }
    }

    public void removeFrame(DesktopFrame frame) {
        m_frames.remove(frame);
        m_desktopPane.remove(frame);
        // The active frame is not cleared here; only the maximized reference is dropped when its
        // frame leaves.
        if (m_maximizedFrame == frame) {
            m_maximizedFrame = null;
        }
    }

    public List<DesktopFrame> getFrames() {
        // This is a read-only view that reflects later adds and removes; changes go through
        // addFrame and removeFrame.
        return Collections.unmodifiableList(m_frames);
    }

    public DesktopFrame getActiveFrame() {
        return m_activeFrame;
    }

    public void setActiveFrame(DesktopFrame frame) {
        // The field is set even for null or when selection is vetoed, so getActiveFrame can return
        // a frame that is not selected.
        m_activeFrame = frame;
        if (frame != null && !frame.isSelected()) {
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException e) {
                // the frame keeps its state
            }
        }
    }

    public DesktopFrame getMaximizedFrame() {
        return m_maximizedFrame;
    }

    public void setMaximizedFrame(DesktopFrame frame) {
        m_maximizedFrame = frame;
    }

    public Rectangle getVisibleArea() {
        return m_desktopPane.getVisibleRect();
    }

    /**
     * Places a packed frame: it keeps its bounds when they lie on the desktop, else it goes a step
     * below and right of where the last frame stood, or to the top left corner.
     */
    public void placeFrame(Rectangle bounds) {
        // Uses the pane's size at origin 0,0, so locations in pane coordinates can be tested
        // against it.
        Rectangle area = new Rectangle(m_desktopPane.getSize());
        // A pane of zero width or height leaves every frame alone, and so does a location already
        // inside it. For example, with a pane of 800x600, bounds at 900,50 go on to be moved.
        if (area.isEmpty() || area.contains(bounds.getLocation())) {
            return;
        }
        // Example: last bounds at 100,40 give a new location of 120,60.
        Point location = m_lastBounds == null ? new Point(0, 0)
            : new Point(m_lastBounds.x + CASCADE_STEP, m_lastBounds.y + CASCADE_STEP);
        if (!area.contains(location)) {
            location = new Point(0, 0);
        }
        // Each frame whose bounds equal the given rectangle is moved to the new location and keeps
        // its size.
        for (DesktopFrame frame : m_frames) {
            if (frame.getBounds().equals(bounds)) {
                frame.setLocation(location);
            }
        }
    }

    public Rectangle toScreenBounds(Rectangle bounds) {
        Point location = bounds.getLocation();
        // The location is converted to screen coordinates only while the pane is showing;
        // otherwise it comes back in pane coordinates.
        if (m_desktopPane.isShowing()) {
            SwingUtilities.convertPointToScreen(location, m_desktopPane);
        }
        return new Rectangle(location, bounds.getSize());
    }

    public void rememberBounds(Rectangle bounds) {
        // Stores a copy, so later changes to the caller's rectangle don't alter it, and passes
        // that same copy to the layout.
        m_lastBounds = new Rectangle(bounds);
        m_layout.setBounds(m_lastBounds);
    }

    public Rectangle getRememberedBounds() {
        // Returns the stored rectangle itself, not a copy.
        return m_lastBounds;
    }
}

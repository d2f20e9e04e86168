/*
 * A JDesktopPane that remembers the TabDesktop it belongs to and lists the DesktopFrames among its
 * children.
 */
package feature.desktop;

import javax.swing.JDesktopPane;

/**
 * The pane of a desktop tab that its DesktopFrames are placed on.
 */
public class DesktopPane extends JDesktopPane {

    private final feature.tabs.TabDesktop m_desktop;

    public DesktopPane(feature.tabs.TabDesktop desktop) {
        m_desktop = desktop;
    }

    public feature.tabs.TabDesktop getDesktop() {
        return m_desktop;
    }

    /**
     * Scans only direct children, in the pane's component order, and skips any that are not
     * DesktopFrames; the array is empty when no frame is placed.
     */
    public DesktopFrame[] getDesktopFrames() {
        java.util.List<DesktopFrame> frames = new java.util.ArrayList<DesktopFrame>();
        for (java.awt.Component component : getComponents()) {
            if (component instanceof DesktopFrame) {
                frames.add((DesktopFrame) component);
            }
        }
        return frames.toArray(new DesktopFrame[0]);
    }
}

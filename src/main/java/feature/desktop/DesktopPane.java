package feature.desktop;

import javax.swing.JDesktopPane;

/**
 * The pane of a desktop tab that its DesktopFrames are placed on.
 */
public class DesktopPane extends JDesktopPane {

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

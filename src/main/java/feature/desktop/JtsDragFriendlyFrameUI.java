/*
 * Extends the basic internal-frame UI so the north pane is a DragPanel built from the content's
 * root pane UI. The inherited border listener is moved onto each new strip, so pressing and
 * dragging the strip moves the frame as a standard title bar would. setContent can be called
 * repeatedly, each call replacing the strip.
 */
package feature.desktop;

import javax.swing.JInternalFrame;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import veldaren.plaf.BladeRootPaneUI;

/**
 * The UI of a desktop frame: its title strip is a DragPanel holding the hosted content's blade
 * panel, and a drag on that strip moves the frame.
 */
public class JtsDragFriendlyFrameUI extends BasicInternalFrameUI {

    private DragPanel m_dragPanel;

    public JtsDragFriendlyFrameUI(JInternalFrame frame) {
        super(frame);
    }

    public void setContent(DesktopContent content) {
        // Detaches the listener from the previous strip before replacing it, so the old strip
        // stops reacting to the mouse.
        if (m_dragPanel != null) {
            m_dragPanel.removeMouseListener(borderListener);
            m_dragPanel.removeMouseMotionListener(borderListener);
        }
        // The blade panel is taken only when the root pane's UI is a BladeRootPaneUI; otherwise
        // the strip is empty.
        m_dragPanel = new DragPanel(content.getRootPane().getUI() instanceof BladeRootPaneUI
            ? ((BladeRootPaneUI) content.getRootPane().getUI()).getBladePanel() : null);
        setNorthPane(m_dragPanel);
        // borderListener may still be null before the UI is installed, and a strip made then gets
        // no drag handling.
        if (borderListener != null) {
            m_dragPanel.addMouseListener(borderListener);
            m_dragPanel.addMouseMotionListener(borderListener);
        }
    }

    public DragPanel getDragPanel() {
        return m_dragPanel;
    }

    /**
     * Exposes the inherited border listener, which may be null.
     */
    public MouseInputListener getMouseInputListener() {
        return borderListener;
    }
}

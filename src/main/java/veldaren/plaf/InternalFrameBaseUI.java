package veldaren.plaf;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.JInternalFrame;
import javax.swing.plaf.metal.MetalInternalFrameUI;

/**
 * Internal frame UI that follows the frame type, palette and content pane properties of its
 * frame.
 */
public class InternalFrameBaseUI extends MetalInternalFrameUI {
    /**
     * One instance per UI, so uninstall removes the same object that install added.
     */
    private final PropertyChangeListener m_frameTypeListener = new FrameTypeListener((ListenerAccessMarker) null);
    private String m_frameType;

    public InternalFrameBaseUI(JInternalFrame frame) {
        super(frame);
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        frame.addPropertyChangeListener(m_frameTypeListener);
    }

    @Override
    protected void uninstallListeners() {
        // Removed before the Metal listeners, mirroring the install order.
        frame.removePropertyChangeListener(m_frameTypeListener);
        super.uninstallListeners();
    }

    public String getFrameType() {
        return m_frameType;
    }

    static void setFrameType(InternalFrameBaseUI ui, String frameType) {
        ui.m_frameType = frameType;
        // Only the exact string "palette" turns palette mode on; null or any other type turns it
        // off.
        ui.setPalette("palette".equals(frameType));
    }

    static void updateContentPane(InternalFrameBaseUI ui, Object contentPane) {
        // Values that are not components, and a UI with no frame, are ignored.
        if (contentPane instanceof Component && ui.frame != null) {
            ui.frame.revalidate();
            ui.frame.repaint();
        }
    }
}

package feature.desktop;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Hands the internal frame's state changes on to the frame and its content.
 */
class DesktopFrameListener extends InternalFrameAdapter {

    private final DesktopFrame m_frame;

    DesktopFrameListener(DesktopFrame frame) {
        m_frame = frame;
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
        m_frame.getTabs().setActiveFrame(m_frame);
        m_frame.onActivated();
    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
        m_frame.onMinimized();
    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
        m_frame.onRestored();
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
        m_frame.destroyFrame(true);
    }
}

/*
 * Forwards internal frame events to its DesktopFrame. Opening, activation and closing are each
 * recorded as telemetry under the frame's key. Activation also makes the frame the active one
 * among its tabs. Iconify and deiconify map to the frame's minimize and restore hooks.
 */
package feature.desktop;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import feature.telemetry.TelemetryManager;
import feature.telemetry.shared.TelemetryConstants;

/**
 * Hands the internal frame's state changes on to the frame and its content, and records the
 * frame's opening, activation and closing for telemetry.
 */
class DesktopFrameListener extends InternalFrameAdapter {

    private final DesktopFrame m_frame;

    DesktopFrameListener(DesktopFrame frame) {
        m_frame = frame;
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
        TelemetryManager.recordEvent(TelemetryConstants.EventType.WINDOW_OPEN, m_frame.getKey());
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
        TelemetryManager.recordEvent(TelemetryConstants.EventType.WINDOW_ACTIVATE, m_frame.getKey());
        // The frame is marked active in its tabs before its own onActivated runs.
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
        TelemetryManager.recordEvent(TelemetryConstants.EventType.WINDOW_CLOSE, m_frame.getKey());
        // The close is recorded before destroyFrame(true) runs.
        m_frame.destroyFrame(true);
    }
}

/*
 * Bound to one DesktopFrame; on any settings change it repaints that frame's border for its
 * current maximized state, then revalidates the frame's blade.
 */
package feature.desktop;

/**
 * Repaints a frame's border when the settings (the lock) of its desktop tab change.
 */
class FrameSettingsListener implements SettingsListener {

    private final DesktopFrame m_frame;

    FrameSettingsListener(DesktopFrame frame) {
        m_frame = frame;
    }

    @Override
    public void settingsChanged(DesktopSettings settings) {
        m_frame.repaintBorder(DesktopFrame.isMaximizedBorder(m_frame));
        m_frame.revalidateBlade();
    }
}

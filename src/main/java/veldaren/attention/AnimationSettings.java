/*
 * A mutable on/off switch for the window bounds animation; it stays on until setEnabled(false) is
 * called.
 */
package veldaren.attention;

/**
 * Whether the bounds of a window are animated when it is maximized or restored.
 */
public class AnimationSettings {
    private boolean m_enabled = true;

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }
}

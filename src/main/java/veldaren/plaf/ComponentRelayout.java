/*
 * Toggle button whose click flips a locked flag. Every real change marks a relayout as pending,
 * then revalidates and repaints; applyLayout clears the mark once the container has been laid out.
 * The static accessors let the rest of the package read the flags and scale factor without public
 * getters.
 */
package veldaren.plaf;

import javax.swing.JButton;

import belvalio.ScaleFactor;
import feature.font.FontType;

/**
 * The lock button of a blade container: it locks or unlocks the container's layout, may show a
 * title and the lock state as labels, and marks a change of the lock state as a relayout that is
 * pending until the container is laid out again.
 */
public class ComponentRelayout extends JButton {
    private final boolean m_labels;
    private boolean m_locked;
    private boolean m_highlighted;
    private boolean m_relayoutPending;
    /**
     * Never null, because setScaleFactor turns null into ScaleFactor.NULL.
     */
    private ScaleFactor m_scaleFactor = ScaleFactor.NULL;

    public ComponentRelayout(boolean labels) {
        m_labels = labels;
        // Not focusable, so clicking it leaves the focus where it was.
        setFocusable(false);
        // Each click asks for the opposite of the current state, so it always toggles.
        addActionListener(e -> setActive(!m_locked));
    }

    /** Whether the layout is locked. */
    public boolean isActive() {
        return m_locked;
    }

    public void setActive(boolean locked) {
        // Setting the same state does nothing, so no relayout is marked.
        if (m_locked != locked) {
            m_locked = locked;
            m_relayoutPending = true;
            revalidate();
            repaint();
        }
    }

    public void setHighlighted(boolean highlighted) {
        m_highlighted = highlighted;
        repaint();
    }

    public void setScaleFactor(ScaleFactor scaleFactor) {
        m_scaleFactor = scaleFactor == null ? ScaleFactor.NULL : scaleFactor;
        // Revalidates only; it neither repaints nor marks a relayout as pending.
        revalidate();
    }

    static boolean isRelayoutPending(ComponentRelayout button) {
        return button.m_relayoutPending;
    }

    static boolean hasLabels(ComponentRelayout button) {
        return button.m_labels;
    }

    static boolean isHighlighted(ComponentRelayout button) {
        return button.m_highlighted;
    }

    static ComponentRelayout getRatingValue(ComponentRelayout button) {
        return button;
    }

    static ScaleFactor getScaleFactor(ComponentRelayout button) {
        return button.m_scaleFactor;
    }

    static FontType getFontSource() {
        // Always the GLOBAL font type, whatever the button.
        return FontType.GLOBAL;
    }

    /** The container has been laid out for the current lock state. */
    static void applyLayout(ComponentRelayout button) {
        button.m_relayoutPending = false;
    }
}

/*
 * Built either directly or from a component, whose nearest JFrame and selection source it records.
 * The frame, handler and label can be changed later; the source cannot. getSelection reads the
 * recorded source and falls back to the session's hotkey selection rows when there is none.
 */
package pelbetec.selection;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import trader.tab.OpenActionHandler;

/**
 * Where a window is opened from: the frame, the selection source and the handler told when the
 * window has opened.
 */
public class OpenActionOrigin {
    public static final OpenActionOrigin DEFAULT = new OpenActionOrigin(null, SelectionSource.DEFAULT);

    private JFrame m_frame;
    private final SelectionSource m_source;
    private OpenActionHandler m_handler;
    private String m_label;

    public OpenActionOrigin(JFrame frame, SelectionSource source) {
        m_frame = frame;
        m_source = source;
    }

    /**
     * Copies all four fields by reference, so the frame, source and handler are shared with the
     * original.
     */
    public OpenActionOrigin(OpenActionOrigin other) {
        this(other.m_frame, other.m_source);
        m_handler = other.m_handler;
        m_label = other.m_label;
    }

    public static OpenActionOrigin fromComponent(Component component) {
        // Uses the component itself if it is a JFrame, else its nearest JFrame ancestor. A
        // component under no JFrame gets a null frame, and the source is null when no ancestor
        // provides one.
        Component frame = component instanceof JFrame ? component : SwingUtilities.getAncestorOfClass(JFrame.class, component);
        return new OpenActionOrigin((JFrame) frame, SelectionSource.of(component));
    }

    /** Where a window opened from this origin registers to hear the selections of its group. */
    public feature.group.WindowManager selectionRegistry() {
        return feature.group.WindowManager.getInstance();
    }

    public JFrame getFrame() {
        return m_frame;
    }

    /**
     * Returns the same field as getFrame.
     */
    public JFrame frame() {
        return m_frame;
    }

    public void setFrame(JFrame frame) {
        m_frame = frame;
    }

    public SelectionSource getSource() {
        return m_source;
    }

    public SelectionItem[] getSelection() {
        return m_source != null ? m_source.selection() : SelectionUtils.popupRow();
    }

    public OpenActionHandler getHandler() {
        return m_handler;
    }

    public void setHandler(OpenActionHandler handler) {
        m_handler = handler;
    }

    public String getLabel() {
        return m_label;
    }

    public void setLabel(String label) {
        m_label = label;
    }
}

/*
 * Shows a PerformanceState as label-value pairs in a two-column grid, rebuilding every label
 * whenever the state or the expanded flag changes. A null title or state falls back to an empty
 * one.
 */
package feature.pb.ui;

import feature.pb.data.PerformanceState;

import java.awt.Font;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The detail values of a performance state, a label and a value a row; collapsed to the first rows. */
class DetailPanel extends JPanel {
    private static final int COLLAPSED_ROWS = 3;
    private String m_title = "";
    private PerformanceState m_state = PerformanceState.EMPTY;
    private boolean m_expanded;

    DetailPanel() {
        super(new GridLayout(0, 2, 8, 2));
        setOpaque(false);
    }

    void setTitle(String title) {
        m_title = title == null ? "" : title;
        setBorder(BorderFactory.createTitledBorder(m_title));
    }

    void setPerformanceState(PerformanceState state) {
        m_state = state == null ? PerformanceState.EMPTY : state;
        rebuild();
    }

    void setExpanded(boolean expanded) {
        m_expanded = expanded;
        rebuild();
    }

    void update(String title, boolean expanded, PerformanceState state) {
        setTitle(title);
        // Set directly instead of through setExpanded, so the panel rebuilds only once, inside
        // setPerformanceState.
        m_expanded = expanded;
        setPerformanceState(state);
    }

    void updateFont(Font font) {
        setFont(font);
        for (java.awt.Component child : getComponents()) {
            child.setFont(font);
        }
    }

    private void rebuild() {
        removeAll();
        int row = 0;
        for (Map.Entry<String, String> detail : m_state.getDetails().entrySet()) {
            // When collapsed, rows 0 to 2 pass and the fourth entry stops the loop, so at most
            // three rows show.
            if (!m_expanded && row++ >= COLLAPSED_ROWS) {
                break;
            }
            add(new JLabel(detail.getKey()));
            add(new JLabel(detail.getValue()));
        }
        // New labels take the panel's font, then layout and paint are redone for the replaced
        // children.
        updateFont(getFont());
        revalidate();
        repaint();
    }
}

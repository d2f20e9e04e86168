/*
 * A row holding an expand toggle and then the title. A click on the toggle flips its sign and
 * tells the owning panel to expand or collapse. The data type is only stored here for the owner to
 * read.
 */
package feature.pb.ui;

import feature.font.FontType;
import feature.pb.data.PerformanceDataType;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/** The header of a performance panel: its title, and the button that expands its details. */
class HeaderPanel extends JPanel {
    private final PerformanceDataPanel m_owner;
    private final JLabel m_title = new JLabel();
    private final JToggleButton m_expand = new JToggleButton("+");
    private PerformanceDataType m_dataType;

    HeaderPanel(PerformanceDataPanel owner, PerformanceDataType dataType) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        m_owner = owner;
        // A null type falls back to DETAILS.
        m_dataType = dataType == null ? PerformanceDataType.DETAILS : dataType;
        setOpaque(false);
        m_expand.addActionListener(e -> {
            m_expand.setText(m_expand.isSelected() ? "-" : "+");
            m_owner.setExpanded(m_expand.isSelected());
        });
        add(m_expand);
        add(m_title);
    }

    void setHeaderVisible(boolean visible) {
        // Hides only the title; the toggle keeps its own visibility.
        m_title.setVisible(visible);
    }

    void setTitle(String title) {
        m_title.setText(title);
    }

    PerformanceDataType getDataType() {
        return m_dataType;
    }

    void setDataType(PerformanceDataType dataType) {
        m_dataType = dataType;
    }

    void setState(boolean expandable, boolean expanded) {
        m_expand.setVisible(expandable);
        // setSelected fires no action event, so this state change never calls back into the
        // owner's setExpanded.
        m_expand.setSelected(expanded);
        m_expand.setText(expanded ? "-" : "+");
    }

    void applyFont(FontType fontType) {
        // Only the title takes the font.
        m_title.setFont(fontType.font());
    }
}

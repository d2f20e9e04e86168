/*
 * A BorderLayout panel with the frozen columns' panel in WEST and the main panel in CENTER; the
 * left panel's width is read and set through its preferred size.
 */
package veldaren.frozentable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A table with frozen columns: the frozen columns' panel stays on the left while the main table
 * beside it scrolls.
 */
public class FrozenTable extends JPanel {
    private final JComponent m_leftPanel;

    public FrozenTable(JComponent leftPanel, JComponent mainPanel) {
        super(new BorderLayout());
        m_leftPanel = leftPanel;
        add(leftPanel, BorderLayout.WEST);
        add(mainPanel, BorderLayout.CENTER);
    }

    public JComponent leftPanel() {
        return m_leftPanel;
    }

    /**
     * This is the preferred width, which BorderLayout gives to the WEST region.
     */
    public Integer leftPanelWidth() {
        return m_leftPanel.getPreferredSize().width;
    }

    public void setLeftPanelWidth(int width) {
        // Only the width is replaced; the current preferred height is kept, and revalidating lets
        // the layout apply the new width.
        m_leftPanel.setPreferredSize(new Dimension(width, m_leftPanel.getPreferredSize().height));
        revalidate();
    }
}

/*
 * Puts a JTabbedPane and a corner component into one transparent panel that a TabbedPaneLayout
 * lays out. The panel stores the display flags and whether the corner is hidden. The layout reads
 * these, and the two children, through the static package accessors. Each setter revalidates, so
 * the layout runs again. getMinimumTabsWidth estimates how wide the tab titles are from the pane's
 * font metrics.
 */
package veldaren;

import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A tabbed pane with a corner component, such as a corner toolbar, placed at the right of its
 * tab row by TabbedPaneLayout; the corner moves out of the row when the tabs need the room.
 */
public class TabbedPanel extends JPanel {
    /**
     * A fixed extra width counted for every tab, on top of its title.
     */
    private static final int TAB_PADDING = 20;

    private final JTabbedPane m_tabbedPane;
    private final JComponent m_corner;
    private DisplayFlags m_displayFlags;
    private boolean m_cornerHidden;

    public TabbedPanel(JTabbedPane tabbedPane, JComponent corner) {
        m_tabbedPane = tabbedPane;
        m_corner = corner;
        setOpaque(false);
        add(corner);
        add(tabbedPane);
        setLayout(new TabbedPaneLayout(this, new ConstructorToken()));
    }

    public void setDisplayFlags(DisplayFlags displayFlags) {
        m_displayFlags = displayFlags;
        revalidate();
    }

    public void setCornerHidden(boolean hidden) {
        m_cornerHidden = hidden;
        m_corner.setVisible(!hidden);
        revalidate();
    }

    static JTabbedPane getTabbedPane(TabbedPanel panel) {
        return panel.m_tabbedPane;
    }

    static JComponent getCornerComponent(TabbedPanel panel) {
        return panel.m_corner;
    }

    static DisplayFlags getDisplayFlags(TabbedPanel panel) {
        return panel.m_displayFlags;
    }

    static boolean isCornerHidden(TabbedPanel panel) {
        return panel.m_cornerHidden;
    }

    /** The width that the tab titles need in one row. */
    static int getMinimumTabsWidth(JTabbedPane pane) {
        FontMetrics metrics = pane.getFontMetrics(pane.getFont());
        int width = 0;
        for (int i = 0; i < pane.getTabCount(); i++) {
            String title = pane.getTitleAt(i);
            // A null title counts as padding only; for example, titles 40 and 55 pixels wide give
            // 40+20+55+20 = 135.
            width += (title == null ? 0 : metrics.stringWidth(title)) + TAB_PADDING;
        }
        return width;
    }
}

/*
 * A Metal tab UI whose setters store the mode, offset and outside flag that getTabAreaInsets reads
 * on each layout; the setters neither relayout nor repaint, so a change shows at the next layout.
 */
package veldaren;

import java.awt.Insets;

import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Tab UI of a tabbed panel with a corner component: in mode 0 the tab row leaves room on its
 * right for the corner (its display offset, unless the corner sits outside the row); in modes 1
 * and 2 the corner has no room there and the row keeps its full width.
 */
public class CornerTabbedPaneUI extends MetalTabbedPaneUI {
    private int m_mode;
    private int m_displayOffset;
    private boolean m_outside;

    public void setMode(int mode) {
        m_mode = mode;
    }

    public void setDisplayOffset(int displayOffset) {
        m_displayOffset = displayOffset;
    }

    public void setOutside(boolean outside) {
        m_outside = outside;
    }

    @Override
    protected Insets getTabAreaInsets(int tabPlacement) {
        Insets insets = super.getTabAreaInsets(tabPlacement);
        // Only mode 0 with a positive offset widens the right inset, so right inset 4 and offset
        // 30 give 34; any other mode leaves super's insets unchanged.
        if (m_mode == 0 && !m_outside && m_displayOffset > 0) {
            insets = new Insets(insets.top, insets.left, insets.bottom, insets.right + m_displayOffset);
        }
        return insets;
    }
}

/*
 * A tabbed pane's corner toolbar that cannot float and has no background or border. The outside
 * flag records only where it sits. The width it claims from the tab row is its preferred width.
 */
package jclient;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

/**
 * The toolbar in the corner of a tabbed pane: on the row of the tabs, or outside it (above the
 * tabs) when the tabs need the width.
 */
public class CornerToolbar extends JToolBar {
    private static final long serialVersionUID = 1L;

    private boolean m_outside;

    public CornerToolbar() {
        setFloatable(false);
        // Not opaque, so the tab row behind it shows through.
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder());
    }

    public boolean isOutside() {
        return m_outside;
    }

    public void setOutside(boolean outside) {
        m_outside = outside;
    }

    /** The width that the toolbar takes from the row of the tabs. */
    public int getDisplayOffset() {
        // Follows the preferred width, so adding a button widens the space taken from the tabs.
        return getPreferredSize().width;
    }
}

/*
 * Lays out a TabbedPanel: the tabbed pane fills the area inside the insets, and the corner
 * component is placed over its top-right corner. After sizing the pane, layoutContainer chooses
 * how the CornerTabbedPaneUI shows the tabs. A CornerToolbar on a JtsTabbedPane goes outside with
 * mode 2 when its display offset leaves too little width for the tabs; otherwise it gets mode 0
 * with its offset. Any other corner leads to mode 1 when its preferred width leaves too little
 * room for the tabs, and to mode 0 otherwise. The preferred, minimum and maximum sizes come from
 * the tabbed pane.
 */
package veldaren;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.JComponent;
import javax.swing.plaf.TabbedPaneUI;

import jclient.CornerToolbar;

class TabbedPaneLayout implements LayoutManager2 {
    private static final float ZERO_ALIGNMENT = 0.0F;
    private static final int TAB_OFFSET = 8;
    /**
     * layoutContainer uses the container passed in only for its tree lock, insets and size;
     * everything else is read from this panel.
     */
    final TabbedPanel owner;

    private TabbedPaneLayout(TabbedPanel owner) {
        this.owner = owner;
    }

    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    public Dimension preferredLayoutSize(Container container) {
        return TabbedPanel.getTabbedPane(this.owner).getPreferredSize();
    }

    public Dimension minimumLayoutSize(Container container) {
        return TabbedPanel.getTabbedPane(this.owner).getMinimumSize();
    }

    public void layoutContainer(Container container) {
        int originalValue = ControlFlags.getState();
        synchronized(container.getTreeLock()) {
            Insets iSize = container.getInsets();
            int top = iSize.top;
            int bottom = container.getHeight() - iSize.bottom;
            int left = iSize.left;
            int right = container.getWidth() - iSize.right;
            // Example: a 300 by 200 container with insets of 2 on every side gives the pane bounds
            // (2, 2, 296, 196).
            TabbedPanel.getTabbedPane(this.owner).setBounds(left, top, right - left, bottom - top);
            boolean hasToolbar = TabbedPanel.getCornerComponent(this.owner) instanceof CornerToolbar;
            int availableWidth;
            if (originalValue != 0) {
                availableWidth = hasToolbar ? 1 : 0;
            } else {
                if (hasToolbar && TabbedPanel.getTabbedPane(this.owner) instanceof JtsTabbedPane) {
                    CornerToolbar toolbar = (CornerToolbar)TabbedPanel.getCornerComponent(this.owner);
                    int desiredWidth = right - left;
                    if (desiredWidth - toolbar.getDisplayOffset() < TabbedPanel.getMinimumTabsWidth(TabbedPanel.getTabbedPane(this.owner))) {
                        toolbar.setOutside(true);
                        this.applyMode(top, right, 2);
                        return;
                    }

                    DisplayFlags displayflags = TabbedPanel.getDisplayFlags(this.owner);
                    int count = null != displayflags ? displayflags.getCount() : 0;
                    // More than one display flag puts the toolbar outside, and otherwise it stays
                    // inside; missing display flags count as 0.
                    if (count > 1) {
                        this.applyLayout(toolbar, top, right, true);
                        return;
                    }

                    this.applyLayout(toolbar, top, right, false);
                    return;
                }

                // Example: an inner width of 400 and a corner 120 wide leave 280, so if the tabs
                // need at least 300, mode 1 is applied.
                availableWidth = right - left - TabbedPanel.getCornerComponent(this.owner).getPreferredSize().width;
            }

            if (availableWidth < TabbedPanel.getMinimumTabsWidth(TabbedPanel.getTabbedPane(this.owner))) {
                this.applyMode(top, right, 1);
                if (originalValue == 0) {
                    return;
                }
            }

            this.applyMode(top, right, 0);
        }

    }

    public void addLayoutComponent(Component component, Object contraints) {
        // Nothing is recorded, as in the string-keyed addLayoutComponent: the layout reads its
        // components from the owner.
    }

    public Dimension maximumLayoutSize(Container container) {
        return TabbedPanel.getTabbedPane(this.owner).getMaximumSize();
    }

    public float getLayoutAlignmentX(Container container) {
        return ZERO_ALIGNMENT;
    }

    public float getLayoutAlignmentY(Container container) {
        return ZERO_ALIGNMENT;
    }

    public void invalidateLayout(Container container) {
    }

    private void applyLayout(CornerToolbar toolbar, int top, int right, boolean outside) {
        toolbar.setOutside(outside);
        this.placeCorner(top, right);
        // Here the toolbar's outside flag and the UI's outside flag match, while applyMode always
        // passes false to the UI.
        this.configureUI(0, toolbar.getDisplayOffset(), outside);
    }

    private void applyMode(int top, int right, int mode) {
        this.placeCorner(top, right);
        this.configureUI(mode, 0, false);
    }

    /**
     * Does nothing when the pane's UI is not a CornerTabbedPaneUI.
     */
    private void configureUI(int mode, int displayOffset, boolean outside) {
        int originalValue = ControlFlags.getState();
        TabbedPaneUI ui = TabbedPanel.getTabbedPane(this.owner).getUI();
        if (originalValue != 0 || ui instanceof CornerTabbedPaneUI) {
            CornerTabbedPaneUI cornerUI = (CornerTabbedPaneUI)ui;
            cornerUI.setMode(mode);
            cornerUI.setDisplayOffset(displayOffset);
            cornerUI.setOutside(outside);
        }

    }

    // Aligns the corner component with the right edge, just below the top.
    private void placeCorner(int top, int right) {
        Dimension cornerSize = TabbedPanel.getCornerComponent(this.owner).getPreferredSize();
        int originalValue = ControlFlags.getFlags();
        int cornerWidth = cornerSize.width;
        // Example: right 500, top 2 and a corner preferring 80 by 20 give bounds (420, 10, 80,
        // 20); a hidden corner keeps its old bounds.
        int p = right - cornerWidth;
        int q = top + TAB_OFFSET;
        JComponent target = this.owner;
        if (originalValue == 0) {
            if (TabbedPanel.isCornerHidden(this.owner)) {
                return;
            }

            target = TabbedPanel.getCornerComponent(this.owner);
        }

        target.setBounds(p, q, cornerWidth, cornerSize.height);
    }

    /**
     * A package-level constructor; the ConstructorToken only selects this overload and is
     * otherwise unused.
     */
    TabbedPaneLayout(TabbedPanel owner, ConstructorToken token) {
        this(owner);
    }
}

/*
 * Chooses the tab tooltip by where the mouse is on the pane.
 */
package veldaren;

import java.awt.Point;

/**
 * Tab UI of a pane with a "+" tab: over the "+" tab the tooltip is the pane's hint of its click
 * actions.
 */
class NewTabPaneUI extends GraphicTabPaneUI {
    final NewTabbedPane pane;

    NewTabPaneUI(NewTabbedPane pane, TabStyle style) {
        super(style);
        this.pane = pane;
    }

    @Override
    public String getTabToolTipText() {
        // getMousePosition is null when the mouse is off the pane, which falls back to the usual
        // tooltip.
        Point p = pane.getMousePosition();
        if (p != null && pane.isNewTabIndex(pane.indexAtLocation(p.x, p.y))) {
            return pane.getHintText();
        }
        return super.getTabToolTipText();
    }
}

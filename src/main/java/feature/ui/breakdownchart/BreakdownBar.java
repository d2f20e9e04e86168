/*
 * Pairs an item with the rectangle of its bar and with the hover and selection state that a chart
 * updates. Its colour is read from the item on each call, so recolouring the item recolours the
 * bar.
 */
package feature.ui.breakdownchart;

import java.awt.Color;
import java.awt.Rectangle;

/** The bar of an item: where it is drawn, whether the mouse is over it or it is selected. */
public class BreakdownBar {

    /**
     * The rectangle is kept as given, not copied, so the caller's later changes to it move the
     * bar.
     */
    private final Rectangle m_bounds;
    private final BreakdownItem m_item;
    /**
     * Hover and selection both start false.
     */
    private boolean m_hovered;
    private boolean m_selected;
    /**
     * Both areas start null, meaning no room for hover text, until a caller sets them.
     */
    private Rectangle m_topArea;
    private Rectangle m_bottomArea;

    public BreakdownBar(Rectangle bounds, BreakdownItem item) {
        m_bounds = bounds;
        m_item = item;
    }

    public Rectangle getBounds() {
        return m_bounds;
    }

    public BreakdownItem getItem() {
        return m_item;
    }

    public Color getColor() {
        return m_item.getColor();
    }

    public boolean isHovered() {
        return m_hovered;
    }

    public void setHovered(boolean hovered) {
        m_hovered = hovered;
    }

    public boolean isSelected() {
        return m_selected;
    }

    public void setSelected(boolean selected) {
        m_selected = selected;
    }

    /** The free space above the bar that its hover text may take; null when none. */
    public Rectangle getTopArea() {
        return m_topArea;
    }

    public void setTopArea(Rectangle area) {
        m_topArea = area;
    }

    /** The free space below the bar that its hover text may take; null when none. */
    public Rectangle getBottomArea() {
        return m_bottomArea;
    }

    public void setBottomArea(Rectangle area) {
        m_bottomArea = area;
    }
}

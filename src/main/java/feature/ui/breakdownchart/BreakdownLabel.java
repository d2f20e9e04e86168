/*
 * Holds one item's label state: the bounds of its name and detail, its font, and hidden, hovered
 * and dimmed flags that all start false. The name, detail and colour are read from the item on
 * each call, so they follow any change to the item.
 */
package feature.ui.breakdownchart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

/** The label of an item beside the bars: where its name and detail line go, and how it shows. */
public class BreakdownLabel {

    private final BreakdownItem m_item;
    private final boolean m_multiline;
    /**
     * Both rectangles are kept as given, not copied.
     */
    private final Rectangle m_labelBounds;
    private final Rectangle m_detailBounds;
    /**
     * Each label starts with the label font of a new standard style; setFont replaces it.
     */
    private Font m_font = ChartStyle.standard().getLabelFont();
    private boolean m_hidden;
    private boolean m_hovered;
    private boolean m_dimmed;

    public BreakdownLabel(BreakdownItem item, boolean multiline, Rectangle labelBounds, Rectangle detailBounds) {
        m_item = item;
        m_multiline = multiline;
        m_labelBounds = labelBounds;
        m_detailBounds = detailBounds;
    }

    public BreakdownItem getItem() {
        return m_item;
    }

    public boolean isMultiline() {
        return m_multiline;
    }

    public Color getColor() {
        return m_item.getColor();
    }

    public Rectangle getLabelBounds() {
        return m_labelBounds;
    }

    public Rectangle getDetailBounds() {
        return m_detailBounds;
    }

    public String getDetailText() {
        return m_item.getDetail();
    }

    public Font getFont() {
        return m_font;
    }

    public void setFont(Font font) {
        m_font = font;
    }

    /** The name, and the detail as a second line when the label is multi-line. */
    public String[] getLines() {
        // Example: a multi-line label for "Stocks" with the detail "60%" gives two lines. A null
        // detail, or a single-line label, gives only the name.
        return m_multiline && m_item.getDetail() != null ? new String[] {m_item.getName(), m_item.getDetail()} : new String[] {m_item.getName()};
    }

    public boolean isHidden() {
        return m_hidden;
    }

    public void setHidden(boolean hidden) {
        m_hidden = hidden;
    }

    public boolean isHovered() {
        return m_hovered;
    }

    public void setHovered(boolean hovered) {
        m_hovered = hovered;
    }

    public boolean isDimmed() {
        return m_dimmed;
    }

    public void setDimmed(boolean dimmed) {
        m_dimmed = dimmed;
    }
}

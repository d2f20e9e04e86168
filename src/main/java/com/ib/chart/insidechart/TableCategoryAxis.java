/*
 * Category axis for a chart whose categories are the rows of a JTable, placing each category at
 * its table row's on-screen height instead of spacing categories evenly. Positions come from the
 * table's cell rectangles minus the scroll position of the enclosing JScrollPane, so the plot must
 * be a TablePlot whose table sits in a scroll pane. drawCategoryLabels paints each row's label
 * over that row's renderer background inside the left strip reserved by the plot's fixed domain
 * space. labelBounds supplies the rectangle used as each label's tooltip hotspot.
 */
package com.ib.chart.insidechart;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryTick;
import org.jfree.chart.entity.CategoryLabelEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.text.TextBlock;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;

public class TableCategoryAxis extends CategoryAxis {

    /**
     * Constructor
     */
    public TableCategoryAxis() {
        // Only the row labels are drawn; the axis line stays hidden.
        setAxisLineVisible(false);
    }

    /**
     * Gets category middle point
     */
    @Override
    public double getCategoryMiddle(int row, int categoryCount, Rectangle2D area, RectangleEdge edge) {
        // The result depends only on the row index and the data area's top, so variable row
        // heights and scrolling in the table carry over to the chart.
        TablePlot plot = (TablePlot) getPlot();
        JTable table = plot.getTable();
        Rectangle rect = table.getCellRect(row, 0, false);
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
        Point point = scrollPane.getViewport().getViewPosition();
        // For example, the center of row 3 at table y 60, with the view scrolled down 40 and the
        // data area's top at 18, gives 38, as the row labels are placed.
        return rect.getCenterY() - point.y + area.getY();
    }

    /**
     * Internal drawing method.
     */
    @Override
    protected AxisState drawCategoryLabels(Graphics2D g2, Rectangle2D plotArea, Rectangle2D dataArea,
            RectangleEdge edge, AxisState state, PlotRenderingInfo plotState) {
        // In primary mode, hidden tick labels skip all drawing.
        boolean always = TablePlot.isPrimaryMode();
        if (state == null) {
            throw new IllegalArgumentException("Null 'state' argument.");
        }
        if (always) {
            if (!isTickLabelsVisible()) {
                return state;
            }
        }
        List<?> ticks = refreshTicks(g2, state, plotArea, edge);
        state.setTicks(ticks);
        // categoryIndex counts ticks and is used as the table row, so tick order must match row
        // order.
        int categoryIndex = 0;
        Iterator<?> iterator = ticks.iterator();
        TablePlot plot = (TablePlot) getPlot();
        JTable table = plot.getTable();
        Point point = ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table)).getViewport()
                .getViewPosition();
        while (iterator.hasNext()) {

            CategoryTick tick = (CategoryTick) iterator.next();
            g2.setFont(getTickLabelFont(tick.getCategory()));
            g2.setPaint(getTickLabelPaint(tick.getCategory()));

            CategoryLabelPosition position = getCategoryLabelPositions().getLabelPosition(edge);

            Shape bkClip = g2.getClip();
            /*
             * Get bounds...
             */
            Rectangle2D bounds = labelBounds(categoryIndex, state);
            // Clips to the left label strip: from the fixed top axis space down by the data area's
            // height, as wide as the fixed domain space.
            g2.setClip(0, (int) plot.getFixedRangeAxisSpace().getTop(), (int) plot.getFixedDomainAxisSpace().getLeft(),
                    (int) dataArea.getHeight());

            // Background....
            Component backgroundComponent = table.getCellRenderer(categoryIndex, 0)
                    .getTableCellRendererComponent(table, null, false, false, categoryIndex, 0);
            g2.setPaint(backgroundComponent.getBackground());

            Rectangle rect = table.getCellRect(categoryIndex, 0, false);
            // Converts from table to chart coordinates: row y 60, scroll 40 and data area top 18
            // give 38.
            rect.y -= (point.y - dataArea.getY());
            g2.fillRect(rect.x, rect.y, (int) plot.getFixedDomainAxisSpace().getLeft(), rect.height);

            // Category...
            Point2D cellPos = RectangleAnchor.coordinates(bounds, position.getCategoryAnchor());

            TextBlock label = tick.getLabel();
            JLabel test = new JLabel(label.getLastLine().getFirstTextFragment().getText());
            test.setFont(ChartFonts.labelFont());
            // The label is drawn at a point one text width plus 5 pixels from the left, measured
            // in the chart label font, and at the row's vertical center.
            int x = test.getPreferredSize().width + 5;
            label.draw(g2, x, rect.y + rect.height / 2, position.getLabelAnchor(), x,
                    rect.y + rect.height / 2, position.getAngle());

            // The hotspot is anchored on labelBounds rather than the drawn position, and is
            // recorded only in primary mode.
            Shape hotspot = label.calculateBounds(g2, (float) cellPos.getX(), (float) cellPos.getY(),
                    position.getLabelAnchor(), (float) cellPos.getX(), (float) cellPos.getY(),
                    position.getAngle());

            // Outside the primary mode only the first label is drawn
            if (!always) {
                if (edge == RectangleEdge.BOTTOM) {
                    state.cursorRight(state.getMax() + getCategoryLabelPositionOffset());
                }
                return state;
            }

            // An entity with the category's tooltip is added only when an owner with an entity
            // collection exists.
            if (plotState != null && plotState.getOwner() != null) {
                EntityCollection entities = plotState.getOwner().getEntityCollection();
                if (entities != null) {
                    String tip = getCategoryLabelToolTip(tick.getCategory());
                    CategoryLabelEntity entity = new CategoryLabelEntity(tick.getCategory(), hotspot, tip, null);
                    entities.add(entity);
                }
            }

            // Restoring the clip keeps later painting free of this row's strip clip.
            g2.setClip(bkClip);

            categoryIndex++;
        }

        // Reached only when there are no ticks, since outside primary mode the loop returns after
        // its first label.
        if (!always) {
            if (edge.equals(RectangleEdge.TOP)) {
                state.cursorDown(state.getMax() + getCategoryLabelPositionOffset());
            }
            if (edge == RectangleEdge.LEFT) {
                state.cursorRight(state.getMax() + getCategoryLabelPositionOffset());
            }
            return state;
        }

        // Move the cursor past the labels
        if (edge.equals(RectangleEdge.TOP)) {
            double labelEdge = state.getMax() + getCategoryLabelPositionOffset();
            state.cursorUp(labelEdge);
        } else if (edge.equals(RectangleEdge.BOTTOM)) {
            double labelEdge = state.getMax() + getCategoryLabelPositionOffset();
            state.cursorDown(labelEdge);
        }

        // A LEFT axis moves the cursor left past the widest label plus the label offset, and a
        // RIGHT axis moves it right by the same amount.
        if (edge.equals(RectangleEdge.LEFT)) {
            double labelEdge = state.getMax() + getCategoryLabelPositionOffset();
            state.cursorLeft(labelEdge);
        } else if (edge.equals(RectangleEdge.RIGHT)) {
            double labelEdge = state.getMax() + getCategoryLabelPositionOffset();
            state.cursorRight(labelEdge);
        }
        return state;
    }

    /**
     * Returns the bounds for a tick label.
     */
    private Rectangle2D labelBounds(int categoryIndex, AxisState state) {
        // Vertically the box runs from the row's top to its center, shifted by the scroll position
        // and by the fixed top space plus 2; row top 40, center 50, scroll 20 and top space 16
        // give y 38 and height 10. Horizontally it spans the widest label and ends at the cursor
        // less the label offset.
        TablePlot plot = (TablePlot) getPlot();
        JTable table = plot.getTable();
        Point point = ((JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table)).getViewport()
                .getViewPosition();

        AxisSpace fixedRangeAxisSpace = plot.getFixedRangeAxisSpace();
        Rectangle rect = table.getCellRect(categoryIndex, 0, false);

        double forth = rect.getMinY() - point.y + fixedRangeAxisSpace.getTop() + 2;
        double third = rect.getCenterY() - point.y + fixedRangeAxisSpace.getTop() + 2;

        double last = state.getCursor() - getCategoryLabelPositionOffset();
        double first = last - state.getMax();
        return new Rectangle2D.Double(first, forth, last - first, third - forth);
    }
}

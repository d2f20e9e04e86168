/*
 * Keeps each layout's last resize time, applies layout actions to one layout and in global scope
 * to its linked layout too, and scales the widths of columns that are not fixed.
 */
package jtable.layout;

import java.util.Map;
import java.util.WeakHashMap;

import feature.font.ScaleLayoutAction;

import jcolumn.Column;
import jcolumn.Layout;

/**
 * How table layouts take changes: the last column resize time of each layout, layout actions and
 * scaling of column widths.
 */
public class LayoutPolicy {

    /**
     * Weak keys let an entry go once its layout is no longer referenced elsewhere.
     */
    private final Map<Layout, Long> m_resizeTimes = new WeakHashMap<>();

    public void setResizeTime(Layout layout, long time) {
        m_resizeTimes.put(layout, time);
    }

    public void applyLayoutAction(LayoutScope scope, boolean notify, LayoutModel model, Layout layout, LayoutAction action) {
        // A null layout falls back to the model's current one; when both are null nothing is
        // applied.
        final Layout target = layout != null ? layout : model.layout();
        if (target == null) return;
        action.apply(target);
        if (notify) target.fireChanged();
        // Only global scope reaches the linked layout, and it changes after the target.
        final Layout linked = scope == LayoutScope.GLOBAL ? target.getLinkedLayout() : null;
        if (linked == null) return;
        action.apply(linked);
        if (notify) linked.fireChanged();
    }

    /** Multiplies every column width that is not fixed by the action's horizontal scale. */
    public void scaleLayout(Layout layout, ScaleLayoutAction action) {
        final float factor = action.getScale().getX();
        for (int i = 0; i < layout.getColumns().size(); i++) {
            final Column column = layout.getColumns().get(i);
            final Layout.ColumnWidths widths = layout.columnWidths();
            if (widths.isFixed(column.getId())) continue;
            // A positive stored width wins over the column's own; 101 at factor 1.5 rounds 151.5
            // to 152.
            final int width = widths.getWidth(column.getId()) > 0 ? widths.getWidth(column.getId()) : column.getWidth();
            final int scaled = Math.round(width * factor);
            widths.setWidth(column.getId(), scaled);
            column.setWidth(scaled);
        }
        layout.setScaled(true);
        layout.fireChanged();
    }
}

/*
 * Paints table cell renderers and, when the table asks for it, records each renderer's cell bounds
 * on that renderer. The table's TRACK_RENDERER_BOUNDS client property is read on every paint call.
 * When it is TRUE, a JComponent renderer gets its own copy of the cell rectangle under the same
 * key, and then painting goes on as usual.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/**
 * The renderer pane of a CellSelectionTableUI table. On a table whose TRACK_RENDERER_BOUNDS
 * property is TRUE, each painted renderer keeps the cell bounds it was painted in under the same
 * property, for renderers that place parts of themselves by the cell.
 */
class TrackingRendererPane extends CellRendererPane {
    private static final String TRACK_RENDERER_BOUNDS = "TrackRendererBounds";

    private final TableHost m_ui;
    /**
     * Scratch rectangle, rewritten on every tracked paint. It may be the very rectangle the
     * constructor was given.
     */
    private final Rectangle m_bounds;

    TrackingRendererPane(TableHost ui, Rectangle bounds) {
        m_ui = ui;
        // A null argument gets a private rectangle, so paintComponent never has to check for null.
        m_bounds = bounds != null ? bounds : new Rectangle();
    }

    @Override
    public void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h, boolean shouldValidate) {
        // Only JComponent renderers can carry client properties. Other renderers, and tables
        // without the flag, are painted untracked.
        if (c instanceof JComponent
                && Boolean.TRUE.equals(m_ui.getTable().getClientProperty(TRACK_RENDERER_BOUNDS))) {
            // A copy is stored because the scratch rectangle changes for the next cell. For
            // example, a cell painted at 100,32 with size 80x16 leaves Rectangle(100,32,80,16) on
            // the renderer.
            m_bounds.setBounds(x, y, w, h);
            ((JComponent) c).putClientProperty(TRACK_RENDERER_BOUNDS, new Rectangle(m_bounds));
        }
        // Always runs, so tracking never changes what is painted.
        super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
    }
}

/*
 * Listens to the viewport that encloses the table and passes each new viewport size to the table
 * when the table is a ResizableView. install must run after the table sits inside a viewport;
 * uninstall detaches from the viewport found at that time.
 */
package veldaren.table;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import veldaren.layout.ResizableView;

/**
 * Sizes a resizable table view to its viewport whenever the viewport changes size.
 */
public class TableResizeAdapter extends ComponentAdapter {
    private final JTable m_table;
    private JViewport m_viewport;

    public TableResizeAdapter(JTable table) {
        m_table = table;
    }

    public void install() {
        // Null when the table has no enclosing viewport yet; install then attaches nothing.
        m_viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, m_table);
        if (m_viewport != null) {
            m_viewport.addComponentListener(this);
        }
    }

    public void uninstall() {
        if (m_viewport != null) {
            m_viewport.removeComponentListener(this);
            m_viewport = null;
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // The table's type is checked on every resize, and a table that is not a ResizableView
        // ignores the event.
        if (m_table instanceof ResizableView) {
            ((ResizableView) m_table).adjustToViewSize(e.getComponent().getWidth(), e.getComponent().getHeight());
        }
    }
}

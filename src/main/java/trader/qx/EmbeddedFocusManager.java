/*
 * Listens to every focus event it is given. When a component outside the table gains focus
 * permanently, it commits any edit in progress and clears the table's selection.
 */
package trader.qx;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Watches the focus of the whole application for an embedded matrix table: once another component
 * gains the focus for good, the table ends its editing and drops its selection.
 */
public class EmbeddedFocusManager implements AWTEventListener
{
    private final JTable m_table;

    public EmbeddedFocusManager(JTable table)
    {
        m_table = table;
    }

    @Override
    public void eventDispatched(AWTEvent event)
    {
        if (!(event instanceof FocusEvent)) {
            return;
        }
        FocusEvent e = (FocusEvent) event;
        // Temporary focus changes are ignored, and so is focus moving within the table;
        // isDescendingFrom is also true for the table itself.
        if (e.isTemporary() || e.getID() != FocusEvent.FOCUS_GAINED || e.getComponent() == null
                || SwingUtilities.isDescendingFrom(e.getComponent(), m_table)) {
            return;
        }
        if (m_table.isEditing()) {
            m_table.getCellEditor().stopCellEditing();
        }
        m_table.clearSelection();
    }
}

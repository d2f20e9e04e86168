/*
 * Listens to a scroll pane's viewport and schedules a column fit only when the size of the visible
 * area changes.
 */
package feature.calendars.ui;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fits the calendar's columns again when its view changes size.
 */
class ViewportChangeListener implements ChangeListener {
    final CalendarTable<?> table;
    final JScrollPane scrollPane;
    private Dimension m_lastSize;

    ViewportChangeListener(CalendarTable<?> table, JScrollPane scrollPane) {
        this.table = table;
        this.scrollPane = scrollPane;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Viewport change events also fire on scrolling, and comparing the extent size filters
        // those out. The first event always schedules a fit, since the last size starts as null.
        Dimension size = scrollPane.getViewport().getExtentSize();
        if (!size.equals(m_lastSize)) {
            m_lastSize = size;
            CalendarTable.scheduleFit(table);
        }
    }
}

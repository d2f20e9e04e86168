/*
 * Any wheel movement closes the table's hint; the event's direction and amount are not looked at.
 */
package feature.optionseries;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/** Closes the drag hint of a series table when the wheel scrolls it away from the hinted row. */
class TooltipWheelListener implements MouseWheelListener {
    private final OptionSeriesTable m_table;

    TooltipWheelListener(OptionSeriesTable table) {
        m_table = table;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        OptionSeriesTable.closeTooltip(m_table);
    }
}

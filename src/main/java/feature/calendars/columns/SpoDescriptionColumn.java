/*
 * Shows an event's name in a 360-wide left-aligned column and uses the same text as its tooltip.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;

import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

public class SpoDescriptionColumn extends AbstractEventColumn {

    @Override
    public int getWidth() {
    	return 360;
    }

    
    public SpoDescriptionColumn(int width) {
        super(width, true, SwingConstants.LEFT);
    }
    @Override
    public String getTooltipText(CalendarTableModel table, CalendarEntry entry, MouseEvent event) {
        return  getCellText(entry);
    }
    @Override
    public String getEventText(CalendarEntry item) {
        // A single space is prefixed to the name, and that spaced text is also what the tooltip
        // shows; a null item or null event details give null.
        return item != null ? item.getEventDetails() != null ? " " + item.getEventDetails().getName() : null : null;
    }

}

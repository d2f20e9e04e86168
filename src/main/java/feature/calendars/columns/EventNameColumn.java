/*
 * Shows an event's name left-aligned in a 175-wide column with an empty header, and repeats it as
 * an HTML tooltip cut to 80 characters.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;

import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import jutils.AppUtils;

/**
 * 事件的名称
 */
public class EventNameColumn extends AbstractEventColumn {
    
    @Override
    public String getHeaderText() {
        return "";
    }

    /**
     * Fixed at 175 regardless of the width passed to the constructor.
     */
    @Override
    public int getWidth() {
        return 175;
    }

    public EventNameColumn(int width) {
        super(width, true, SwingConstants.LEFT);
    }

    @Override
    public String getTooltipText(CalendarTableModel table, CalendarEntry entry, MouseEvent event) {
        String text = getCellText(entry);
        // A null cell text means no tooltip is returned.
        if (text != null) {
            text = "<html>" + AppUtils.truncate(text, 80, false) + "</html>";
        }
        return text;
    }

    @Override
    public String getEventText(CalendarEntry item){
       // Assumes event details are non-null; a null here throws. A null item gives no text.
       return item == null ? null : item.getEventDetails().getName();
    }
}

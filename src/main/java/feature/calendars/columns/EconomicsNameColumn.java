/*
 * Shows an economic event's name left-aligned and offers the same name as an HTML tooltip cut to
 * 80 characters.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarItem;
import feature.calendars.ui.CalendarTableModel;

import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import jutils.AppUtils;

/**
 * Economics事件的名称
 */
public class EconomicsNameColumn extends AbstractEconomicsColumn {

    public EconomicsNameColumn(int width) {
        super(width, false, SwingConstants.LEFT);
    }

    /**
     * Returns a fixed 50, whatever width was passed to the constructor.
     */
    @Override
    public int getWidth() {
        return 50;
    }

    @Override
    public String getTooltipText(CalendarTableModel table, CalendarEntry entry, MouseEvent event) {
        // The tooltip is built from the cell text, so an item whose name is null gets no tooltip.
        String text = getCellText(entry);
        if (text != null) {
            text = "<html>" + AppUtils.truncate(text, 80, false) + "</html>";
        }
        return text;
    }

    @Override
    public String getCellText(CalendarItem entry){
        return entry.getName();
    }
}

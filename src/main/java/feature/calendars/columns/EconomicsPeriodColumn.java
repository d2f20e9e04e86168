/*
 * Renders the period of an economic release, right-aligned in a 50-wide column with the default
 * renderer. Both getCellText overloads go through getPeriodText, which reads the entry's actual
 * period and picks its short or long name according to isShortForm().
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarItem;
import feature.calendars.ui.CalendarRecord;
import feature.calendars.ui.CalendarTableModel;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import trader.common.tag.TagConstants;

/**
 * Economics事件的周期时间
 */
public class EconomicsPeriodColumn extends AbstractEconomicsColumn {
    @Override
    public String getHeaderText() {
        return TagConstants.PERIOD.getText();
    }

    @Override
    public TableCellRenderer getCellRenderer(CalendarTableModel<CalendarEntry> table) {
        return defaultRenderer;
    }

    public EconomicsPeriodColumn() {
        super(50, true, SwingConstants.RIGHT);
    }

    @Override
    public String getCellText(CalendarRecord entry){
        return getPeriodText(entry);
    }
    @Override
    public String getCellText(CalendarItem entry){
        return getPeriodText((CalendarEntry)entry);
    }

    /**
     * Yields null when the entry is hidden, has no period info, or has period info whose actual
     * period is unset; only the last branch produces text, so the cell stays blank in every other
     * case.
     */
    private String getPeriodText( CalendarEntry entry){
        String ret = null;
        if (entry.isHidden()) {
            ret = null;
        }else if (entry.getPeriodInfo()==null) {
            ret = null;
        }else if (entry.getPeriodInfo().getActualPeriod()!=null) {
            ret = isShortForm() ? entry.getPeriodInfo().getActualPeriod().getShortName() : entry.getPeriodInfo().getActualPeriod().getLongName();
        }
        return ret;
    }
    
}

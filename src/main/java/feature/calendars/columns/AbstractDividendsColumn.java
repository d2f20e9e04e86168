/*
 * Base for dividend and split columns. It fetches the row's corporate action and that action's
 * distribution, and subclasses format both in getDividendText. A row with no action passes two
 * nulls, so subclasses must accept null for both arguments.
 */
package feature.calendars.columns;

import javax.swing.SwingConstants;

import feature.calendars.content.data.CorporateAction;
import feature.calendars.content.data.DividendInfo;
import feature.calendars.ui.CalendarEntry;

/**
 * A column showing a dividend or split of the row's contract.
 */
public abstract class AbstractDividendsColumn extends AbstractCalendarColumn<CalendarEntry> {

    /**
     * Takes the base defaults through the implicit super call: auto-sized and left-aligned.
     */
    protected AbstractDividendsColumn() {
    }

    protected AbstractDividendsColumn(int width) {
        this(width, true, SwingConstants.RIGHT);
    }

    protected AbstractDividendsColumn(int width, boolean autoSized, int alignment) {
        super(width, autoSized, alignment);
    }

    public abstract String getDividendText(CorporateAction item, DividendInfo dividendInfo);

    @Override
    public String getCellText(CalendarEntry entry) {
        CorporateAction action = entry.getCorporateAction();
        return getDividendText(action, action == null ? null : action.getDividendInfo());
    }
}

/*
 * Shows an economic release's prior change, passing the raw value and the item's unit to the
 * shared formatChange helper.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarItem;

import trader.common.tag.TagConstants;

/**
 * Prior Change: Economics事件的Prior Change的值
 */
public class EconomicsPriorChangeColumn extends AbstractEconomicsColumn {
    @Override
    public String getHeaderText() {
        return TagConstants.PRIOR_CHANGE.getText();
    }

    public EconomicsPriorChangeColumn(int width) {
        super(width, true);
    }

    @Override
    public String getCellText(CalendarItem calendarItem) {
        return formatChange(calendarItem.getPriorChange(), calendarItem.getUnit());
    }
    
}

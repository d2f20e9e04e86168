/*
 * Shows an economic release's prior value, preferring the stored prior and falling back to the
 * actual and forecast figures when no prior is present.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarItem;
import feature.calendars.ui.CalendarValues;

import trader.common.tag.TagConstants;

/**
 * Prior 列:  Economics事件的Prior值.
 */
public class EconomicsPriorColumn extends AbstractEconomicsColumn {
    /**
     * Answers true to the base class's isPriorPeriod hook for this column.
     */
    @Override
    protected boolean isPriorPeriod() {
        return true;
    }

    @Override
    public String getHeaderText() {
        return TagConstants.PRIOR.getText();
    }

    public EconomicsPriorColumn(int width) {
        super(width, true);
    }

    @Override
    public String getCellText(CalendarItem calendarItem) {
        if (!CalendarValues.isPresent(calendarItem.getPriorValue())) {
            // the actual value is formatted as long as either actual or forecast is present
            double priorValue = calendarItem.getActual();
            if (!CalendarValues.isPresent(priorValue) && !CalendarValues.isPresent(calendarItem.getForecast())) {
                return null;
            }else{
                return formatValue(priorValue, calendarItem.getForecast(), calendarItem.getUnit());
            }
        }
        // Reached only when getPriorValue() is present; it is formatted as a change with the unit,
        // unlike the fallback, which goes through formatValue with the forecast.
        return formatChange(calendarItem.getPriorValue(), calendarItem.getUnit());
    }

}

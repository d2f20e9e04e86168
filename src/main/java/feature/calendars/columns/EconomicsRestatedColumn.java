/*
 * Shows an economic release's restated figure: the restated prior when present, otherwise the
 * restated actual together with the restated forecast, and null when none of the three is present.
 */
package feature.calendars.columns;

import feature.calendars.ui.CalendarItem;
import feature.calendars.ui.CalendarValues;

import trader.common.tag.TagConstants;

/**
 * Restated 列: Economics事件的重新编辑的值
 */
public class EconomicsRestatedColumn extends AbstractEconomicsColumn {

    /**
     * Answers true to the base class's isRestated hook for this column.
     */
    @Override
    protected boolean isRestated() {
        return true;
    }

    @Override
    public String getHeaderText() {
        return TagConstants.RESTATED.getText();
    }

    public EconomicsRestatedColumn(int width) {
        super(width, true);
    }


    @Override
    public String getCellText(CalendarItem calendarItem) {
        if (!CalendarValues.isPresent(calendarItem.getRestatedPrior())) {
            // the restated actual value is formatted as long as either restated actual or forecast is present
            double restatedPriorValue = calendarItem.getRestatedActual();
            if (!CalendarValues.isPresent(restatedPriorValue) && !CalendarValues.isPresent(calendarItem.getRestatedForecast())) {
                return null;
            }else{
                return formatValue(restatedPriorValue, calendarItem.getRestatedForecast(), calendarItem.getUnit());
            }
        }
        // Reached only when getRestatedPrior() is present; formatChange renders it with the unit,
        // whereas the fallback above goes through formatValue.
        return formatChange(calendarItem.getRestatedPrior(), calendarItem.getUnit());
    }
}

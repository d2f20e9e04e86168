/*
 * A calendar entry whose start is always marked EXACT. Economic columns detect this type and send
 * it to their record overload.
 */
package feature.calendars.ui;

import java.util.Date;

import feature.calendars.content.data.DateTimeType;
import jclient.MarketData;

/**
 * A past release of an economic figure, shown below its event when the event is expanded.
 */
public class CalendarRecord extends CalendarEntry {

    public CalendarRecord(String type, MarketData contract, Date startDate) {
        super(type, contract, startDate, DateTimeType.EXACT);
    }
}

/*
 * A read-only view of a release's figures, used by economic columns. CalendarEntry implements it,
 * and so does CalendarRecord through it. CalendarEntry keeps an empty unit where none was given.
 */
package feature.calendars.ui;

/**
 * The figures of an economic calendar event: actual, forecast and prior values (as first
 * published and as restated), their unit and the event's name. A missing figure is NaN.
 */
public interface CalendarItem {

    String getName();

    double getActual();

    double getForecast();

    double getPriorValue();

    double getPriorChange();

    String getUnit();

    double getRestatedActual();

    double getRestatedForecast();

    double getRestatedPrior();
}

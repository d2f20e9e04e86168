package feature.calendars;

import belvalio.AbstractContent;

/** The saved content of the street calendar window. */
public class StreetCalendarContent extends AbstractContent {
}

package feature.calendars.unified;

import belvalio.AbstractContent;

/** The saved content of the unified calendar window. */
public class UnifiedCalendarContent extends AbstractContent {
}

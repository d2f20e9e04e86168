package feature.lineup;

import belvalio.AbstractContent;

/** The saved content of the daily lineup window. */
public class DailyLineupContent extends AbstractContent {
}

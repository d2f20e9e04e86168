package feature.blotter.tickets.history;

import belvalio.AbstractContent;

/** The saved content of the blotter's ticket details window. */
public class TicketDetailsContent extends AbstractContent {
}

package feature.blotter.tickets;

import belvalio.AbstractContent;

/** The saved content of the blotter's tickets window. */
public class BlotterTicketsContent extends AbstractContent {
}

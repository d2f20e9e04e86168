package feature.blotter.createticket;

import belvalio.AbstractContent;

/** The saved content of the blotter's create ticket window. */
public class BlotterCreateTicketContent extends AbstractContent {
}

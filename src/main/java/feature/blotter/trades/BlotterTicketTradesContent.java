package feature.blotter.trades;

import belvalio.AbstractContent;

/** The saved content of the blotter's ticket trades window. */
public class BlotterTicketTradesContent extends AbstractContent {
}

package feature.blotter.trades;

import belvalio.AbstractContent;

/** The saved content of the blotter's trades window. */
public class BlotterTradesContent extends AbstractContent {
}

package feature.volatilitylab.relativeTickers;

import belvalio.AbstractContent;

/** The saved content of the volatility lab's relative-tickers window. */
public class RelativeTickersContent extends AbstractContent {
}

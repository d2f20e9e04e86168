package feature.marketstatistics;

import belvalio.AbstractContent;

/** The saved content of the market statistics window. */
public class MarketStatisticsContent extends AbstractContent {
}

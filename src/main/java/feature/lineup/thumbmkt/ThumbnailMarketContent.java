package feature.lineup.thumbmkt;

import belvalio.AbstractContent;

/** The saved content of the thumbnail market window. */
public class ThumbnailMarketContent extends AbstractContent {
}

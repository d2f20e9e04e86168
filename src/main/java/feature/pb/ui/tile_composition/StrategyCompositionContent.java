package feature.pb.ui.tile_composition;

import belvalio.AbstractContent;

/** The saved content of the portfolio builder composition window. */
public class StrategyCompositionContent extends AbstractContent {
}

package feature.pb.ui.tile_control;

import belvalio.AbstractContent;

/** The saved content of the portfolio builder control window. */
public class StrategyControlContent extends AbstractContent {
}

package feature.pb.ui.tile_performance;

import belvalio.AbstractContent;

/** The saved content of the portfolio builder performance window. */
public class StrategyPerformanceContent extends AbstractContent {
}

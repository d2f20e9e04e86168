package feature.pb.ui.tile_chart;

import belvalio.AbstractContent;

/** The saved content of the portfolio builder return chart window. */
public class StrategyReturnChartContent extends AbstractContent {
}

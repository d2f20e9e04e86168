package feature.pb.ui.tile_industry_comparison;

import belvalio.AbstractContent;

/** The saved content of the portfolio builder industry comparison window. */
public class StrategyIndustryComparisonContent extends AbstractContent {
}

package feature.pb.ui;

import belvalio.AbstractContent;

/** The saved content of the portfolio builder strategy rules window. */
public class StrategyRuleContent extends AbstractContent {
}

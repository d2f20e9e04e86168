package feature.volatilitylab.optionactivitytool;

import belvalio.AbstractContent;

/** The saved content of the volatility lab's option-activity tool. */
public class OptionActivityToolContent extends AbstractContent {
}

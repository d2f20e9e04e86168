package feature.volatilitylab.skew;

import belvalio.AbstractContent;

/** The saved content of the volatility lab's option skew window. */
public class OptionSkewContent extends AbstractContent {
}

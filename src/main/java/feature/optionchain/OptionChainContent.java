package feature.optionchain;

import belvalio.AbstractContent;

/** The saved content of the option chain window. */
public class OptionChainContent extends AbstractContent {
}

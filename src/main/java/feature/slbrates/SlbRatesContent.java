package feature.slbrates;

import belvalio.AbstractContent;

/** The saved content of the securities lending rates window. */
public class SlbRatesContent extends AbstractContent {
}

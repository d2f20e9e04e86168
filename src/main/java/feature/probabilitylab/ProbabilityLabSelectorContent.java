package feature.probabilitylab;

import belvalio.AbstractContent;

/** The saved content of the probability lab window. */
public class ProbabilityLabSelectorContent extends AbstractContent {
}

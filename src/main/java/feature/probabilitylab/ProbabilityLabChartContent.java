package feature.probabilitylab;

import belvalio.AbstractContent;

/** The saved content of the probability lab chart window. */
public class ProbabilityLabChartContent extends AbstractContent {
}

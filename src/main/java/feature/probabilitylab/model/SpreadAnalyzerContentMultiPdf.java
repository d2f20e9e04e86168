package feature.probabilitylab.model;

import belvalio.AbstractContent;

/** The saved content of the probability distribution spread analyzer window. */
public class SpreadAnalyzerContentMultiPdf extends AbstractContent {
}

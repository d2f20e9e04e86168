package feature.spreadanalyzer;

import belvalio.AbstractContent;

/** The saved content of the multi-expiry spread analyzer window. */
public class SpreadAnalyzerContentMulti extends AbstractContent {
}

package feature.spreadanalyzer;

import belvalio.AbstractContent;

/** The saved content of the combined spread analyzer window. */
public class SpreadAnalyzerContentCombined extends AbstractContent {
}

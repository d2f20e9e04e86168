package feature.benchmarker.comparison;

import belvalio.AbstractContent;

/** The saved content of the benchmarker's comparison window. */
public class BenchmarkerComparisonContent extends AbstractContent {
}

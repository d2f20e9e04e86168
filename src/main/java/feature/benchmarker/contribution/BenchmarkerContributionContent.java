package feature.benchmarker.contribution;

import belvalio.AbstractContent;

/** The saved content of the benchmarker's contribution window. */
public class BenchmarkerContributionContent extends AbstractContent {
}

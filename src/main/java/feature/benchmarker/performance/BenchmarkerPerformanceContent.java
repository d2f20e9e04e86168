package feature.benchmarker.performance;

import belvalio.AbstractContent;

/** The saved content of the benchmarker's performance window. */
public class BenchmarkerPerformanceContent extends AbstractContent {
}

package feature.benchmarker.control;

import belvalio.AbstractContent;

/** The saved content of the benchmarker's control window. */
public class BenchmarkerControlContent extends AbstractContent {
}

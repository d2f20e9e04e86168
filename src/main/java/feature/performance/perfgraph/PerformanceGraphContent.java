package feature.performance.perfgraph;

import belvalio.AbstractContent;

/** The saved content of the performance graph window. */
public class PerformanceGraphContent extends AbstractContent {
}

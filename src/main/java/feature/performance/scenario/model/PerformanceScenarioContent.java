package feature.performance.scenario.model;

import belvalio.AbstractContent;

/** The saved content of the performance scenario window. */
public class PerformanceScenarioContent extends AbstractContent {
}

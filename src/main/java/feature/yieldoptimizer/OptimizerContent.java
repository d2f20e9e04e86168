package feature.yieldoptimizer;

import belvalio.AbstractContent;

/** The saved content of the yield optimizer window. */
public class OptimizerContent extends AbstractContent {
}

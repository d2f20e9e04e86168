package feature.mutualfundcomparison;

import belvalio.AbstractContent;

/** The saved content of the mutual fund comparison window. */
public class MutualFundComparisonContent extends AbstractContent {
}

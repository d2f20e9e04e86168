/*
 * The three solution choices; DEFAULT_SOLUTION is where a new configuration starts.
 */
package feature.mutualfundcomparison;

/**
 * Which solutions a comparison offers in place of the fund.
 */
enum MutualFundComparisonSolutionType {
    DEFAULT_SOLUTION,
    ETF_ONLY,
    HYBRID_ONLY
}

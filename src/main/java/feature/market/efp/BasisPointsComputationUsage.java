/*
 * Plain constants, chosen by a ComputationListener through usage().
 */
package feature.market.efp;

/**
 * How a basis-point figure of an EFP is computed: straight, or annualized.
 */
public enum BasisPointsComputationUsage {
    DIRECT,
    DIRECT_ANNUAL
}

/*
 * Turns a filter's answer about a chart contract into a yes or no.
 */
package belvalio.chart;

/** Matches the contract of a chart contract against a contract filter. */
public final class ContractMatcher {

    private ContractMatcher() {
    }

    public static boolean matches(ChartContract contract, MarketDataFunction<Boolean> filter) {
        // A null contract, or a filter answer of null or false, counts as no match.
        return contract != null && Boolean.TRUE.equals(filter.apply(contract.getContract()));
    }
}

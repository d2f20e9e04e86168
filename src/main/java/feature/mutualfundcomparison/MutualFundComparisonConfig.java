package feature.mutualfundcomparison;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the mutual fund comparison window.
 */
public class MutualFundComparisonConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Mutual Fund Comparison";
    }
}

/*
 * Holds the comparison window's saved settings: the menu and toolbar ones it inherits, plus a
 * solution type that starts as DEFAULT_SOLUTION.
 */
package feature.mutualfundcomparison;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the mutual fund comparison window.
 */
public class MutualFundComparisonConfig extends AbstractMenuToolbarConfiguration {

    private MutualFundComparisonSolutionType m_solutionType = MutualFundComparisonSolutionType.DEFAULT_SOLUTION;

    MutualFundComparisonSolutionType getSolutionType() {
        return m_solutionType;
    }

    @Override
    public String getName() {
        // The same fixed name is returned for every instance, whatever its settings.
        return "Mutual Fund Comparison";
    }
}

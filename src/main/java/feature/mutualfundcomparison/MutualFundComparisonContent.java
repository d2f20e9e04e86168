package feature.mutualfundcomparison;

import belvalio.AbstractContent;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabPlacement;

/** The saved content of the mutual fund comparison window. */
public class MutualFundComparisonContent extends AbstractContent {

    @Override
    public void addComponents(int tabIndex, CustomerPortfolioAccount frame) {
        MutualFundComparisonController controller = new MutualFundComparisonController(new MutualFundComparisonConfig());
        frame.addComponent(new MutualFundComparisonPanel(controller), TabPlacement.DEFAULT);
    }
}

package feature.optionseries.trader;

import belvalio.OptionTraderContent;

import trader.option.OptionFacade;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabTypes;

/** The option trader's facade where the option series trader is enabled. */
public class OptionSeriesTraderFacade extends OptionFacade {

    public OptionSeriesTraderFacade(CustomerPortfolioAccount account, OptionTraderContent content, TabTypes tabType) {
        super(account, content, tabType);
    }
}

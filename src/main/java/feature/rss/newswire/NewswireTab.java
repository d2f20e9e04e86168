package feature.rss.newswire;

import trader.tab.CustomerPortfolioAccount;
import veldaren.plaf.blade.BladeTab;

/**
 * The news tab of a blade: the newswire of the root view.
 */
public class NewswireTab extends BladeTab {

    private final CustomerPortfolioAccount m_rootView;

    public NewswireTab(CustomerPortfolioAccount rootView) {
        super("News");
        m_rootView = rootView;
    }

    public CustomerPortfolioAccount getRootView() {
        return m_rootView;
    }
}

package veldaren.plaf.blade;

import trader.tab.CustomerPortfolioAccount;

/**
 * Blade tab that stands for the main window, the root view whose pages the blade lists.
 */
public class MainWindowTab extends BladeTab {
    private final CustomerPortfolioAccount m_rootView;

    public MainWindowTab(CustomerPortfolioAccount rootView) {
        super(rootView == null ? "" : rootView.getTitle());
        m_rootView = rootView;
    }

    public CustomerPortfolioAccount getRootView() {
        return m_rootView;
    }
}

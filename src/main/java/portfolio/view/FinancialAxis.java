package portfolio.view;

/**
 * Hands a portfolio panel to the tasks that refresh its view.
 */
class FinancialAxis {
    final PortfolioPanel panel;

    FinancialAxis(PortfolioPanel panel) {
        this.panel = panel;
    }
}

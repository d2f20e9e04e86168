/*
 * Keeps a fixed reference to one portfolio panel for the view refresh tasks.
 */
package portfolio.view;

/**
 * Hands a portfolio panel to the tasks that refresh its view.
 */
class PortfolioPanelHolder {
    final PortfolioPanel panel;

    PortfolioPanelHolder(PortfolioPanel panel) {
        this.panel = panel;
    }
}

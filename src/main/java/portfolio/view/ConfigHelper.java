/*
 * Keeps a fixed reference to one portfolio panel for the configuration change tasks.
 */
package portfolio.view;

/**
 * Hands a portfolio panel to the tasks that run when its configuration changed.
 */
class ConfigHelper {
    final PortfolioPanel panel;

    ConfigHelper(PortfolioPanel panel) {
        this.panel = panel;
    }
}

/*
 * Its whole saved state is what AbstractContent already holds.
 */
package belvalio;

/**
 * Saved state of a portfolio page tab; it keeps only the settings of the tab's panes and tables.
 */
public class PortfolioContent extends AbstractContent {

    public PortfolioContent() {
    }
}

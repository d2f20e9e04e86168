package app.gui;

import belvalio.AbstractContent;

/**
 * Saved state of the risk navigator's portfolio selector window; it keeps only the settings of
 * the window's panes and tables.
 */
public class PortfolioSelectorWindowContent extends AbstractContent {

    public PortfolioSelectorWindowContent() {
    }
}

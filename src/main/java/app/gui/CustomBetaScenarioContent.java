package app.gui;

import belvalio.AbstractContent;

/**
 * Saved state of the risk navigator's custom beta scenario editor window; it keeps only the
 * settings of the window's panes and tables.
 */
public class CustomBetaScenarioContent extends AbstractContent {

    public CustomBetaScenarioContent() {
    }
}

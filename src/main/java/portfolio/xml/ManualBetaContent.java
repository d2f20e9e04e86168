package portfolio.xml;

import belvalio.AbstractContent;

/**
 * Saved state of the manual beta editor window of the risk tools; it keeps only the settings of the window's panes
 * and tables.
 */
public class ManualBetaContent extends AbstractContent {

    public ManualBetaContent() {
    }
}

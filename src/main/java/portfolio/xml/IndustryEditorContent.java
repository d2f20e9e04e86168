package portfolio.xml;

import belvalio.AbstractContent;

/**
 * Saved state of the industry editor window of the risk tools; it keeps only the settings of the window's panes
 * and tables.
 */
public class IndustryEditorContent extends AbstractContent {

    public IndustryEditorContent() {
    }
}

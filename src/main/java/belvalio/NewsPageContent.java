/*
 * Adds nothing to AbstractContent; the class alone marks a news page tab's saved state.
 */
package belvalio;

/**
 * Saved state of a news page tab; it keeps only the settings of the tab's panes and tables.
 */
public class NewsPageContent extends AbstractContent {

    public NewsPageContent() {
    }
}

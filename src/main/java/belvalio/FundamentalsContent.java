/*
 * Adds nothing to AbstractContent; the class alone marks a fundamentals tab's saved state.
 */
package belvalio;

/**
 * Saved state of a fundamentals tab; it keeps only the settings of the tab's panes and tables.
 */
public class FundamentalsContent extends AbstractContent {

    public FundamentalsContent() {
    }
}

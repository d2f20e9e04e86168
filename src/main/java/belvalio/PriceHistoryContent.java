/*
 * Declares nothing beyond AbstractContent, whose state it saves unchanged.
 */
package belvalio;

/**
 * Saved state of a price history tab; it keeps only the settings of the tab's panes and tables.
 */
public class PriceHistoryContent extends AbstractContent {

    public PriceHistoryContent() {
    }
}

/*
 * Adds no fields or behavior of its own to AbstractContent.
 */
package belvalio;

/**
 * Saved state of a pending orders page tab; it keeps only the settings of the tab's panes and tables.
 */
public class PendingPageContent extends AbstractContent {

    public PendingPageContent() {
    }
}

/*
 * Content type for a completed orders tab; it adds nothing to AbstractContent and takes no
 * constructor arguments.
 */
package jclient.page;

import belvalio.AbstractContent;

/**
 * Saved state of a completed orders tab; it keeps only the settings of the tab's panes and tables.
 */
public class CompletedOrdersPageContent extends AbstractContent {

    public CompletedOrdersPageContent() {
    }
}

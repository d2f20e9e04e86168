/*
 * Adds no fields or behaviour of its own to AbstractContent.
 */
package belvalio.greekportfolio;

import belvalio.AbstractContent;

/**
 * Saved state of a greek portfolio tab; it keeps only the settings of the tab's panes and tables.
 */
public class GreekContent extends AbstractContent {

    public GreekContent() {
    }
}

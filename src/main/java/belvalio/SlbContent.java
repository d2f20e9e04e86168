/*
 * Adds nothing to AbstractContent; all saved fields are inherited.
 */
package belvalio;

/**
 * Saved state of a securities lending and borrowing tab; it keeps only the settings of the tab's panes and tables.
 */
public class SlbContent extends AbstractContent {

    public SlbContent() {
    }
}

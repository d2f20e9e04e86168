/*
 * Adds nothing to AbstractContent; the class alone marks the main tab's saved state.
 */
package belvalio;

/**
 * Saved state of the main window's own tab; it keeps only the settings of the tab's panes and tables.
 */
public class MainContent extends AbstractContent {

    public MainContent() {
    }
}

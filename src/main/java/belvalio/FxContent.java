/*
 * Adds nothing to AbstractContent; the class alone marks an FX tab's saved state.
 */
package belvalio;

/**
 * Saved state of an FX trader tab; it keeps only the settings of the tab's panes and tables.
 */
public class FxContent extends AbstractContent {

    public FxContent() {
    }
}

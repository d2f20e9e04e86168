/*
 * Adds nothing to AbstractContent beyond its own type name.
 */
package belvalio;

/**
 * Saved state of a complex (multi-leg) order entry tab; it keeps only the settings of the tab's panes and tables.
 */
public class ComplexContent extends AbstractContent {

    public ComplexContent() {
    }
}

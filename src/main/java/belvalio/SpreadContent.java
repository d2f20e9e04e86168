package belvalio;

/**
 * Saved state of a spread trader tab; it keeps only the settings of the tab's panes and tables.
 */
public class SpreadContent extends AbstractContent {

    public SpreadContent() {
    }
}

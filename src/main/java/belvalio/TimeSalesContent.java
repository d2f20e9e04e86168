package belvalio;

/**
 * Saved state of a time and sales tab; it keeps only the settings of the tab's panes and tables.
 */
public class TimeSalesContent extends AbstractContent {

    public TimeSalesContent() {
    }
}

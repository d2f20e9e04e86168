/*
 * Only its class name sets it apart from other contents.
 */
package belvalio;

/**
 * Saved state of a deep book (market depth) tab; it keeps only the settings of the tab's panes and tables.
 */
public class DeepBookContent extends AbstractContent {

    public DeepBookContent() {
    }
}

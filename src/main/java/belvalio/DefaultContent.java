/*
 * Makes the kept settings its whole state.
 */
package belvalio;

/**
 * The content of a window that has no content class of its own: it only keeps the settings of the
 * window's panes and tables.
 */
public class DefaultContent extends AbstractContent {

    public DefaultContent() {
    }

    @Override
    public boolean isEmpty() {
        // Empty exactly when no setting is kept, and clear drops them all.
        return !hasSettings();
    }

    @Override
    public void clear() {
        clearSettings();
    }
}

/*
 * Shows a centered title while the subclass reports an empty selection, and clears or hides itself
 * otherwise.
 */
package veldaren;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Status line under a results view: it names the empty state while the view has nothing to show.
 */
public abstract class StatusLabel extends JLabel {
    private final JComponent m_results;

    protected StatusLabel(JComponent results) {
        super("", SwingConstants.CENTER);
        m_results = results;
    }

    protected abstract String getTitle();

    protected abstract boolean isEmptySelection();

    /** A label that stays shown with results too. */
    protected boolean isAlwaysVisible() {
        return false;
    }

    public JComponent getResults() {
        return m_results;
    }

    /**
     * The label changes only here: when the selection is empty it shows the title; otherwise the
     * text is blanked, and the label stays shown only when isAlwaysVisible says so.
     */
    public void refresh() {
        boolean empty = isEmptySelection();
        setText(empty ? getTitle() : "");
        setVisible(empty || isAlwaysVisible());
    }

    @Override
    public void addNotify() {
        // Refreshes once it is added to a showing hierarchy; any later change needs an explicit
        // call to refresh.
        super.addNotify();
        refresh();
    }
}

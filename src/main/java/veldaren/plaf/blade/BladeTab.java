/*
 * A tab with a fixed title, using a border layout whose center holds the tab's current view.
 * setView swaps that view. keepIn does nothing unless a subclass overrides it.
 */
package veldaren.plaf.blade;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * One tab of a blade side panel: a title and the view that the tab shows when selected.
 */
public abstract class BladeTab extends JPanel {
    private final String m_title;

    protected BladeTab(String title) {
        super(new BorderLayout());
        m_title = title;
    }

    public String getTitle() {
        return m_title;
    }

    /** Keeps what the tab holds among the blade's tab contents, which the layout saves; a tab that holds nothing keeps nothing. */
    public void keepIn(belvalio.BladeTabsConfiguration blade) {
    }

    /**
     * Removes everything first, so the tab holds at most one view. A null view leaves the tab
     * empty. Revalidate and repaint make the swap show at once.
     */
    protected void setView(JComponent view) {
        removeAll();
        if (view != null) {
            add(view, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }
}

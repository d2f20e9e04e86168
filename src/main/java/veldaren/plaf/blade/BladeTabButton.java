/*
 * A toggle button for one blade tab, labeled with the tab's title.
 */
package veldaren.plaf.blade;

import javax.swing.JToggleButton;

/**
 * The button of one blade tab in the blade side panel; it is selected while its tab shows.
 */
public class BladeTabButton extends JToggleButton {
    private final BladeTab m_tab;

    public BladeTabButton(BladeTab tab) {
        // The title is copied as text once, at construction. Tab titles are final, so the two stay
        // in step.
        super(tab.getTitle());
        m_tab = tab;
        // Clicking it does not take keyboard focus from the view being shown.
        setFocusable(false);
    }

    public BladeTab getTab() {
        return m_tab;
    }
}

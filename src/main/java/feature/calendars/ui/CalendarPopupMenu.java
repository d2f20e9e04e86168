/*
 * A Swing popup menu holding the selection provider given when it was built; it adds no items
 * itself and only exposes the provider.
 */
package feature.calendars.ui;

import javax.swing.JPopupMenu;

/**
 * The right-click menu of a calendar row; its actions work on the calendar's selection.
 */
public class CalendarPopupMenu extends JPopupMenu {

    private final CalendarSelectionProvider m_selectionProvider;

    public CalendarPopupMenu(CalendarSelectionProvider selectionProvider) {
        m_selectionProvider = selectionProvider;
    }

    public CalendarSelectionProvider getSelectionProvider() {
        return m_selectionProvider;
    }
}

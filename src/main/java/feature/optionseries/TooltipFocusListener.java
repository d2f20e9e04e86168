/*
 * Listens on the hint window: when the window loses focus it is disposed and focus is requested
 * for the table, so the table rather than the closed window takes the following keys.
 */
package feature.optionseries;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import jutils.PopupDialog;

/** Closes the drag hint when it loses the focus, and hands the focus back to the table. */
class TooltipFocusListener extends FocusAdapter {
    private final OptionSeriesTable m_table;
    private final PopupDialog m_window;

    TooltipFocusListener(OptionSeriesTable table, PopupDialog window) {
        m_table = table;
        m_window = window;
    }

    @Override
    public void focusLost(FocusEvent e) {
        m_window.dispose();
        m_table.requestFocus();
    }
}

/*
 * Turns a click on the popup's select-all box into a toggle of the popup's model, then refreshes
 * the box from that model.
 */
package feature.optionseries.hybridselection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the popup's "Select All" box selects every value of the list, or none. */
class SelectAllMouseHandler extends MouseAdapter {
    private final HybridSelectionPopup m_popup;

    SelectAllMouseHandler(HybridSelectionPopup popup) {
        m_popup = popup;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The model changes first so that syncSelectAll reads the new state.
        HybridSelectionPopup.modelOf(m_popup).toggleSelectAll();
        m_popup.syncSelectAll();
    }
}

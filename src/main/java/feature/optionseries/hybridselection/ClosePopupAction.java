/*
 * A named trader action whose perform only disposes the popup; applying the choice is left to the
 * popup's own close handling.
 */
package feature.optionseries.hybridselection;

import java.awt.event.ActionEvent;

import trader.action.TraderAction;

/** The popup's button: closes the popup, which applies the choice. */
class ClosePopupAction extends TraderAction {
    private final HybridSelectionPopup m_popup;

    ClosePopupAction(HybridSelectionPopup popup, String name) {
        super(name);
        m_popup = popup;
    }

    @Override
    protected void perform(ActionEvent event) {
        m_popup.dispose();
    }
}

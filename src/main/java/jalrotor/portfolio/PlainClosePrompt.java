/*
 * Close prompt that keeps the dialog's parent and builds the question from localized pieces: for
 * 50 it joins the local Close word, "50% ", the selected-positions phrase and "?".
 */
package jalrotor.portfolio;

import java.awt.Component;

import ji18n.Language;

import portfolio.ClosePrompt;

/** Asks whether to close the given part of the selected positions. */
class PlainClosePrompt implements ClosePrompt {
    private final Component m_parent;

    PlainClosePrompt(Component parent) {
        m_parent = parent;
    }

    @Override
    public Component getParent() {
        return m_parent;
    }

    @Override
    public String getText(int quantityPercent) {
        return Language.get("Close") + " " + quantityPercent + "% " + Language.get("of_selected_positions") + "?";
    }
}

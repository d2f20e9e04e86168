/*
 * Wraps one toolbar button so package code can enable or disable it through the static
 * setActionEnabled.
 */
package portfolio.view;

import javax.swing.AbstractButton;

/**
 * A toolbar button of the portfolio window that follows whether its action is enabled.
 */
class ToolbarOwner {
    private final AbstractButton button;

    ToolbarOwner(AbstractButton button) {
        this.button = button;
    }

    static void setActionEnabled(ToolbarOwner owner, boolean enabled) {
        owner.button.setEnabled(enabled);
    }
}

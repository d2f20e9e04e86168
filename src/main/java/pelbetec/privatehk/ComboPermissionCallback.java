/*
 * Reports an exchange's combo market data permission to the shared output when the answer arrives.
 */
package pelbetec.privatehk;

import java.util.function.Consumer;

/** Reports the answer of the combination permission request of an exchange. */
class ComboPermissionCallback implements Consumer<String> {
    private final SimulationManager m_manager;

    ComboPermissionCallback(SimulationManager manager) {
        m_manager = manager;
    }

    @Override
    public void accept(String exchange) {
        // Asks the combo permissions singleton about the exchange at answer time, then logs
        // permitted or none.
        boolean permitted = feature.combo.ComboPermissions.getInstance().isPermitted(exchange);
        PrivateHotkeyAction.sharedOutput().log("Combo market data permissions for " + exchange + ": " + (permitted ? "permitted" : "none"));
    }
}

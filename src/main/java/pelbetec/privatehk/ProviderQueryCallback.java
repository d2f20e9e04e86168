/*
 * Receives the result of a contract lookup. When a contract came back, it prints one transfer line
 * that combines the contract with the quantity, price, account and model captured at construction.
 * The captured strings are printed as given, with no parsing or checking.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

/** Takes the provider's answer for the typed contract and logs the model position transfer that it allows. */
class ProviderQueryCallback implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;
    private final String m_quantity;
    private final String m_price;
    private final String m_account;
    private final String m_model;

    ProviderQueryCallback(PrivateHotkeyAction action, String quantity, String price, String account, String model) {
        m_action = action;
        m_quantity = quantity;
        m_price = price;
        m_account = account;
        m_model = model;
    }

    @Override
    public void execute(Object contract) {
        // A null result prints the not-found message and skips the transfer line.
        if (contract == null) {
            m_action.output().println("No contract found for the transfer");
            return;
        }
        m_action.output().println("Transfer " + m_quantity + " of " + contract + " at " + m_price + " from " + m_account + " to model " + m_model);
    }
}

/*
 * Logs contract details to the shared output together with the request's contract, date and extra
 * text.
 */
package pelbetec.privatehk;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

/** Logs the contract details that the "Request contract details" hotkey asked for. */
class ContractDataHandler implements ResultCallback<Object> {
    private final PrivateHotkeys m_hotkeys;
    private final String m_extra;
    private final String m_date;
    private final MarketData m_contract;

    ContractDataHandler(PrivateHotkeys hotkeys, String extra, String date, MarketData contract) {
        m_hotkeys = hotkeys;
        m_extra = extra;
        m_date = date;
        m_contract = contract;
    }

    @Override
    public void execute(Object details) {
        // The date and the extra text are joined with no separator inside the parentheses, so any
        // spacing must come with the extra text.
        PrivateHotkeyAction.sharedOutput().log("Contract details of " + m_contract.getDisplayName() + " (" + m_date + m_extra + "): " + details);
    }
}

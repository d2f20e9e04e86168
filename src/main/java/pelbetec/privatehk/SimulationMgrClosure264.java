/*
 * Stores the entered text as the first trading date in the contract details of the focused row in
 * the main panel. It does so only after checking that the row holds usable market data and that
 * the input is non-empty and parses with DayDateFormat. Any failed check shows a prompt and leaves
 * the contract untouched.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.text.DateFormat;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;
import jutils.DayDateFormat;

/**
 * change first trading date
 */
class SimulationMgrClosure264 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure264(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        if (isSuppressed())
            return;
        
        // get the row of the focused line in the main panel
        BaseRow baseRow = getSession().getMainPanel().getFocusedRow();
        // A null row and unusable market data are rejected by this one check, with the same
        // prompt.
        if (baseRow == null || MarketData.isUnusable(baseRow.getMarketData())) {
            getMessenger().show("Please select a valid EC in main");
            return;
        }
        // baseRow is non-null here because of the check above, so md always comes from the focused
        // row.
        MarketData md = baseRow != null ? baseRow.getMarketData() : SelectionUtils.getSelected(c);
        
        String newStrDate = getInput();
        if (AppUtils.isEmpty(newStrDate)) {
            getMessenger().show("Please enter the new first trading date");
            return;
        }  
        try {
            DateFormat format = new DayDateFormat("");
            // The parse only validates the input and its result is discarded.
            format.parse(newStrDate);
        } catch (Exception e) {
            getMessenger().show("Please enter the new start trading date in the format YYYYMMDD");
            return;
        }
        
        // The raw input string is stored as entered, not a reformatted date.
        md.getContractDetails().setFirstTradingDate(newStrDate);
        getMessenger().show("First trading date is set to " + newStrDate +
                " for " + md.getDisplayName());
    }
}

/*
 * Shows an information dialog with the listing exchange of the contract selected in the given
 * component, and whether its listing info reports NASDAQ. If no contract is selected, nothing
 * happens. The dialog is parented on the session's main frame, not on the selected component.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;
import pelbetec.selection.SelectionUtils;
import jutils.AppUtils;

/**
 * Show the listing exchange information of the selected contract.
 */
class SimulationMgrClosure215 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager
	 * @param arg
	 */
	SimulationMgrClosure215(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;
	}
	
	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
	{
		MarketData contract = SelectionUtils.getSelectedContract(selectedComponent);
		if (contract != null) 
		{
			AppUtils.showInfo(ClientSession.getMainFrame(), "Listing Exchange: " + contract.getListingExchange()
						+ " is NASDAQ: " + contract.getListingInfo().isNasdaq());
		}
	}

}

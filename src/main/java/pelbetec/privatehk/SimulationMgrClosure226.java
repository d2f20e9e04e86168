/*
 * Turns the parameter text into a MarketUpdate and passes it directly to the selected contract's
 * quote handler. RecordUtilities.toMarketData parses the text and is given the contract's price
 * magnifier. The update does not go through a subscription.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.MarketUpdate;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.record.RecordUtilities;

import pelbetec.HotkeyException;

import jutils.AppUtils;

class SimulationMgrClosure226 extends PrivateHotkeyAction
{

	SimulationMgrClosure226(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession session, Component component)
			throws HotkeyException
	{
		MarketData marketdata = session.workspace().selectedContract();
		// Work is done only when the control flag is set and the parameter is not blank. Otherwise
		// a usage example is printed and nothing changes. With the flag set, it also needs a
		// selected contract and private hotkeys to be allowed, or it returns without output.
		if(controlFlag() && !AppUtils.isBlank(parameter())) {
			if(marketdata == null)
				return;
			if(!session.features().privateHotkeysAllowed()) {
				return;
			}
		} else {
			output().print("Example: ib/1/3@96.84 see meaning in RecordUtilities.toMarketData");
			return;
		}
		MarketUpdate update = RecordUtilities.toMarketData(marketdata, parameter(),
							   marketdata.contractDetails().pricing().priceMagnifier());
		marketdata.record().quoteHandler().onUpdate(update);
	}

	final SimulationManager simulationManager;
}

/*
 * Simulates a price monitor parameter change on the selected row's contract. When isEnabled() is
 * false, it returns unless a selected row has an open-bookable contract. If buy is enabled, it
 * then ensures a PriceMonitorState exists, stores the bid as buy price, the configured buy level
 * plus 2, trigger price -1.0 and trigger level 0, notifies the price monitor and returns. The sell
 * side does the same with the ask when buy is off and sell is on. When isEnabled() is true, no
 * checks or updates run, except that the state's sell trigger level is set to 0 if buy is enabled.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.pm.PriceMonitorState;
import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.PriceMonitorConfig;

/**
 * Simulate a change of the price monitor parameters.
 */
class SimulationMgrClosure220 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager
	 * @param arg
	 */
	SimulationMgrClosure220(SimulationManager manager, final String arg)
	{
	    super(arg);
		this.manager = manager;
		
	}

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
    {
		BaseRow rec1 = session.getSelection().getSelectedRow();
		MarketData contract;

		final boolean disable = pelbetec.privatehk.PrivateHotkeyAction.isEnabled();
		if (disable) {
			contract = rec1.getContract();
		} else {
			if (rec1 == null) {
				/* No record is selected. */
				return;
			} else {
				contract = rec1.getContract();
			}
		}
		if (!disable) {
			if (contract == null) {
				/* No contract for the selected record. */
				return;
			} else {
				contract = rec1.getContract();
			}
		}
		if (!disable) {
			if (!contract.getPositionType().isOpenBookable()) {
				/* Not open-bookable. */
				return;
			} else {
				contract = rec1.getContract();
			}
		}
		
		PriceMonitorConfig pmConfig = contract.getPriceMonitor().getConfig();
		boolean toggleBuy = pmConfig.isBuyEnabled();
		if (!disable) {
			if (toggleBuy) {
				PriceMonitorState state = contract.getPriceMonitorState();
				if (!disable) {
					if (state == null) {
						contract.setPriceMonitorState(new PriceMonitorState());
					}
					contract.getPriceMonitorState().setBuyPrice(contract.getMarketRecord().getBidPrice());
					// For example, a configured buy level of 5 stores 7.
					contract.getPriceMonitorState().setBuyLevel(pmConfig.getBuyLevel() + 2);
					contract.getPriceMonitorState().setBuyTriggerPrice(-1.0);
					state = contract.getPriceMonitorState();
				}
				state.setBuyTriggerLevel(0);
				contract.getPriceMonitor().notifyChanged();
				if (!disable) {
					return;
				}
			}
			// Reached only when buy is disabled, because the buy branch always returns while
			// isEnabled() is false.
			toggleBuy = pmConfig.isSellEnabled();
		}
		if (toggleBuy) {
			PriceMonitorState state = contract.getPriceMonitorState();
			if (!disable) {
				if (state == null) {
					contract.setPriceMonitorState(new PriceMonitorState());
				}
				contract.getPriceMonitorState().setSellPrice(contract.getMarketRecord().getAskPrice());
				contract.getPriceMonitorState().setSellLevel(pmConfig.getSellLevel() + 2);
				contract.getPriceMonitorState().setSellTriggerPrice(-1.0);
				state = contract.getPriceMonitorState();
			}
			state.setSellTriggerLevel(0);
			contract.getPriceMonitor().notifyChanged();
		}			

    }
	
}

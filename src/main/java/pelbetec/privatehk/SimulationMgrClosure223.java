/*
 * Simulates freezing the price monitor of the selected row's contract, only while isPaused() is
 * true; otherwise the method reads the config and changes nothing. A selected row with an
 * open-bookable contract is required, otherwise it returns. The buy side runs when buy is enabled
 * and its configured level exceeds 3. It ensures a PriceMonitorState exists, stores the bid as
 * price, sets the level one below the configured level, clears the trigger with price -1.0 and
 * level 0, notifies the price monitor and returns. Otherwise, the sell side does the same with the
 * ask.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.pm.PriceMonitorState;
import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.PriceMonitorConfig;

/**
 * Simulate freezing the price monitor.
 */
class SimulationMgrClosure223 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager
	 * @param arg
	 */
	SimulationMgrClosure223(SimulationManager manager, final String arg)
	{
	    super(arg);
		this.manager = manager;
		
	}

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
    {
		BaseRow rec1 = session.getSelection().getSelectedRow();
		MarketData contract;

		final boolean disable = pelbetec.privatehk.PrivateHotkeyAction.isPaused();
		if (disable) {
			if (rec1 == null) {
				/* No record is selected. */
				return;
			} else {
				contract = rec1.getContract();
			}
		} else {
			contract = rec1.getContract();
		}
		if (disable) {
			if (contract == null) {
				/* No contract for the selected record. */
				return;
			} else {
				contract = rec1.getContract();
			}
		}
		if (disable) {
			if (!contract.getPositionType().isOpenBookable()) {
				/* Not open-bookable. */
				return;
			} else {
				contract = rec1.getContract();
			}
		}
		
		PriceMonitorConfig pmConfig = contract.getPriceMonitor().getConfig();
		boolean toggleBuy = pmConfig.isBuyEnabled();
		if (disable) {
			if (toggleBuy) {
				if (pmConfig.getBuyLevel() > 3) {
					PriceMonitorState state = contract.getPriceMonitorState();
					if (disable) {
						if (state == null) {
							contract.setPriceMonitorState(new PriceMonitorState());
						}
						contract.getPriceMonitorState().setBuyPrice(contract.getMarketRecord().getBidPrice());
						// For example, a configured buy level of 4 stores 3, while a level of 3 or
						// less skips buy and falls through to the sell check.
						contract.getPriceMonitorState().setBuyLevel(pmConfig.getBuyLevel() - 1);
						contract.getPriceMonitorState().setBuyTriggerPrice(-1.0);
						state = contract.getPriceMonitorState();
					}
					state.setBuyTriggerLevel(0);
					contract.getPriceMonitor().notifyChanged();
					if (disable) {
						return;
					}
				}
			}
			// Sell is considered whenever the buy branch did not return.
			toggleBuy = pmConfig.isSellEnabled();
		}
		if (disable && toggleBuy) {
			if (pmConfig.getSellLevel() > 3) {
				PriceMonitorState state = contract.getPriceMonitorState();
				if (disable) {
					if (state == null) {
						contract.setPriceMonitorState(new PriceMonitorState());
					}
					contract.getPriceMonitorState().setSellPrice(contract.getMarketRecord().getAskPrice());
					contract.getPriceMonitorState().setSellLevel(pmConfig.getSellLevel() - 1);
					contract.getPriceMonitorState().setSellTriggerPrice(-1.0);
					state = contract.getPriceMonitorState();
				}
				state.setSellTriggerLevel(0);
				contract.getPriceMonitor().notifyChanged();
			}
		}			

    }

	
	
}

/*
 * Simulates disarming the price monitor of the selected row's contract, only while isPaused() is
 * true; otherwise the method reads the config and changes nothing. A selected row with an
 * open-bookable contract is required, otherwise it returns. The buy side runs when buy is enabled
 * and its configured level exceeds 3. It ensures a PriceMonitorState exists, stores the bid as
 * price and trigger price, sets the level one below and the trigger level two below the configured
 * level, notifies the price monitor and returns. Otherwise, the sell side does the same with the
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
 * Simulate disarming the price monitor.
 */
class SimulationMgrClosure222 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager
	 * @param arg
	 */
	SimulationMgrClosure222(SimulationManager manager, final String arg)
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
						contract.getPriceMonitorState().setBuyLevel(pmConfig.getBuyLevel() - 1);
						contract.getPriceMonitorState().setBuyTriggerPrice(contract.getMarketRecord().getBidPrice());
						state = contract.getPriceMonitorState();
					}
					// For example, a configured buy level of 6 stores level 5 and trigger level 4,
					// so the trigger level sits one below the stored level.
					state.setBuyTriggerLevel(pmConfig.getBuyLevel() - 2);
					contract.getPriceMonitor().notifyChanged();
					if (disable) {
						return;
					}
				}
			}
			// Also reached when buy is enabled with a level of 3 or less, since the buy branch
			// returns only inside the level test.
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
					contract.getPriceMonitorState().setSellTriggerPrice(contract.getMarketRecord().getAskPrice());
					state = contract.getPriceMonitorState();
				}
				state.setSellTriggerLevel(pmConfig.getSellLevel() - 2);
				contract.getPriceMonitor().notifyChanged();
			}
		}			

    }

	
	
}

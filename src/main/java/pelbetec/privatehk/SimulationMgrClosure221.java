/*
 * Simulates arming the price monitor of the selected row's contract, only while isEnabled() is
 * false; when it is true, the method just reads the config. A selected row with an open-bookable
 * contract is required, otherwise it returns. The buy side runs when buy is enabled and its
 * configured level exceeds 3. It ensures a PriceMonitorState exists, stores the bid as price and
 * trigger price, sets the level two below and the trigger level one above the configured level,
 * fires a market record change and returns. Otherwise, the sell side does the same with the ask
 * and notifies the price monitor.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.pm.PriceMonitorState;
import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.PriceMonitorConfig;

/**
 * Simulate arming the price monitor.
 */
class SimulationMgrClosure221 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager
	 * @param arg
	 */
	SimulationMgrClosure221(SimulationManager manager, final String arg)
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
				if (pmConfig.getBuyLevel() > 3) {
					PriceMonitorState state = contract.getPriceMonitorState();
					if (!disable) {
						if (state == null) {
							contract.setPriceMonitorState(new PriceMonitorState());
						}
						contract.getPriceMonitorState().setBuyPrice(contract.getMarketRecord().getBidPrice());
						contract.getPriceMonitorState().setBuyLevel(pmConfig.getBuyLevel() - 2);
						contract.getPriceMonitorState().setBuyTriggerPrice(contract.getMarketRecord().getBidPrice());
						state = contract.getPriceMonitorState();
					}
					// For example, a configured buy level of 6 stores level 4 and trigger level 7,
					// while a level of 3 leaves the buy side untouched.
					state.setBuyTriggerLevel(pmConfig.getBuyLevel() + 1);
					contract.getMarketRecord().fireChanged();
					if (!disable) {
						return;
					}
				}
			}
			// Also reached when buy is enabled with a level of 3 or less, since the buy branch
			// returns only inside the level test.
			toggleBuy = pmConfig.isSellEnabled();
		}
		if (!disable && toggleBuy) {
			if (pmConfig.getSellLevel() > 3) {
				PriceMonitorState state = contract.getPriceMonitorState();
				if (!disable) {
					if (state == null) {
						contract.setPriceMonitorState(new PriceMonitorState());
					}
					contract.getPriceMonitorState().setSellPrice(contract.getMarketRecord().getAskPrice());
					contract.getPriceMonitorState().setSellLevel(pmConfig.getSellLevel() - 2);
					contract.getPriceMonitorState().setSellTriggerPrice(contract.getMarketRecord().getAskPrice());
					state = contract.getPriceMonitorState();
				}
				state.setSellTriggerLevel(pmConfig.getSellLevel() + 1);
				contract.getPriceMonitor().notifyChanged();
			}
		}			
    }
	

	
}

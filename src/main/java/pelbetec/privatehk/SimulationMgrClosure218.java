/*
 * Replaces the trading schedule of scheduled-type contracts with one parsed from a fixed test
 * string. When isEnabled() is true, the loop returns after the first contract, so at most that
 * contract changes, and only if it is scheduled-type. Otherwise every scheduled-type contract gets
 * the schedule.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.TradingSchedule;

import jfix.PositionType;

/**
 * Apply a test trading schedule to the matching contracts
 */
class SimulationMgrClosure218 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure218(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;
	}

	private final String TEST_STR = "TZ=PST;PE=20100503-DM~16:00;NE=20100503-AM~16:00;NV=20100422~16:00;ND=20100503-AM~16:00;PV=20100414-11:45;NA=20100414~16:00;PA=20100414-11:45;";
	private final TradingSchedule TEST = TradingSchedule.parse(TEST_STR);

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
    {
		boolean disable = isEnabled();
		
		for (MarketData contract : getClientSession().getContracts().getAll()) {
			if (contract.getPositionType() == PositionType.SCHEDULED_TYPE) {
				// TEST_STR is parsed once per matching contract inside the loop.
				TradingSchedule schedule = TradingSchedule.parse(TEST_STR);
				contract.getMarketRecord().setTradingSchedule(schedule);
			}
			if (disable) {
				return;
			}
		}

    }
	
}

/*
 * Feeds simulated liquidity updates to the selected contract when the session's liquidity feature
 * is enabled. Each execution builds a message string from the reference price and tick size, turns
 * it into a SecurityUpdate with LiquidityUpdateBuilder, and applies it through the contract's
 * update handler.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.SecurityUpdate;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.LiquidityUpdateBuilder;

 /**
  * Simulate liquidity events for the selected contract.
  */
class SimulationMgrClosure224 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
				
	/**
	 * 
	 * @param manager
	 * @param arg
	 */
	SimulationMgrClosure224(SimulationManager manager, final String arg)
	{
	    super(arg);
		this.manager = manager;

		
	}

	/** Number of executions, used to alternate the simulated message. */
	private int m_stateCount;

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
    {
		MarketData contract = session.getSelection().getSelectedContract();
		if (contract != null && session.getFeatures().isLiquidityEnabled()) {
			String msgStr = null;
			double ba = contract.getMarketRecord().getReferencePrice();
			double ma = contract.getDetails().getTickRule().getTickSize();
			double ae = ba;

			// m_stateCount alternates the two messages: even counts build the five-entry ib
			// string, and odd counts build the single ub entry. For example, a reference of 10.0
			// and a tick of 0.5 give prices 10.0, 10.5, 9.5, 11.0 and 11.5.
			switch (m_stateCount++ % 2) {
			case 0:
				msgStr = "ib/0/100@" + ba + ",ib/1/200@" + (ae + ma * 1.) + ",ib/1/200@" + (ae - ma * 1.) + ",ib/2/300@" + (ae + ma * 2.) + ",ib/3/100@" + (ba + ma * 3.);
				break;
			case 1:
				msgStr = "ub/1000/100@" + ba;
				break;
			}
			
			SecurityUpdate securityUpdate = LiquidityUpdateBuilder.build(contract, msgStr,
					ma);
			contract.getUpdateHandler().apply(securityUpdate);
		}

    }

	
}

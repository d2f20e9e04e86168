/*
 * Applies one fixed liquidity message to the selected contract when the session's liquidity
 * feature is enabled, and otherwise does nothing. The message string is the same on every
 * execution. Only the tick size passed to LiquidityUpdateBuilder comes from the contract, and the
 * resulting SecurityUpdate is applied through the contract's update handler.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.SecurityUpdate;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.LiquidityUpdateBuilder;

 /**
  * Simulate a fixed set of liquidity events for the selected contract.
  */
class SimulationMgrClosure225 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
				
	/**
	 * 
	 * @param manager
	 * @param arg
	 */
	SimulationMgrClosure225(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;

		
	}

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
	{
		MarketData contract = session.getSelection().getSelectedContract();
		if (contract != null && session.getFeatures().isLiquidityEnabled())
			{
				String msgStr = null;
				final String MSG_0 = "ib/0/1@10/,ib/1/1@9/,ib/2/1@8/,is/0/2@11/,is/1/2@12/,is/2/3@13/";
				msgStr = MSG_0;
			
				SecurityUpdate securityUpdate = LiquidityUpdateBuilder.build(contract, msgStr,contract.getDetails().getTickRule().getTickSize());
				contract.getUpdateHandler().apply(securityUpdate);
			}
	}
  

}

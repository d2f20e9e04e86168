/*
 * Requests the correlation between the first two rows selected in the main table. Both rows'
 * market data must be valid. The symbols and exchanges are then printed, and a
 * CorrelationRequester is started with a CorrelationListener bound to this action.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import feature.hedging.CorrelationRequester;

class SimulationMgrClosure83 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure83(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		final boolean manual = isManual();
		
		BaseRow[] rowList = getSession().getMainTable().getSelectedRows();
		
		BaseRow row1 = null;
		BaseRow row2 = null;
		
		if (rowList.length < 2 && !manual)
		  {
			getOutput().println("Select two valid rows in main table");
			return;
		  }
		
		row1 = rowList[0];
		row2 = rowList[1];
		
		MarketData md1 = row1.getMarketData();
		MarketData md2 = row2.getMarketData();
		
		// Manual mode stops here, after both rows' market data is read but before any validity
		// check, output or request.
		if (manual) return;
		
		if (MarketData.isInvalid(md1) || 
			MarketData.isInvalid(md2))
		  {
			getOutput().println("Select two valid rows in main table");
			return;
		  }
		
		getOutput().println("Requesting correlation for");
		getOutput().println(" - " + md1.getSymbol() + " / " + md1.getExchange());
		getOutput().println(" - " + md2.getSymbol() + " / " + md2.getExchange());
		
        // The request runs with the listener, and this method returns without waiting for a
        // result.
        new CorrelationRequester().request(md1, md2, new CorrelationListener(this));
	  }
  }

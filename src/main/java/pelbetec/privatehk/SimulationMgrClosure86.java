/*
 * Sets the bond factor on the record of the contract in the main table's selected row to the
 * number typed as the parameter, then reports the change to the session's bond factor tracker.
 * Only auto-fill mode does anything, and each failed check prints its own hint and returns before
 * the record is touched.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.BondData;
import jclient.record.KeepAlivePreference;

import jutils.AppUtils;

class SimulationMgrClosure86 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure86(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {				
		BaseRow basicRow = getSession().getMainTable().getSelectedRow();
		
		// set manual or automatic mode
		final boolean autoFill = isAutoFill();
		String factorStr = getParameter();
		
		if (!autoFill) return;
		
		if (AppUtils.isEmpty(factorStr))
  	      {
  		      getOutput().println("Enter factor into paramerers line");
  		      return;
  	      }
		
		if (basicRow == null)
		  {
		    getOutput().println("Select a valid row in main table");
		    return;
		  }
		
			MarketData md = basicRow.getMarketData();
			 
				 // The contract must be valid market data, must pass the bond contract filter and
				 // must have eligible contract details; failing any one of these stops here.
				 if (MarketData.isInvalid(md) 
				     || !trader.common.ContractFilters.BOND.accepts(md) 
				     || !md.getContractDetails().isEligible())
				   {
				     getOutput().println("Select a valid bond EC in main table");
				     return;
				   }
			 
			double tmpDouble = Double.MAX_VALUE;
			try 
			  {
  				// Text such as "0.5" parses to 0.5, while text that is not a number throws, which
  				// the catch below turns into a message, leaving the factor as it was.
  				tmpDouble = Double.parseDouble(factorStr);
			  }
			catch (Exception ex)
			  {
			    getOutput().println("Cannot convert as double value: " + factorStr);
			    return;
			  }          

			// Set Bond factor
				 BondData data = md.getRecordProvider().getRecord(KeepAlivePreference.AS_IS).getBondData();
				 
				     // The old value is read before the set so the tracker receives both, for
				     // example 1.0 and then 0.5.
				     double oldFactor = data.getFactor();
					 data.setFactor(tmpDouble);
			 getSession().getServiceRegistry().getBondFactorTracker().factorChanged(md, oldFactor, tmpDouble);
			 getOutput().println("BOND_FACTOR_MULTIPLIER " + tmpDouble + " has been set to: " + md.getDisplayName());
		  
	  }
  }

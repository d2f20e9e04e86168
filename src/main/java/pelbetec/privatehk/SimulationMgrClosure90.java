/*
 * Writes eight ';'-separated numbers from the parameter line into the venue quotes of the selected
 * row's contract, then fires an update to that contract's listeners. Outside manual mode it
 * returns silently when there is no row, no market data or a contract that is not fixed income,
 * and it creates the quotes object if it is missing. Any exception prints the expected value
 * layout.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import feature.pm.VenueQuotes;

class SimulationMgrClosure90 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure90(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {		
		// set manual or automatic mode
		final boolean manual = isManual();
		
		BaseRow row = client.getMainTable().getSelectedRow();
		
		MarketData md = null;
		
		try 
		  {
			// Manual mode skips the null checks, so a missing row or a missing quotes object
			// throws and ends in the usage line below.
			if (!manual && row == null) return;
			
			md = row.getMarketData();
			
			if (!manual)
			  {
				if (md == null) return;
				md = row.getMarketData();
				  
				if (!md.getContractType().isFixedIncome()) return;
				md = row.getMarketData();
			  }
				
			VenueQuotes attr = md.getVenueQuotes();
			if (!manual) 
			  {
			    if (attr == null) md.setVenueQuotes(new VenueQuotes());
			    attr = md.getVenueQuotes();
			  }  
				
			// Tokens map in order to IBCO ask, bid, ask size and bid size, then the same four for
			// MATS, for example "101.5;101.2;10;20;101.6;101.1;5;15". With fewer than eight
			// tokens, nextToken throws after the earlier setters have already run and fireUpdate
			// is skipped; tokens past the eighth are ignored.
			StringTokenizer st = new StringTokenizer(getParameter(), ";");
			attr.setIbcoAsk(Double.parseDouble(st.nextToken()));
			attr.setIbcoBid(Double.parseDouble(st.nextToken()));
			attr.setIbcoAskSize(Integer.parseInt(st.nextToken()));
			attr.setIbcoBidSize(Integer.parseInt(st.nextToken()));
			attr.setMatsAsk(Double.parseDouble(st.nextToken()));
			attr.setMatsBid(Double.parseDouble(st.nextToken()));
			attr.setMatsAskSize(Integer.parseInt(st.nextToken()));
			attr.setMatsBidSize(Integer.parseInt(st.nextToken()));
				
			md.getListeners().fireUpdate();
		  }
        catch (Exception ex) 
          {
          getOutput().println("values: IBCO ask;IBOC bid;IBCO askSize;IBCO bidSize;mATS ask;mATS bid;mATS askSize;mATS bidSize");
          }		
	  }
  }

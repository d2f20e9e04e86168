package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.record.StockMktDepthData;

import jfix.StatusUtils;

import scanner.ScanRow;

/**
 * Emulate an inside market change for the order selected in the scanner.
 */
class SimulationMgrClosure219 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure219(SimulationManager manager, final String arg)
	{
	    super(arg);
		this.manager = manager;
		
	}
	
	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
    {
		// When not paused the row is cast without a type check, so a non-scan selection fails the
		// cast.
		boolean isPaused = isPaused();
	              
		BaseRow rec1 = session.getSelection().getSelectedRow();
        
       if (isPaused && !(rec1 instanceof ScanRow)) {
    	   return;
       }
		 ScanRow selectedRecord = (ScanRow)
		 		rec1;
    	   
           
    	   StockMktDepthData bookData = selectedRecord.getContract().getMarketRecord().getDepthData();
      
    		    // An ask is added unless paused with a live order.
    		    if(!isPaused || !StatusUtils.isLive(selectedRecord.getStatus()))
               {
              	bookData.addAsk(101.0, 1, "B");
                }
               else
               {
               	bookData.addBid(99.0, 5, "B");
               }
                           
           // Listeners are told once after the single book change.
           selectedRecord.getContract().getMarketRecord().fireChanged();
		
	}
	
}

/*
 * Hands the parameter line to SimulationManager.loadPartitionFor and then prints a notice; if the
 * load throws HotkeyException, the exception leaves execute and the notice is not printed.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure9 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure9(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) throws HotkeyException 
	  {		
	    SimulationManager.loadPartitionFor(getParameter());		  
		getOutput().println("Initiate API-like PnL with U-sub accts");
	  }
  }

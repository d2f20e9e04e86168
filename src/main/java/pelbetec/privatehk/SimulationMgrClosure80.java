/*
 * Resets the session's diagnostics when run. It ignores the parameter and both arguments and
 * prints nothing.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure80 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure80(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {		
	   getSession().getDiagnostics().reset();	  
	  }
  }

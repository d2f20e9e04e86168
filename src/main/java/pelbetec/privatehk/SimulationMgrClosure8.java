/*
 * Passes the parameter text to SimulationManager.startPartitionsFor and then prints a
 * confirmation. The confirmation appears only if that call returns without throwing.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure8 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure8(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) throws HotkeyException 
	  {		
		SimulationManager.startPartitionsFor(getParameter());		
		getOutput().println("Initiate API-like PnL");
	  }
  }

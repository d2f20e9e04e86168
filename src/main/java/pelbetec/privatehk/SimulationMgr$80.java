package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgr$80 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgr$80(SimulationManager outer, String label)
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

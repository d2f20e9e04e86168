/*
 * Replaces the symbol set of SymbolFilter. Outside manual mode a comma-separated parameter becomes
 * the new set and an empty parameter sets an empty one; manual mode changes nothing and only
 * prints "Disabled".
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jclient.ClientSession;

import rallero.SymbolFilter;

import jutils.AppUtils;

class SimulationMgrClosure89 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure89(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		boolean manual = isManual();
		String arg = getParameter();
		
		if (!manual && AppUtils.isNotEmpty(arg))
		  {
		    // split does not trim and the set drops duplicates, so "A, B,A" gives {"A", " B"},
		    // which is printed in hash order.
		    Set<String> lines = new HashSet<>(Arrays.asList(arg.split(","))); 
			SymbolFilter.setSymbols(lines);
		    getOutput().println("Symbols: " + lines);
		    return;
		  }
		
		if (!manual) SymbolFilter.setSymbols(new HashSet<String>());
		getOutput().println("Disabled");
	  }
  }

/*
 * Prints the ID of the order selected in the component given to execute; when SelectionUtils finds
 * no selected order, nothing is printed, not even a hint.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientOrder;
import jclient.ClientSession;

import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure87 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure87(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		ClientOrder order = SelectionUtils.getSelectedOrder(component);
		
		if (order != null)
		  {
		     getOutput().println("Selected Order ID: " + order.getOrderId());	
		  }
	  }
  }

/*
 * Sends a host status request built from the parameter line through the session's host status
 * sender and prints the outcome. Manual mode returns at once with no output, an empty parameter
 * only prints a hint, and a false result from send ends with a failure message.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.HostStatusRequest;

import jutils.AppUtils;

class SimulationMgrClosure85 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure85(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		boolean manual = isManual();
		String hosts = getParameter();
		
		if (manual) return;
		
		if (AppUtils.isEmpty(hosts))
			{
  		      getOutput().println("Enter host(s) into paramerers line. For dev01.example peer enter NOT a dev01.example");
  		      return;
			}
		
		HostStatusRequest request = new HostStatusRequest(hosts, "");
		
		if (!ClientSession.getInstance().getHostStatusSender().send(request))
		  {
		    getOutput().println("Unable to send, check logs.");
		    return;
		  }
		
		getOutput().println("Status sent. Base host= " + "Unavailable hosts:" + hosts);			
	  }
  }

/*
 * Sets or clears the "uiKeepAliveTimeout" property of the session's login info from the parameter
 * line and prints what it did. In auto-fill mode a number is stored as the timeout and an empty
 * parameter removes the property; outside auto-fill no number is parsed.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Map;

import jclient.ClientSession;

import jutils.AppUtils;

import twslaunch.jclient.login.ClientLoginSession;

class SimulationMgrClosure88 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure88(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		final boolean autoFill = isAutoFill();		
		String arg = getParameter();
		boolean hasArg = AppUtils.isNotEmpty(arg);
		
		if (!autoFill || hasArg)
		  {
			try
			  {
				// Outside auto-fill the stored value is 1 when any parameter was typed and 0 when
				// none was; in auto-fill the parameter "500" stores "500".
				int timeout = autoFill ? AppUtils.parseInt(arg) : (hasArg ? 1 : 0);
                ((ClientLoginSession)getSession().getLoginInfo()).setProperty("uiKeepAliveTimeout", "" + timeout);
                getOutput().println("Keep-alive-timeout: " + timeout + " ms");
                return;
			  }
		    catch (Exception x)
		      {
		        getOutput().println("ERRROR: " + x.getMessage());
		        // Outside auto-fill a failure falls through to the reset message, but the property
		        // stays in place, because removal also needs auto-fill.
		        if (autoFill) return;
		      }
		  }
		
		Map params = getSession().getLoginInfo().getProperties();
		if (autoFill && params != null)
		  {
		    getSession().getLoginInfo().getProperties().remove("uiKeepAliveTimeout");
		  }		
		getOutput().println("Reset to default (30sec)");
	  }
  }

/*
 * Shows the parameter text as a TestNotification through the notification manager registered as
 * JtsNotificationMgr. Empty text does nothing. A NameNotFoundException from the lookup is logged
 * and no notification appears; other exceptions are not caught here.
 */
package pelbetec.privatehk;

import java.awt.Component;

import javax.naming.NameNotFoundException;

import jclient.ClientSession;

import jutils.AppUtils;

import feature.notification.NotificationManager;

class SimulationMgrClosure81 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure81(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		String text = getParameter();
		
		if (!AppUtils.isNotEmpty(text)) return;
		
		try
		  {
			NotificationManager provider = (NotificationManager)getSession().getServiceRegistry().lookup("JtsNotificationMgr");
            
            provider.show(new TestNotification(this, text));
		  }
		catch (NameNotFoundException e)
		  {
		    AppUtils.logError("Could not resolve notification mgr", e);
		  }
	  }
  }

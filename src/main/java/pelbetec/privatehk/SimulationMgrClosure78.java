/*
 * Logs the request, then works on the session's connection by reflection before printing a
 * confirmation. Any failure, such as a field or method missing on the connection's runtime class,
 * is logged and no confirmation is printed.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jclient.ClientSession;

import jconnection.Connection;

import jutils.AppUtils;

class SimulationMgrClosure78 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure78(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {		
		try
		  {
			AppUtils.log("Request compatible routing");
			
			Connection c = getSession().getConnection();
			   
			// clear the private flag "j" and re-run the routing request "r"
			Field tmp = c.getClass().getDeclaredField("j");
		    // The field is private, so set would throw IllegalAccessException without this call.
		    tmp.setAccessible(true);
		    tmp.set(c, false);
		    
            // getDeclaredMethod searches only the connection's own runtime class, so a subclass
            // that does not declare r itself fails here.
            Method r = c.getClass().getDeclaredMethod("r"); 
            r.setAccessible(true); 
                       
           r.invoke(c);
		  
		   getOutput().println("Routing is requested");
		  }
	    catch (Exception e)
	      {
	    	AppUtils.logError(e);
	      }	
	  }
	
  }

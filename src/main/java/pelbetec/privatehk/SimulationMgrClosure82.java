/*
 * In auto-fill mode, builds a date and time and prints it, then passes it in a DateTimeFill to
 * SimulationManager.fillFromRowFor. When an HH:mm parameter is given, its hour and minute are
 * used; for example, "09:30" sets hour 9 and minute 30, and the other fields stay as the fresh
 * DateTimeParser had them. Outside auto-fill mode nothing happens.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Calendar;

import jclient.ClientSession;

import jutils.DateTimeParser;
import jutils.AppUtils;
import jutils.TimeFormat;

class SimulationMgrClosure82 extends PrivateHotkeyAction
  {
	final SimulationManager outer;
	
	SimulationMgrClosure82(SimulationManager outer, String label)
	  {
		super(label);
		this.outer = outer;
	  }

	@Override
	public void execute(ClientSession client, Component component) 
	  {
		final boolean autoFill = isAutoFill();
		final String time_hhmm = getParameter();
		
		DateTimeParser dtp = new DateTimeParser();
		// Without a parameter, the unmodified DateTimeParser is used for the fill.
		if (AppUtils.isNotEmpty(time_hhmm) && autoFill)
		  {
			// parse and set date time
			DateTimeParser parsed = DateTimeParser.parse(new TimeFormat("HH:mm"), time_hhmm);
			dtp.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
			dtp.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));	      	
		  }
		
		if (autoFill)
		  {
			getOutput().println("Date/Time = " + dtp);
			SimulationManager.fillFromRowFor(outer, getOutput(), new DateTimeFill(this, dtp));
		  }
	  }
	
    static ClientSession getClient() {return getSession();}
  }

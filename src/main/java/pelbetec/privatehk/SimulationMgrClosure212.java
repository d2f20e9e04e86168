package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import pelbetec.HotkeyException;

/**
 * Simulate a Scan Histogram message
 */
class SimulationMgrClosure212 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure212(SimulationManager manager, final String arg)
	{
	    super(arg);
		this.manager = manager;
	}

	@Override
	public void execute(final ClientSession session, final Component selectedComponent) throws HotkeyException
	{
		// The argument is passed through as given; the session and selected component are not
		// used.
		SimulationManager.simulateScanHistogram(getArgument());
	}
	
}

package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Simulate scan parameters message
 */
class SimulationMgrClosure213 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure213(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;
	}

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
	{
		// The argument is passed through as given; session and selection are ignored.
		SimulationManager.simulateScanParams(getArgument());
	}
}

package pelbetec.privatehk;

import java.awt.Component;

import feature.configupload.ConfigUploader;
import jclient.ClientSession;

/**
 * Enable Amazon S3 test mode and report the new state
 */
class SimulationMgrClosure216 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure216(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;
	}
	
	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
	{
		
		// Always enables test mode; the message then reads the state back from the uploader.
		ConfigUploader.getInstance().setTestModeEnabled(true);
		getApplication().showMessage("New Amazon S3 state:" + ConfigUploader.getInstance().isTestModeEnabled());
	}

	
}

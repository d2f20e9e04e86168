package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jfix.FixMessage;
import jfix.FixTags;

/**
 * Simulate a news message whose text is read from the file named by the argument.
 */
class SimulationMgrClosure214 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure214(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;
	}

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
	{
		
		 // The file text becomes the whole message body passed to the message handler.
		 String arg = SimulationManager.readFile(getArgument());
	     // The tag string built here is not sent; the message carries the file text only.
	        StringBuilder refIdSB = new StringBuilder(arg.length() + 50);
	        refIdSB.append(6040).append("=").append(10005).append(FixTags.FIELD_SEPARATOR);
	        refIdSB.append(6118).append("=").append(arg).append(FixTags.FIELD_SEPARATOR);
	        // Only the file text is sent; the tag string above is left out of the message.
	        FixMessage message = new FixMessage(0, arg);
	        ClientSession.getInstance().getMessageHandler().handle(message);
	}
}

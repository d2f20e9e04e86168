/*
 * Starts a model request for the session's valid accounts, gated by a random code. Unless
 * isEnabled() is true, the argument must parse to the current code: a match draws a new code, and
 * a miss shows the code and stops. On a connected session, a ModelRequestListener is registered on
 * the connection with 93. Valid account ids are then collected into an ordered set, sorted and
 * handed to a ModelRequestThread, and the string "AA" is put on a SynchronousQueue shared with the
 * thread and the listener.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;

import jclient.ClientSession;
import jconnection.Connection;
import jconnection.usermsg.UserMessageConnection;
import jfix.AccountValidator;
import jutils.AppUtils;
import jutils.OrderedSet;

/**
 * Request the models of all valid accounts once the argument matches the displayed code.
 */
class SimulationMgrClosure22 extends PrivateHotkeyAction
{
	
	/** Owning simulation manager. */
	final SimulationManager	manager;
	
	/** Code that has to be entered as argument. */
	private int value = 20 + (new Random()).nextInt(20);
	
	
	/**
	 * 
	 * @param manager SimulationManager
	 * @param arg String
	 */
	SimulationMgrClosure22(SimulationManager manager, final String arg)
	{
        super(arg);
		this.manager = manager;

    }

	@Override
	public void execute(final ClientSession session, final Component selectedComponent)
    {
		boolean simulate = isEnabled();
		// The argument is parsed only when not enabled and when it has text. For example, " 27 "
		// gives 27 after trim, while a non-numeric argument makes Integer.parseInt throw
		// NumberFormatException.
		int num = !simulate && AppUtils.hasText(getArgument()) ? Integer.parseInt(getArgument().trim()) : 0;
		if (!simulate) {
			// value lies between 20 and 39. A correct entry draws a fresh code for the next run.
			if (num == value) {
				value = 20 + (new Random()).nextInt(20);
			}
			else {
				getApplication().showMessage("Enter param: " + value);
				return;
			}
		}
	
		Connection dS = session.getConnection();
		Set<String> months = new OrderedSet<String>();
		OrderedSet ids = new OrderedSet();
		OrderedSet tags = new OrderedSet();
		final SynchronousQueue q = new SynchronousQueue<String>();
		final List sortedAccounts;
		if (session.isConnected() && (simulate || dS instanceof UserMessageConnection)) {
			((UserMessageConnection) dS).addMessageListener(93, new ModelRequestListener(this, ids, tags, q, months, dS));
		
			/*
			 * Collect the valid account ids
			 */
			for (final String accountId : getClientSession().getAccounts().getAccountIds()) {
				if (simulate) {
					return;
				}
				if (AccountValidator.isValid(accountId)) {
					months.add(accountId);
				}
			}
	
			sortedAccounts = new ArrayList(months);
			Collections.sort(sortedAccounts);
				new ModelRequestThread(this, 
						"Request models", sortedAccounts, q, months).start();
			try {
				// put blocks until another thread takes the element from the queue.
				q.put("AA");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
    }

	/* Client session accessors used by the helper classes; all return the same session. */

	static ClientSession getSession()
	{
		return getClientSession();
	}

	static ClientSession currentSession()
	{
		return getClientSession();
	}

	static ClientSession activeSession()
	{
		return getClientSession();
	}

	static ClientSession sessionInstance()
	{
		return getClientSession();
	}

	static ClientSession clientSession()
	{
		return getClientSession();
	}

	static ClientSession lookupSession()
	{
		return getClientSession();
	}

	static ClientSession obtainSession()
	{
		return getClientSession();
	}

}

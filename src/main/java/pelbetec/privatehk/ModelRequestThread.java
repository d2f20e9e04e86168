/*
 * A daemon thread that waits until a value is put into the token queue, then sends one deletion
 * request per account through the session, in list order.
 */
package pelbetec.privatehk;

import java.util.List;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;

import jfix.FixMessage;
import jfix.FixTags;

/** Once the action hands it the token, asks the server to delete the models of each account in turn. */
class ModelRequestThread extends Thread {
    static final String MODELS_MSG_TYPE = "93";

    private final PrivateHotkeyAction m_action;
    private final List<String> m_accounts;
    private final SynchronousQueue<String> m_token;
    private final Set<String> m_pending;

    ModelRequestThread(PrivateHotkeyAction action, String name, List<String> accounts, SynchronousQueue<String> token, Set<String> pending) {
        super(name);
        m_action = action;
        m_accounts = accounts;
        m_token = token;
        m_pending = pending;
        // As a daemon, a thread still waiting for the token does not keep the JVM running.
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            // Blocks until another thread hands over a value through the synchronous queue; an
            // interrupt while waiting ends the thread without sending anything.
            m_token.take();
        } catch (InterruptedException e) {
            return;
        }
        m_action.output().println("Deleting the models of " + m_accounts.size() + " account(s)");
        for (String account : m_accounts) {
            PrivateHotkeyAction.getSession().sendFix(new FixMessage().put(FixTags.MSG_TYPE, MODELS_MSG_TYPE).put(FixTags.ACCOUNT, account));
        }
        if (m_pending.isEmpty()) {
            m_action.output().println("No accounts to request");
        }
    }
}

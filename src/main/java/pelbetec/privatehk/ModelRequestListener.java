/*
 * Handles each answer by reading its account and model text, recording the account, and logging
 * each account/model pair once; the pending set holds the accounts still expected, and a summary
 * is logged when the last one answers.
 */
package pelbetec.privatehk;

import java.util.Set;
import java.util.concurrent.SynchronousQueue;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;

/**
 * Takes the server's answers to the model deletions (messages 93: the account and the deleted
 * model), logs each one and tells the log once every requested account has answered.
 */
class ModelRequestListener implements MessageHandler {
    private final PrivateHotkeyAction m_action;
    private final Set<String> m_models;
    private final Set<String> m_accounts;
    private final SynchronousQueue<String> m_token;
    private final Set<String> m_pending;
    private final Connection m_connection;

    ModelRequestListener(PrivateHotkeyAction action, Set<String> models, Set<String> accounts, SynchronousQueue<String> token, Set<String> pending,
            Connection connection) {
        m_action = action;
        m_models = models;
        m_accounts = accounts;
        m_token = token;
        m_pending = pending;
        m_connection = connection;
    }

    @Override
    public void handle(FixMessage message) {
        String account = message.getString(FixTags.ACCOUNT, "");
        String model = message.getString(FixTags.TEXT, "");
        m_accounts.add(account);
        // The key joins account and model, so one model name under two accounts counts twice,
        // while a repeated answer logs once; an empty model text only records the account.
        if (!model.isEmpty() && m_models.add(account + "/" + model)) {
            m_action.output().println("Deleted model " + model + " of " + account);
        }
        // Only the answer that removes the last pending account logs the summary; repeats or
        // accounts that are not pending do not.
        if (m_pending.remove(account) && m_pending.isEmpty()) {
            m_action.output().println("All accounts answered: " + m_models.size() + " model(s) deleted");
        }
    }
}

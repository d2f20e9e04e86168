/*
 * Consumer handed to the restriction dialog: it passes the text built from the dialog's fields
 * into the session's message processing, then echoes that text to the action's output.
 */
package pelbetec.privatehk;

import java.util.function.Consumer;

import jclient.ClientSession;

/**
 * Feeds the restriction update that the dialog built to the session, as if the server had sent it.
 */
class RestrictionCallback implements Consumer<String> {
    private final RestrictionDialogAction m_action;
    private final ClientSession m_session;

    RestrictionCallback(RestrictionDialogAction action, ClientSession session) {
        m_action = action;
        m_session = session;
    }

    @Override
    public void accept(String message) {
        // Processing comes first, so the echo appears only if processMessage returns normally.
        m_session.processMessage(message);
        m_action.output().println("Restriction update sent: " + message);
    }
}

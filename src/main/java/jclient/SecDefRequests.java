package jclient;

import javax.swing.SwingUtilities;

import jalrotor.AccountTable;

import jfix.FixTags;
import jfix.SecDefRequest;

import jsecdef.SecDefResult;

/** Security definition requests of the windows: the table that asked gets the answer on the event thread. */
public class SecDefRequests {
    private final ClientSession m_session;

    SecDefRequests(ClientSession session) {
        m_session = session;
    }

    /** Asks for the definition of the contract at the exchange. */
    public void request(int conid, String exchange, String originator, AccountTable<?, ?> table) {
        SecDefRequest request = new SecDefRequest();
        request.setOriginator(originator);
        m_session.sendRequest(request, request.toMessage().put(FixTags.CONID, conid).put(FixTags.EXCHANGE, exchange),
                response -> SwingUtilities.invokeLater(() -> table.process(new SecDefResult(response.getDefinition()))));
    }
}

/*
 * playBack copies the session's position messages before handing each one back to processMessage,
 * so the set to replay is fixed up front and the loop never iterates a collection that processing
 * may change. The log line reports the copied count and the connection ID passed in.
 */
package pelbetec.privatehk;

import java.util.ArrayList;
import java.util.List;

import jclient.ClientSession;

import jfix.FixMessage;

import twslaunch.jutils.MessageLog;

/** Plays back the account's trading record: the position messages of the connection are handled again as if the server sent them. */
final class TradingRecord {
    private TradingRecord() {
    }

    static void playBack(int connectionId, String parameter, MessageLog out) {
        ClientSession session = ClientSession.getInstance();
        List<FixMessage> record = new ArrayList<>(session.getPositionMessages());
        for (FixMessage message : record) {
            session.processMessage(message);
        }
        out.log("Played back " + record.size() + " trading record message(s) on connection " + connectionId);
    }
}

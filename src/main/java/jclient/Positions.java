package jclient;

import java.util.Map;

import jalrotor.def.AccountSpec;

import jexec.Position;

import jfix.FixMessage;
import jfix.FixTags;

/** The positions that the server sent (35=AP: account, contract, size in 53, average price in 6), by account and contract. */
public class Positions {
    static final int SIZE = 53;
    static final int AVERAGE_PRICE = 6;

    private final ClientSession m_session;
    private final Map<FixMessage, Position> m_positions = new java.util.WeakHashMap<>();

    Positions(ClientSession session) {
        m_session = session;
    }

    /** The account's position in the contract; null when the server sent none. */
    public synchronized Position find(AccountSpec account, int conid) {
        String accountId = account == null ? m_session.getAccountId() : account.account();
        for (FixMessage message : m_session.getPositionMessages()) {
            if (message.getInt(FixTags.CONID, 0) == conid && message.getString(FixTags.ACCOUNT, "").equals(accountId)) {
                return m_positions.computeIfAbsent(message, m -> {
                    Position position = new Position();
                    position.addExecution(m.getDouble(SIZE, 0), m.getDouble(AVERAGE_PRICE, Double.NaN));
                    position.resetDaily();
                    return position;
                });
            }
        }
        return null;
    }

    public Position get(AccountSpec account, int conid) {
        return find(account, conid);
    }
}

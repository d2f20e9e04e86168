/*
 * Turns the session's FIX position messages into position objects. find keeps one Position per
 * message in a weak map, while get builds a fresh PositionEntry on each call. The Manager adds up
 * a contract over all accounts. Each message is entered as a single execution at its size and
 * average price, and then the daily figures are reset. Position handlers are cached per account
 * and conid, and the kind of handler is fixed at the first look-up.
 */
package jclient;

import java.util.Map;

import jalrotor.def.AccountSpec;

import jexec.ContractPosition;
import jexec.ExecPosition;
import jexec.Position;
import jexec.PositionEntry;

import jfix.FixMessage;
import jfix.FixTags;

/**
 * The positions that the server sent (35=AP: account, contract, size in 53, average price in 6), by
 * account and contract; a position carried into the day counts as no trade of the day.
 */
public class Positions {
    /**
     * FIX tags read from each position message: 53 for its size and 6 for its average price.
     */
    static final int SIZE = 53;
    static final int AVERAGE_PRICE = 6;

    private final ClientSession m_session;
    /**
     * A Position is cached for each message, so repeated finds return the same object. An entry
     * goes away once its message is no longer held elsewhere.
     */
    private final Map<FixMessage, Position> m_positions = new java.util.WeakHashMap<>();
    private final Manager m_manager = new Manager();

    Positions(ClientSession session) {
        m_session = session;
    }

    private FixMessage message(String accountId, int conid) {
        // The first message that matches wins. A message without an account tag matches only an
        // empty account id.
        for (FixMessage message : m_session.getPositionMessages()) {
            if (message.getInt(FixTags.CONID, 0) == conid && message.getString(FixTags.ACCOUNT, "").equals(accountId)) {
                return message;
            }
        }
        return null;
    }

    private static <P extends ExecPosition> P carried(P position, FixMessage message) {
        // A missing size counts as 0 and a missing average price as NaN.
        position.addExecution(message.getDouble(SIZE, 0), message.getDouble(AVERAGE_PRICE, Double.NaN));
        // Resetting after the execution keeps the position but clears the day's figures, so a
        // carried position is no trade of today.
        position.resetDaily();
        return position;
    }

    /** The account's position in the contract; null when the server sent none. */
    public synchronized Position find(AccountSpec account, int conid) {
        // A null account means the session's own account.
        FixMessage message = message(account == null ? m_session.getAccountId() : account.account(), conid);
        return message == null ? null : m_positions.computeIfAbsent(message, m -> carried(new Position(), m));
    }

    /** The session account's position in the contract as its position list holds it; null when it has none. */
    public PositionEntry get(int conid) {
        FixMessage message = message(m_session.getAccountId(), conid);
        // Not cached: every call builds and fills a new entry.
        return message == null ? null : carried(new PositionEntry(), message);
    }

    public Manager manager() {
        return m_manager;
    }

    /** The positions by account, and by contract over all the accounts. */
    public class Manager {
        public ExecPosition get(AccountSpec account, int conid) {
            return find(account, conid);
        }

        /** The position in the contract over all the session's accounts; null when none holds it. */
        public ContractPosition get(int conid) {
            ContractPosition total = null;
            for (FixMessage message : m_session.getPositionMessages()) {
                if (message.getInt(FixTags.CONID, 0) == conid) {
                    // Each matching message adds one execution to the same total. For example, 100
                    // in one account and 50 in another give a position of 150, with the daily
                    // figures reset after each.
                    total = carried(total == null ? new ContractPosition() : total, message);
                }
            }
            return total;
        }
    }

    private final Map<String, jexec.PositionHandler> m_handlers = new java.util.concurrent.ConcurrentHashMap<>();

    /** The handler of the account's position in the contract, made at the first look-up: a bond's lets the user enter the position. */
    public jexec.PositionHandler getHandler(AccountSpec account, int conid) {
        // For example, account ACC and conid 42 give the key "ACC/42"; a null account uses the
        // session's account id.
        String key = (account == null ? m_session.getAccountId() : account.account()) + "/" + conid;
        return m_handlers.computeIfAbsent(key, k -> {
            MarketData data = m_session.getMarketData(conid);
            // The handler is chosen once. If the market data is missing at the first look-up, a
            // plain handler is kept even after the data arrives.
            return data != null && data.getPositionType() == jfix.PositionType.BOND ? new jexec.BondPositionEditor() : new jexec.PositionHandler();
        });
    }
}

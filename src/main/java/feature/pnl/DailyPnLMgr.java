package feature.pnl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jfix.FixMessage;

/**
 * Keeps one daily P&L subscription per account and the money traded since midnight that the
 * server's P&L messages report for each contract (tag 6529 the subscription id, then one 6008
 * contract id and 6822 amount per contract).
 */
public class DailyPnLMgr implements DailyPnLManager {
    private static final int REQUEST_ID = 6529;
    private static final int CONID = 6008;
    private static final int MONEY_TRADED = 6822;

    private final AtomicInteger m_nextId = new AtomicInteger(1);
    private final Map<String, String> m_requestIds = new ConcurrentHashMap<>();
    private final Map<String, Double> m_moneyTraded = new ConcurrentHashMap<>();

    @Override
    public String queryPnl(String accountId) {
        return m_requestIds.computeIfAbsent(accountId, account -> "PNL" + m_nextId.getAndIncrement());
    }

    /** The subscription id of an account, or "" when it has none. */
    public String requestIdFor(String accountId) {
        String id = accountId == null ? null : m_requestIds.get(accountId);
        return id == null ? "" : id;
    }

    public String requestIdFor(jalrotor.def.AccountSpec account) {
        return requestIdFor(account == null ? null : account.account());
    }

    /** Adds the message's amounts to the money traded of its subscription's contracts. */
    public void apply(FixMessage message) {
        String requestId = message.getString(REQUEST_ID);
        if (requestId == null || requestId.isEmpty()) {
            return;
        }
        String text = message.toString();
        String conid = null;
        for (String field : text.split("\u0001")) {
            int eq = field.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            int tag;
            try {
                tag = Integer.parseInt(field.substring(0, eq));
            } catch (NumberFormatException e) {
                continue;
            }
            if (tag == CONID) {
                conid = field.substring(eq + 1);
            } else if (tag == MONEY_TRADED && conid != null) {
                m_moneyTraded.merge(requestId + "/" + conid, Double.parseDouble(field.substring(eq + 1)), Double::sum);
            }
        }
    }

    @Override
    public void applyDailyPnl(FixMessage message) {
        apply(message);
    }

    @Override
    public void sendMessage(FixMessage message) {
        jconnection.Connection connection = jclient.ClientSession.getInstance().connection();
        if (connection != null && connection.isConnected()) {
            connection.send(message);
        }
    }

    public double moneyTraded(String requestId, int conid) {
        Double amount = m_moneyTraded.get(requestId + "/" + conid);
        return amount == null ? 0.0 : amount;
    }
}

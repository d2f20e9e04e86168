package feature.pnl;

/** The daily P&L service as the session's services list it ("DailyPnLMgr"). */
public interface DailyPnLManager {

    /** The id of the account's daily P&L subscription, subscribing it first if need be. */
    String queryPnl(String accountId);

    /** Takes in a daily P&L message of a subscription, as if the server had sent it. */
    void applyDailyPnl(jfix.FixMessage message);

    /** Sends a daily P&L message of a subscription to the server. */
    void sendMessage(jfix.FixMessage message);
}

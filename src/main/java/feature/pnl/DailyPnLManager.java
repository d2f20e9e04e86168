package feature.pnl;

/** The daily P&L service as the session's services list it ("DailyPnLMgr"). */
public interface DailyPnLManager {

    /** The id of the account's daily P&L subscription, subscribing it first if need be. */
    String queryPnl(String accountId);
}

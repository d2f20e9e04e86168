/*
 * An ExecutionRecord whose position, market value, realized P&L, average cost and account are
 * filled in later by updatePosition rather than at construction.
 */
package jexec;

/**
 * An execution row that carries the resulting position of its contract.
 */
public class PositionRecord extends ExecutionRecord {

    private double m_position;
    private double m_marketValue;
    private double m_realizedPnl;
    private double m_averageCost;
    private String m_account;

    /**
     * Position figures start at 0 and the account at null until updatePosition runs.
     */
    public PositionRecord(String execId, int conid, double quantity, double price, boolean comboTrade) {
        super(execId, conid, quantity, price, comboTrade);
    }

    /**
     * Can be called again and again; each call overwrites the four numbers.
     */
    public void updatePosition(double position, double marketValue, double realizedPnl, double averageCost, String account) {
        m_position = position;
        m_marketValue = marketValue;
        m_realizedPnl = realizedPnl;
        m_averageCost = averageCost;
        // A null account keeps the earlier one, so later updates may leave it out; a non-null
        // value replaces it.
        if (account != null)
            m_account = account;
    }

    public double getPosition() {
        return m_position;
    }

    public double getMarketValue() {
        return m_marketValue;
    }

    public double getRealizedPnl() {
        return m_realizedPnl;
    }

    public double getAverageCost() {
        return m_averageCost;
    }

    public String getAccount() {
        return m_account;
    }
}

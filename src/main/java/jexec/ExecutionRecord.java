/*
 * Immutable record of an execution id, contract id, quantity, price and combo flag. PositionRecord
 * extends it with position figures, and ExecReportTable displays its first four fields.
 */
package jexec;

/**
 * One execution (fill) as the server reports it.
 */
public class ExecutionRecord {

    private final String m_execId;
    private final int m_conid;
    /**
     * Kept exactly as passed; its sign is not normalised here.
     */
    private final double m_quantity;
    private final double m_price;
    private final boolean m_comboTrade;

    /**
     * Every field is final, so a record never changes once built.
     */
    public ExecutionRecord(String execId, int conid, double quantity, double price, boolean comboTrade) {
        m_execId = execId;
        m_conid = conid;
        m_quantity = quantity;
        m_price = price;
        m_comboTrade = comboTrade;
    }

    public String getExecId() {
        return m_execId;
    }

    public int getConid() {
        return m_conid;
    }

    public double getQuantity() {
        return m_quantity;
    }

    public double getPrice() {
        return m_price;
    }

    /** A fill of a combo order (its legs are reported as rows below it). */
    public boolean isComboTrade() {
        return m_comboTrade;
    }
}

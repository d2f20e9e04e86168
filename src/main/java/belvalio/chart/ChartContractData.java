/*
 * The saved id, exchange, symbol and hidden flag describe a chart contract. The live MarketData is
 * transient and is attached after reading through setContract.
 */
package belvalio.chart;

import jclient.MarketData;

import mivalia.DontObfuscate;

/** One contract of a chart as saved: its id and exchange, and whether it is hidden. */
public class ChartContractData implements ChartContract, DontObfuscate, Cloneable {

    private int m_conid;
    private String m_exchange;
    private String m_symbol;
    private boolean m_hidden;
    /**
     * Transient, so it is not written; it is null until setContract runs, and null again after
     * dispose.
     */
    private transient MarketData m_contract;

    public ChartContractData() {
    }

    public ChartContractData(MarketData contract) {
        setContract(contract);
    }

    public MarketData getContract() {
        return m_contract;
    }

    /**
     * Only the symbol is taken from the contract; the conid and exchange stay as set. A null
     * contract leaves the old symbol in place.
     */
    public void setContract(MarketData contract) {
        m_contract = contract;
        if (contract != null) {
            m_symbol = contract.getDisplayName();
        }
    }

    public int getConid() {
        return m_conid;
    }

    public void setConid(int conid) {
        m_conid = conid;
    }

    public String getExchange() {
        return m_exchange;
    }

    public void setExchange(String exchange) {
        m_exchange = exchange;
    }

    public String getSymbol() {
        return m_symbol;
    }

    public boolean isHidden() {
        return m_hidden;
    }

    public void setHidden(boolean hidden) {
        m_hidden = hidden;
    }

    /** Lets go of the contract. */
    public void dispose() {
        m_contract = null;
    }

    @Override
    public Object clone() {
        try {
            // A field-by-field copy, so the clone refers to the same MarketData object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

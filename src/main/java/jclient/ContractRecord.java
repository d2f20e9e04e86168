/*
 * Pairs a changed contract's market data with its Contract, which is read from that market data on
 * every call.
 */
package jclient;

/** A contract whose definition changed, with the market data that shows it. */
public class ContractRecord {
    private final MarketData m_marketData;

    public ContractRecord(MarketData marketData) {
        m_marketData = marketData;
    }

    public MarketData getMarketData() {
        return m_marketData;
    }

    public Contract getContract() {
        return m_marketData.getContract();
    }
}

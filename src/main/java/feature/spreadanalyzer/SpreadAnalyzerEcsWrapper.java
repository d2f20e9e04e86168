/*
 * Stores, by conid, what a spread analysis has collected about its contracts: market data, type
 * info for contracts without market data, contract details, and portfolio entries keyed by the
 * market data itself. The data is held in ConcurrentHashMaps, which reject null keys and values,
 * so adding null details, a null contract or a null entry throws. Each adder replaces any earlier
 * value for the same key.
 */
package feature.spreadanalyzer;

import app.jalvatra.ContractDetails;

import feature.performance.portfolio.PortfolioEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jclient.MarketData;

/**
 * The contracts a spread analysis prices, by contract id: their market data, their details and
 * their portfolio entries, with the types of those it has no market data for.
 */
public class SpreadAnalyzerEcsWrapper {
    private final Map<Integer, MarketData> m_contracts = new ConcurrentHashMap<>();
    private final Map<Integer, ContractInfo> m_infos = new ConcurrentHashMap<>();
    private final Map<Integer, ContractDetails> m_details = new ConcurrentHashMap<>();
    private final Map<MarketData, PortfolioEntry> m_entries = new ConcurrentHashMap<>();

    public void addContract(int conid, MarketData contract) {
        m_contracts.put(conid, contract);
    }

    public void addContractInfo(ContractInfo info) {
        m_infos.put(info.getConid(), info);
    }

    public void addDetails(int conid, ContractDetails details) {
        m_details.put(conid, details);
    }

    public void addEntry(MarketData contract, PortfolioEntry entry) {
        m_entries.put(contract, entry);
    }

    /**
     * An unknown conid gives MarketData.EMPTY and never null, whereas getContractInfo and
     * getDetails return null for an unknown conid.
     */
    public MarketData getContract(Integer conid) {
        MarketData contract = m_contracts.get(conid);
        return contract == null ? MarketData.EMPTY : contract;
    }

    public ContractInfo getContractInfo(int conid) {
        return m_infos.get(conid);
    }

    public ContractDetails getDetails(Integer conid) {
        return m_details.get(conid);
    }

    public PortfolioEntry findEntry(MarketData contract) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return contract == null ? null : m_entries.get(contract);
    }
}

/*
 * Keeps one contract's latest market data for the spread analyzer and records whether the last
 * update failed. A failed update leaves the earlier data and timestamp in place, so readers still
 * get the last good values. The timestamp starts at construction and moves only when a snapshot or
 * contract is accepted.
 */
package com.ib.chart.spreadanalyzer;

import feature.performance.portfolio.PortfolioEntry;

import jclient.MarketData;
import jclient.record.FrozenSnapshot;

/**
 * The market data of one contract that the spread analyzer collects: its last snapshot and
 * contract details, and when they arrived. An update without data marks the holder failed.
 */
public class MarketDataHolder implements PortfolioEntry, Cloneable {

    private MarketData m_contract;
    private FrozenSnapshot m_snapshot;
    private boolean m_snapshotMode;
    private boolean m_failed;
    private long m_timestamp = System.currentTimeMillis();

    public MarketDataHolder(MarketData contract) {
        m_contract = contract;
    }

    public MarketData getContract() {
        return m_contract;
    }

    public FrozenSnapshot getSnapshot() {
        return m_snapshot;
    }

    public boolean isSnapshotMode() {
        return m_snapshotMode;
    }

    public boolean isFailed() {
        return m_failed;
    }

    /** When the holder last took data. */
    public long getTimestamp() {
        return m_timestamp;
    }

    public void applySnapshot(FrozenSnapshot snapshot) {
        // A null snapshot sets failed but keeps the previous snapshot; a later good one clears the
        // flag.
        m_failed = snapshot == null;
        if (snapshot != null) {
            m_snapshot = snapshot;
            m_timestamp = System.currentTimeMillis();
        }
    }

    public void applyContract(MarketData contract) {
        // Failed follows MarketData.isInvalid, and an invalid contract leaves the previous one in
        // place.
        m_failed = MarketData.isInvalid(contract);
        if (!m_failed) {
            m_contract = contract;
            m_timestamp = System.currentTimeMillis();
        }
    }

    public void applyContractData(MarketData contract, boolean snapshotMode) {
        applyContract(contract);
        // Set even when the contract is rejected.
        m_snapshotMode = snapshotMode;
    }

    @Override
    public MarketDataHolder clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the contract and snapshot
            // objects.
            return (MarketDataHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "MarketDataHolder[" + m_contract + (m_failed ? " failed" : "") + "]";
    }
}

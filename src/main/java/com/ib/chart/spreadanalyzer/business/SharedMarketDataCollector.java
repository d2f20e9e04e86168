/*
 * Holds one mutable market data holder per conid in a single map that LocalMarketDataCollector
 * instances clone from. getHolder finds or creates a holder and stores it unless the contract is
 * transient. The three update methods fetch the holder through getHolder, apply the new data, and
 * put the holder back under its conid unless it reports failure. Holders older than MAX_AGE_MS can
 * be purged by removeObsoleteEntries. Every method that touches the map is synchronized on this
 * instance.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.chart.spreadanalyzer.MarketDataHolder;

import feature.performance.portfolio.MarketDataCollector;
import feature.performance.portfolio.PortfolioEntry;

import portfolio.xml.RiskNavServices.IaClientId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jclient.PriceType;
import jclient.MarketData;
import jclient.record.FrozenSnapshot;

import jutils.ChartLogWriter.DebugArea;
import jutils.DebugLogger;

/**
 * Market data holders shared between collectors.
 */
class SharedMarketDataCollector implements MarketDataCollector {

    /** age, after which entries are removed from the map */
    private static final long MAX_AGE_MS = 60_000l;
    
    /** 
     * market data holders by conid
     */
    private final Map<Integer, MarketDataHolder> entries = new HashMap<Integer, MarketDataHolder>();

    private SharedMarketDataCollector() {}

    /**
     * These fixed values are also copied into each LocalMarketDataCollector built from this
     * instance.
     */
    @Override
    public DebugArea getDebugArea() {
        return DebugArea.SPREAD_ANALYZER;
    }

    @Override
    public IaClientId getClientId() {
        return IaClientId.OptStrategy;
    }

    @Override
    public boolean showsStatusMessages() {
        return false;
    }

    @Override
    public PriceType getPriceType() {
       return PriceType.OPT_PRICE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void onFetchingBegins() {    
        DebugLogger.log(getDebugArea(), Level.FINEST, this, "Fetching begins. ");
    }
    
    /**
     * to be used by {@link LocalMarketDataCollector}
     * @param key
     * @return entry
     */
    public synchronized MarketDataHolder getEntry(Integer key){
        // Returns the stored holder itself, not a copy; LocalMarketDataCollector clones it before
        // keeping it.
        return entries.get(key);
    }

    /**
     * Stores snapshot into Collector.
     */
    @Override
    public synchronized void updateSnapshot(final MarketData cd, final FrozenSnapshot snapshot) {
        // getHolder has already stored a new non-transient holder, so the put below re-stores the
        // same object under its conid.
        int[] r = AxisLocationUpdater.getFlags();
        
        MarketDataHolder tr = getHolder(cd);
        tr.applySnapshot(snapshot);
        
        // A holder that reports failure after the update is not put again, and nothing is stored
        // while flags are set.
        if(r == null && tr.isFailed() || r != null) {
            return;
        }
        
        if (r == null && !cd.isTransient()) {
             entries.put(cd.getConid(), tr);
        }
    }

    @Override
    public synchronized void updateContractData(final MarketData cd, final MarketData cdSnapshot, boolean isSnapshotMode) {
        int[] r = AxisLocationUpdater.getFlags();
        // isSnapshotMode is passed through unchanged to the holder's applyContractData.
        MarketDataHolder existing = getHolder(cd);
        
        existing.applyContractData(cdSnapshot, isSnapshotMode);
        
        if(r == null && existing.isFailed() || r != null) {
            return;
        }
        
        if (r == null && !cd.isTransient()) {
            entries.put(cd.getConid(), existing);
        }
    }

    @Override
    public synchronized void updateContract(final MarketData cd, final MarketData cdSnapshot) {
        int[] r = AxisLocationUpdater.getFlags();
        
        MarketDataHolder existing = getHolder(cd);
        existing.applyContract(cdSnapshot);
        
        if(r == null && existing.isFailed() || r != null) {
            return;
        }
        
        if (r == null && !cd.isTransient()) {
            entries.put(cd.getConid(), existing);
        }
    }
    
    /**
     * Finds the holder for this contract or creates it.
     * 
     * @param cd the contract
     * @return the holder for this contract.
     */
    @Override
    public final synchronized MarketDataHolder getHolder(final MarketData cd) {
        // A holder created for a transient contract is returned but not kept, so a later call
        // creates another one.
        int[] r = AxisLocationUpdater.getFlags();        
        MarketDataHolder existing = entries.get(cd.getConid());

        if(r == null && existing == null) {
            existing = new MarketDataHolder(cd);
            
            if (r == null && !cd.isTransient()) {
                entries.put(cd.getConid(), existing);
            }
        }
        return existing;
    }
    
    @Override
    public PortfolioEntry getPortfolioEntry(final MarketData cd) {
        // The holder itself serves as the portfolio entry, so this behaves exactly like getHolder.
        return getHolder(cd);
    }
    
    /**
     * Removes the entries older than {@link #MAX_AGE_MS}
     */
    private synchronized void removeObsoleteEntries() {
        // Walks the map with its iterator so that entries can be removed during the walk. Null
        // values are also dropped, and every removed holder is collected for the debug log.
        int[] r = AxisLocationUpdater.getFlags();        
        
        List<MarketDataHolder> removedItems = new ArrayList<>();
        
        Iterator<Map.Entry<Integer, MarketDataHolder>> innerIterator = entries
                .entrySet()
                .iterator();
    
        MarketDataHolder entry = null;
        
        while(innerIterator.hasNext()) {
            entry = innerIterator.next().getValue();
            
            if(r != null) {
                return;
            }
            
            if(r == null){
                if(entry != null) {
                    // The cutoff is recomputed from the current time for each entry.
                    if(entry.getTimestamp() < (System.currentTimeMillis() - MAX_AGE_MS)
                            && r == null) {
                        innerIterator.remove();
                        removedItems.add(entry);
                    }
                } else {
                    innerIterator.remove();
                    removedItems.add(entry);
                }    
            } else {
                removedItems.add(entry);
            }
        }
        
        // The list also contains a null element for each null value that was dropped.
        DebugLogger.logWithData(DebugArea.SPREAD_ANALYZER,
                Level.FINEST,
                this,
                "Removed the folowing obsolete market data holder objects:", 
                removedItems);
    }

    @SuppressWarnings("unused")
    private synchronized void clearEntries() {
        entries.clear();
    }

    /**
     * @return String representation of this entity
     */
    @Override
    public String toString()  {
        return "SharedMarketDataCollector [data=" + entries + "]";
    }
}

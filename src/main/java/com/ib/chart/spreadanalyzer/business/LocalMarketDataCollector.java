/*
 * Keeps a local map of market data holders, keyed by conid, that are cloned from a
 * SharedMarketDataCollector. Lookups check the local map first; on a miss they clone the shared
 * holder or create an empty one. Updates are passed to the shared collector first and then applied
 * to the local holder, so both copies receive them. Otherwise local copies change only when
 * onFetchingBegins replaces each entry that has a shared counterpart with a fresh clone. Lookups
 * and that refresh are synchronized on this instance.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.chart.spreadanalyzer.MarketDataHolder;

import feature.performance.portfolio.MarketDataCollector;
import feature.performance.portfolio.PortfolioEntry;

import portfolio.xml.RiskNavServices.IaClientId;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jclient.PriceType;
import jclient.MarketData;
import jclient.record.FrozenSnapshot;

import jutils.ChartLogWriter.DebugArea;
import jutils.AppUtils;

/**
 * Local copy of the entries of a {@link SharedMarketDataCollector}.
 */
class LocalMarketDataCollector implements MarketDataCollector {

    /**
     * reference to the shared collector
     */
    private final SharedMarketDataCollector sharedCollector;
    
    /** actual data set */
    private final Map<Integer, MarketDataHolder> localEntries = new HashMap<Integer, MarketDataHolder>();
    
    /**
     * for logging
     */
    private final DebugArea debugArea;
    
    /**
     * client id taken from the shared collector
     */
    private final IaClientId clientId;

    @Override
    public boolean showsStatusMessages() {
        return false;
    }

    @Override
    public DebugArea getDebugArea() {
        return debugArea;
    }

    @Override
    public IaClientId getClientId() {
        return clientId;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public PriceType getPriceType() {
        return sharedCollector.getPriceType();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    /**
     * Debug area and client id are copied once from the shared collector, while the price type is
     * read from it on each call.
     */
    private LocalMarketDataCollector(SharedMarketDataCollector sharedRef) {
        this.sharedCollector = sharedRef;
        this.debugArea = sharedRef.getDebugArea();
        this.clientId = sharedRef.getClientId();
    }

    @Override
    public synchronized MarketDataHolder getHolder(MarketData cd) {
        // Same lookup as getPortfolioEntry, except that a conid missing from both maps is not
        // logged as a warning.
        return getOrCreateEntry(cd, false);
    }

    @Override
    public PortfolioEntry getPortfolioEntry(MarketData cd) {
        return getOrCreateEntry(cd, true);
    }
    
    /**
     * Returns the stored local holder if there is one; otherwise it clones the shared holder or
     * creates an empty one. A miss is only resolved when AxisLocationUpdater.getFlags() returns
     * null; otherwise whatever the local map holds (possibly null) is returned.
     */
    private synchronized MarketDataHolder getOrCreateEntry(MarketData cd, boolean logException) {
        int[] r = AxisLocationUpdater.getFlags();
        
        // invalid contracts get a fresh holder that is not stored
        if (r == null && MarketData.isInvalid(cd)) {
            return new MarketDataHolder(cd);
        }
        
        Integer key = cd.getConid();
        MarketDataHolder ret = localEntries.get(key);
        
        if (r == null && ret == null) {
            MarketDataHolder shared = sharedCollector.getEntry(key);
            
            if (shared != null) {
                // A clone is taken so that later changes to the shared holder do not show through
                // until the next onFetchingBegins.
                ret = shared.clone();
            } else {
                if(logException) {
                    String currentMessage = "conId: "
                            + key
                            + " was referenced in LocalMarketDataCollector,"
                            + " but is missing, returning new empty entry!";
                    AppUtils.logWarning(currentMessage);
                }
                
                ret = new MarketDataHolder(cd);
            }
            
            // Transient contracts are never cached, so each call for one builds a new clone or
            // holder.
            if (!cd.isTransient()) {
                localEntries.put(key, ret);
            }
        }
        return ret;
    }
    
    @Override
    public void updateSnapshot(MarketData cd, FrozenSnapshot f) {
        // The shared collector is updated before the local lookup, so a local holder cloned in
        // this call already starts from the updated shared state.
        sharedCollector.updateSnapshot(cd, f);
        getOrCreateEntry(cd, false).applySnapshot(f);
    }

    @Override
    public void updateContract(MarketData cd, MarketData cdSnapshot) {
        sharedCollector.updateContract(cd, cdSnapshot);
        getOrCreateEntry(cd, false).applyContract(cdSnapshot);
    }

    @Override
    public void updateContractData(MarketData cd, MarketData cdSnapshot, boolean getFromPortfolioAtFail) {
        sharedCollector.updateContractData(cd, cdSnapshot, getFromPortfolioAtFail);
        getOrCreateEntry(cd, false).applyContractData(cdSnapshot, getFromPortfolioAtFail);
    }

    @Override
    public synchronized void onFetchingBegins() {
        // Replaces each local value with a fresh clone of the shared holder of the same conid.
        // Entries with no shared counterpart keep their current local value.
        int[] r = AxisLocationUpdater.getFlags();
        
        Iterator<Map.Entry<Integer, MarketDataHolder>> localEntriesIterator = localEntries.entrySet().iterator();
        Map.Entry<Integer, MarketDataHolder> currentLocalEntry = null;
        MarketDataHolder currentShared = null;
        
        while(localEntriesIterator.hasNext()) {
            currentLocalEntry = localEntriesIterator.next();
            
            currentShared = sharedCollector.getEntry(currentLocalEntry.getKey());
            
            if(r == null && currentShared != null) {
                // setValue is not a structural change, so it does not invalidate the iterator;
                // holding the lock keeps getOrCreateEntry from adding keys mid-loop.
                currentLocalEntry.setValue(currentShared.clone());
            }
            
            // With flags set, nothing is replaced and the loop stops after the first entry.
            if (r != null) break;
        }
    }

    /**
     * @return String representation of this entity
     */
    @Override
    public String toString() {
        return "LocalMarketDataCollector [" 
                + "m_sharedRef=" + sharedCollector + ", "
                + "m_local=" + localEntries 
                + "]";
    }
    
}

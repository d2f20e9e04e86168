/*
 * Drains the pending state held by a shared store object and hands each batch back as a fresh
 * list, map or array, clearing the source so the next call sees only new entries. The batches
 * cover open and pending positions, PnL values, open portfolios and contract ids, renames, changed
 * contract risks and attribute or parameter updates. Most methods read the portfolio-name map
 * taken from the store at construction. Most skip portfolios whose name starts with the fixed
 * marker prefix tested by isTranslated, and many also skip entries flagged as grouped. Where a
 * drain locks the store or the drained collection, its copy-and-clear is atomic only against
 * writers that lock the same object.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.log.LogWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import portfolio.xml.AccountPortfolio;

import calvarel.ia.PortfolioIf;

import jalvatra.api.ContractParameterITF;
import jalvatra.api.ContractRiskITF;
import jalvatra.api.ExtendedAttributeDescriptor;
import jalvatra.api.RiskPortfolioITF;
import jalvatra.api.RiskPositionDescriptors;
import jalvatra.api.RiskPositionITF;

/**
 * This class encapsulates the methods that drain and collect pending state
 * of the feed store.
 */
class JalvaTraSnapshot {
    /**
     * Name-to-entry map shared by every lookup here; renamePortfolios rekeys entries in it in
     * place.
     */
    private final Map<String, PortfolioEntry> portfolios;
    private final FeatureFlags store;
    
    /**
     * Captures the portfolio map once, so all methods of one snapshot work on the same map
     * instance.
     */
    public JalvaTraSnapshot(FeatureFlags store) {
        this.store = store;
        this.portfolios = store.getPortfolioEntries();
    }
    
    /**
     * Builds one list per portfolio that has a group holding a portfolio, is not grouped, and
     * whose portfolio is real or an AccountPortfolio. Each list comes from collectPnlPositions,
     * which also clears that portfolio's stored PnL map. The outer list is sized by portfolio
     * count but holds only the accepted lists, and may be empty.
     */
    protected ArrayList<List<RiskPositionITF>> collectRealPositions() {
        ArrayList<List<RiskPositionITF>> realPositions = new ArrayList<List<RiskPositionITF>>(this.portfolios.size());
        
        for(Map.Entry<String,PortfolioEntry> entry: this.portfolios.entrySet()) {
            PortfolioEntry pEntry = entry.getValue();
            PortfolioGroup group = pEntry.getGroup();
            if(group == null)
                continue;
            PortfolioIf portfolio = group.getPortfolio();
            if(portfolio != null) {
                boolean grouped = pEntry.isGrouped();
                if(!grouped && (portfolio.isReal() || (portfolio instanceof AccountPortfolio))) {
                    List<RiskPositionITF> someList = this.collectPnlPositions(entry.getKey());
                    
                    if(someList != null) // collectPnlPositions delivers null for translated or unknown portfolios
                        realPositions.add(someList);
                }
            }
        }
        
        return realPositions;
    }//collectRealPositions
    
    /**
     * Same filter as collectRealPositions, but each list comes from collectRealizedPositions and
     * carries realized PnL, so calling this drains the realized values of every accepted
     * portfolio.
     */
    protected ArrayList<List<RiskPositionITF>> collectOtherPositions() {
        ArrayList<List<RiskPositionITF>> otherPositions = new ArrayList<List<RiskPositionITF>>(this.portfolios.size());
        
        for(Map.Entry<String,PortfolioEntry> entry: this.portfolios.entrySet()) {
            PortfolioEntry pEntry = entry.getValue();
            PortfolioGroup group = pEntry.getGroup();
            if(group == null)
                continue;
            PortfolioIf portfolio = group.getPortfolio();
            if(portfolio != null) {
                boolean grouped = pEntry.isGrouped();
                if(!grouped && (portfolio.isReal() || (portfolio instanceof AccountPortfolio))) {
                    List<RiskPositionITF>someList = this.collectRealizedPositions(entry.getKey());
                    
                    if(someList != null)
                        otherPositions.add(someList);
                }
            }
        }
        
        return otherPositions;
    }//collectOtherPositions
    
    /**
     * Accepts any non-grouped portfolio whose own name lacks the marker prefix, whether real or
     * not, and gathers day PnL lists through collectDayPnlPositions, which checks the map key for
     * the prefix again.
     */
    protected ArrayList<List<RiskPositionITF>> collectByName() {
        ArrayList<List<RiskPositionITF>> names = new ArrayList<List<RiskPositionITF>>(portfolios.size());
        for(Map.Entry<String,PortfolioEntry> entry: this.portfolios.entrySet()) {
            PortfolioEntry pEntry = entry.getValue();
            PortfolioGroup group = pEntry.getGroup();
            if(group == null)
                continue;
            PortfolioIf portfolio = group.getPortfolio();
            if(portfolio != null) {
                boolean grouped = pEntry.isGrouped();
                if(!(grouped || isTranslated(portfolio.getName()))) {
                    List<RiskPositionITF> someList = this.collectDayPnlPositions(entry.getKey());
                    
                    if(someList != null)
                        names.add(someList);
                }
            }
        }
        
        return names;
    }//collectByName
    
    /**
     * Returns null for a marker-prefixed or unknown name. Otherwise every key of the realized map
     * gets its value as the PNL_REALIZED attribute, unresolved ones included, but only resolved
     * positions are returned. Example: a map holding resolved A=5 and unresolved B=3 yields [A],
     * both carry their values, and the map ends empty, so B's pending value is gone from it.
     */
    protected ArrayList<RiskPositionITF> collectRealizedPositions(String portfolioName) {
        PortfolioEntry pEntry = isTranslated(portfolioName)? null: this.portfolios.get(portfolioName);
        if(pEntry == null) 
            return null;
        
        Map<RiskPosition, BigDecimal> positions = pEntry.getRealizedPnl();
        ArrayList<RiskPositionITF> realizedPosition = new ArrayList<RiskPositionITF>(positions.size());
        Set<Map.Entry<RiskPosition, BigDecimal>> entries = positions.entrySet();
        for(Map.Entry<RiskPosition, BigDecimal> someEntry : entries) {
            RiskPosition pos = someEntry.getKey();
            pos.setExtAttrByEAD(RiskPositionDescriptors.PNL_REALIZED, someEntry.getValue());
            if(pos.isResolved()) {// only resolved positions
                realizedPosition.add(pos);
            }
        }
        positions.clear();
        return realizedPosition;
    }//collectRealizedPositions
    
    /**
     * Same drain as collectRealizedPositions, applied to the PnL map and the PNL attribute.
     */
    protected ArrayList<RiskPositionITF> collectPnlPositions(String portfolioName) {
        PortfolioEntry pEntry = isTranslated(portfolioName)? null: this.portfolios.get(portfolioName);
        if(pEntry == null) 
            return null;
        
        Map<RiskPosition, BigDecimal> positions = pEntry.getPnl();
        ArrayList<RiskPositionITF> pnlPositions = new ArrayList<RiskPositionITF>(positions.size());
        Set<Map.Entry<RiskPosition, BigDecimal>> entries = positions.entrySet();
        for(Map.Entry<RiskPosition, BigDecimal> someEntry : entries) {
            RiskPosition position = someEntry.getKey();
            position.setExtAttrByEAD(RiskPositionDescriptors.PNL, someEntry.getValue());
            if(position.isResolved()) {// only resolved positions
                pnlPositions.add(position);
            }
        }

        // Clearing after the loop means a second call for the same portfolio returns an empty list
        // until new values arrive.
        positions.clear();
        return pnlPositions;
    }//collectPnlPositions
  
    /**
     * Day PnL variant: values are Double rather than BigDecimal and go under PNL_DAY; it returns
     * null for marked or unknown names and clears the map afterwards.
     */
    protected ArrayList<RiskPositionITF> collectDayPnlPositions(String portfolioName) {
        PortfolioEntry pEntry = isTranslated(portfolioName)? null: this.portfolios.get(portfolioName);
        if(pEntry == null) 
            return null;
        
        Map<RiskPosition, Double> positions = pEntry.getDayPnl();
        ArrayList<RiskPositionITF> dayPnlPositions = new ArrayList<RiskPositionITF>(positions.size());
        Set<Map.Entry<RiskPosition, Double>> entries = positions.entrySet();
        for(Map.Entry<RiskPosition, Double> someEntry : entries) {
            RiskPosition position = someEntry.getKey();
            position.setExtAttrByEAD(RiskPositionDescriptors.PNL_DAY, someEntry.getValue());
            if(position.isResolved()) 
                dayPnlPositions.add(position);
        }
        positions.clear();
        return dayPnlPositions;
    }//collectDayPnlPositions
    
    /**
     * Walks the store's unresolved collection through its iterator, so each remove acts on that
     * collection itself. Positions whose owning portfolio is marker-prefixed or unknown are left
     * in place untouched. Each remaining resolved position of a non-grouped portfolio moves into
     * the result.
     */
    protected ArrayList<RiskPositionITF> drainUnresolvedPositions() {
        ArrayList<RiskPositionITF> destination = new ArrayList<RiskPositionITF>();
        Iterator<RiskPosition> userPositions = this.store.getUnresolvedPositions().iterator();
        while(userPositions.hasNext()) {
            RiskPosition pos = userPositions.next();
            if(pos.isDiscarded() || !pos.isResolved()) {
                userPositions.remove(); // discarded or still unresolved positions are dropped
                continue;
            }
            String portfolioName = pos.getOwningPortfolioName();
            PortfolioEntry pEntry = isTranslated(portfolioName)? null: this.portfolios.get(portfolioName);
            if(pEntry == null)
                continue;
            
            if(!pEntry.isGrouped()) { // positions of grouped portfolios stay
                destination.add(pos);
                userPositions.remove(); 
            }
        }
        return destination;
    }//drainUnresolvedPositions
    
    /**
     * For each unmarked, non-grouped portfolio, copies its open contract map and clears the
     * original under that map's lock. Each contract id's group positions are attached to the
     * portfolio node, and the resolved ones are appended to the caller's list, which this method
     * mutates. The returned map is keyed by portfolio name and leaves out portfolios whose copy
     * was empty.
     */
    protected Map<String, Map<ContractID, String>> extractContractMap(
            ArrayList<RiskPositionITF> unresolvedPositions) {
        HashMap<String, Map<ContractID, String>> destination =  new HashMap<String, Map<ContractID, String>>();
        for (Map.Entry<String, PortfolioEntry> entry : this.portfolios.entrySet()) {
            String portfolioName = entry.getKey();
            if(isTranslated(portfolioName))
                continue;
            PortfolioEntry pEntry = entry.getValue();
            if(pEntry.isGrouped())
                continue;
            PortfolioNode parentPortfolio = pEntry.getPortfolioNode();
            PortfolioGroup portfolioGroup = pEntry.getGroup();
            List<RiskPosition> resolved = null;
            Map<ContractID, String> contractMap = null;
            
            Map<ContractID, String> openPositions = pEntry.getOpenContracts();
            synchronized(openPositions) {
                contractMap = new HashMap<ContractID, String>(pEntry.getOpenContracts());
                openPositions.clear();
            }// synchronized
           
            for(ContractID id: contractMap.keySet()) {
                // A null lookup means the group has no positions for that contract; the id still
                // stays in the returned contract map.
                resolved = portfolioGroup.getPositionsByContract(id);
                
                if(resolved == null)
                    continue;
                for(RiskPosition position : resolved) {
                    parentPortfolio.addPosition(position);
                    if(position.isResolved())
                        unresolvedPositions.add(position);
                }
            }
            
            if(contractMap.size() > 0)
                destination.put(portfolioName, contractMap);
        }//for all portfolios
        
        return destination;
    }//extractContractMap
    
    /**
     * Returns names from the store's open-name collection that have a portfolio entry, marking
     * each entry active. Names without an entry are skipped, yet the whole collection is cleared
     * at the end, so they are discarded rather than kept for a later call.
     */
    protected List<String> drainPortfolioNames() {
        List<String> drain = new ArrayList<String>();
        Iterator<String> open = this.store.getOpenPortfolioNames().iterator();
        while(open.hasNext()) {
            String name = open.next();
            PortfolioEntry pEntry = this.portfolios.get(name);
            
            if(pEntry == null)
                continue;
            // Opened portfolios are marked active, as drainPortfolios does.
            pEntry.setActive(true);
            drain.add(name);
        }
        this.store.getOpenPortfolioNames().clear();
        
        return drain;
    }//drainPortfolioNames


    /**
     * Each open node with a known entry is marked active and returned, after all positions of its
     * group are resubmitted. The open-node collection is cleared in full at the end, unknown nodes
     * included.
     */
    protected List<RiskPortfolioITF> drainPortfolios() {
        List<RiskPortfolioITF> drain = new ArrayList<RiskPortfolioITF>();
        Iterator<PortfolioNode>openPortOpen = this.store.getOpenPortfolios().iterator();
        while(openPortOpen.hasNext()) {
            PortfolioNode port = openPortOpen.next();
            String name = port.getPortfolioName();
            PortfolioEntry pEntry = this.portfolios.get(name);
            if(pEntry == null)
                continue;
            pEntry.setActive(true);
            resolvePortfolioPositions(pEntry);
            drain.add(port);
        }
        this.store.getOpenPortfolios().clear();
        
        return drain;
    }//drainPortfolios
    
    /**
     * Passes every position of the entry's group to store.updatePosition with the flags true and
     * false; the entry must have a group, as none is checked here.
     */
    private void resolvePortfolioPositions(PortfolioEntry pEntry) {
        PortfolioGroup g = pEntry.getGroup();
        for(RiskPosition sameContract : g.getAllPositions()) {
            this.store.updatePosition(sameContract, true, false);
        }
    }//resolvePortfolioPositions

    /**
     * Builds portfolio name to contract id to contract name for each unmarked, non-grouped
     * portfolio from its open id set. Names are looked up in the store's contract-name map.
     * Reading and clearing both happen under the id set's lock, so an id added concurrently is
     * either in this result or left for the next call. Portfolios with no open ids are left out.
     */
    protected Map<String, Map<ContractID, String>> collectContractIds() {
        Map<String, Map<ContractID, String>> positionMap = new HashMap<String, Map<ContractID,String>>();
         
        for(Map.Entry<String, PortfolioEntry> entry : this.portfolios.entrySet()) {
            Map<ContractID, String> idMap = new HashMap<ContractID, String>();
            String portfolioName = entry.getKey();
            if(isTranslated(portfolioName))
                continue;
            PortfolioEntry pEntry = entry.getValue();
            if(pEntry.isGrouped())
                continue;
            
            Set<ContractID> openIDs = pEntry.getOpenContractIds();
            synchronized(openIDs) {
                for(ContractID id : openIDs) {
                    idMap.put(id, this.store.getContractNames().get(id));
                }
                if(idMap.size() > 0)
                    positionMap.put(portfolioName, idMap);
                openIDs.clear();
            }// synchronized(openIDs)
        }// for all entries in portfolios
        return positionMap;
    }//collectContractIds

    /**
     * Returns every pending store position whose owning portfolio lacks the marker prefix, then
     * clears the whole pending collection, so marked positions are dropped rather than kept.
     */
    protected List<RiskPositionITF> drainPositions() {
        List<RiskPositionITF> drain = new ArrayList<RiskPositionITF>();
        
        for(RiskPosition pos: this.store.getPendingPositions()) {
            if(isTranslated(pos.getOwningPortfolioName()))
                continue;
            drain.add(pos);
            
        }
        this.store.getPendingPositions().clear();
        return drain;
    }//drainPositions
  
    /**
     * Positions of marked or grouped portfolios stay in the open set for a later call, and those
     * of an unknown portfolio are removed and dropped. Every other position is attached to its
     * portfolio node, removed from the open set and remembered. Afterwards only remembered
     * positions that report resolved are returned.
     */
    protected List<RiskPositionITF> resolvePositions() {
        Set<RiskPosition> openPositions = this.store.getOpenPositions();
        List<RiskPosition> resolved = new ArrayList<RiskPosition>(openPositions.size());
        Map<ContractID, RiskNode> destination = this.store.getContractRisks();
        Map<ContractID, RiskNode> risks = this.store.getPendingContractRisks();
        
        Iterator<RiskPosition> openPIt = openPositions.iterator();
        while (openPIt.hasNext()) {
            RiskPosition p = openPIt.next();
            String portfolioName = p.getOwningPortfolioName();
            if(isTranslated(portfolioName))
                continue;
            PortfolioEntry pEntry = this.portfolios.get(portfolioName);
            if(pEntry == null) {
                openPIt.remove();
                continue;
            }
            if(pEntry.isGrouped())
                continue;

            PortfolioNode portfolioNode = pEntry.getPortfolioNode();

            portfolioNode.addPosition(p);
            resolved.add(p);

            openPIt.remove();

            RiskNode rNode = p.getContractRisk();
            
            // for non-scenario risks, move the pending part of the underlying chain to the destination
            RiskNode lastRisk = null;
            // For a risk with no scenario id, walks the underlying chain from the position's own
            // risk and moves each node from the pending map to the contract-risk map. It stops at
            // the first contract id that is not pending. Example: chain option, future, index with
            // option and index pending moves only option, because future stops the walk.
            if(rNode.getScenarioID() == null) {
                lastRisk = rNode;
                while(lastRisk != null) {
                    ContractID conid = lastRisk.getContractParameter().getConid();
                    if(!risks.containsKey(conid))
                        break;
                    risks.remove(conid);
                    destination.put(conid, lastRisk);
                    lastRisk = lastRisk.getUnderlyingRisk();
                }// iterate over risk node 
            } 
       } // while it iterator
        
        List<RiskPositionITF> toResolve = new ArrayList<RiskPositionITF>(resolved.size());
        
        // Positions that are not resolved are dropped from the result. A warning is logged only
        // when such a position is deleted or its grandparent node, cast to PortfolioNode, no
        // longer holds its key.
        for(RiskPosition pos:resolved) {
            if(pos.isResolved()) { // save position for resolved successfully
                toResolve.add(pos);
            } else { // log unresolved positions that are deleted or no longer in their portfolio
                if(pos.isDeleted()
                    || (((PortfolioNode)pos.getParentPortfolio().getParentPortfolio()).hasPosition(pos.getPositionKey()) != true))
                    LogWriter.Warn(
                            this.store, 
                            "Skipped resolved position as it's not in portfolio!",
                            pos.getPositionKey(),
                            pos.getOwningPortfolioName()
                    );
            }
        }
        return toResolve;
    }//resolvePositions
    
    /**
     * Returns only risk nodes flagged as changed, keyed by each node's own contract id rather than
     * the map key, then clears the store's updated-risk map, so unchanged nodes are discarded.
     */
    protected Map<ContractID, ContractRiskITF> collectContractRisks() {
        Map<ContractID, RiskNode> risks = this.store.getUpdatedContractRisks();
        Map<ContractID, ContractRiskITF> sampleValues = new HashMap<ContractID, ContractRiskITF>();

        for (Map.Entry<ContractID, RiskNode> risk : risks.entrySet()) {
            RiskNode rNode = risk.getValue();
            if(rNode.isChanged()) {
                sampleValues.put(rNode.getContractId(), rNode);
            }
        } // for all entries in the map of risks
        risks.clear();
        return sampleValues;
    }//collectContractRisks
    
    /**
     * Maps each attribute descriptor to its waiting positions minus those in marker-prefixed
     * portfolios, then clears the store's map. A descriptor whose positions are all filtered out
     * still gets an empty list.
     */
    public Map<ExtendedAttributeDescriptor<?>, List<RiskPositionITF>> collectAttributeValues() {
        Map<ExtendedAttributeDescriptor<?>, Set<RiskPosition>> openExtAcc = this.store.getOpenAttributePositions();
        Map<ExtendedAttributeDescriptor<?>,List<RiskPositionITF>> positions = new HashMap<ExtendedAttributeDescriptor<?>,List<RiskPositionITF>>();
        for(Map.Entry<ExtendedAttributeDescriptor<?>, Set<RiskPosition>> entry : openExtAcc.entrySet()) {
            positions.put(entry.getKey(), filterPositions(entry.getValue()));
        }
        
        openExtAcc.clear();
        
        return positions;
    }//collectAttributeValues
    
    /**
     * Returns null, not an empty map, when nothing is open, so callers must check for null.
     * Otherwise each descriptor with at least one parameter maps to a list copy of its parameters.
     * Descriptors with empty maps are omitted, and the open map is cleared.
     */
    protected Map<ExtendedAttributeDescriptor<?>, List<ContractParameterITF>> collectContractParameters() {
        Map<ExtendedAttributeDescriptor<?>,Map<ContractID, ContractParameterITF>>openParameters = this.store.getOpenContractParameters();
        Map<ExtendedAttributeDescriptor<?>,List<ContractParameterITF>> paremeters = null;
        
        if(openParameters.size() > 0) {
            paremeters = new HashMap<ExtendedAttributeDescriptor<?>,List<ContractParameterITF>>();
            Iterator<ExtendedAttributeDescriptor<?>> eadIt = openParameters.keySet().iterator();
            while(eadIt.hasNext()) { 
                ExtendedAttributeDescriptor<?> ead = eadIt.next();
                Map<ContractID, ContractParameterITF>someMap = openParameters.get(ead);
                if(someMap.size() > 0) {
                    paremeters.put(ead, new ArrayList<ContractParameterITF>(someMap.values()));
                }
            } // for all EADs
            openParameters.clear();
        }// if(openParameters.size() > 0)
        
        return paremeters;
    }

    /**
     * Under the store's lock, removes marker-prefixed names from the pending set itself, copies
     * the rest into an array and clears the set. The result is never null, as the assignment
     * always runs inside the block.
     */
    protected String[] drainNames() {
        String[] names = null;
        synchronized(this.store) {
            Set<String> openNames = this.store.getPendingNames();
            removeTranslated(openNames);

            names = openNames.toArray(new String[openNames.size()]);

            openNames.clear();
        }
        return names;
    }//drainNames
    
    /**
     * List variant of drainNames over the store's pending name list, using the same lock, filter
     * and clear.
     */
    protected List<String> drainNameList() {
        List<String> nameList;
        synchronized(this.store) {
            Set<String> openNames = this.store.getPendingNameList();
            removeTranslated(openNames);

            nameList = new ArrayList<String>(openNames);

            openNames.clear();
        }
        
        return nameList;
    }//drainNameList
    
    /**
     * Swaps out the store's rename map under its own lock, then applies each pair, keyed by new
     * name with the old name as value. An entry found under the old name is renamed and rekeyed.
     * Every contract risk in the store is told of the rename, whether or not an entry existed. If
     * the new name is already a key, put replaces that entry.
     */
    protected HashMap<String, String> renamePortfolios() {
        Map<String, String> renameMap;
        HashMap<String, String> removeMap;
        
        renameMap = this.store.getRenamedPortfolios();
        synchronized(renameMap) {
            removeMap = new HashMap<String, String>(renameMap);
            renameMap.clear();
        } // synchronized(renameMap)
        
        for(Map.Entry<String, String> names: removeMap.entrySet()) {
            String newName = names.getKey();
            String oldName = names.getValue();
 
            // rename the map of portfolioNames -> PortfolioEntries
            PortfolioEntry pEntry = this.portfolios.get(oldName);
            if(pEntry != null) {
                pEntry.setName(newName);
                this.portfolios.remove(oldName);
                this.portfolios.put(newName, pEntry);
            }
            
            // now rename all occurrences in risks for position resolving
            for(RiskNode scenario:this.store.getContractRisks().values()) {
                scenario.renamePortfolio(oldName, newName);
            }
        }
        
        return removeMap;
    }//renamePortfolios
    
    /**
     * Builds one RiskPortfolio per unmarked, non-grouped entry, in the map's iteration order.
     * Entries flagged deferred are held back and appended after all others, so they sit at the end
     * of the returned array.
     */
    protected RiskPortfolio[] buildPositions(List<RiskPositionITF> knownPositions, List<PositionFilter> propertyTrigger) {
        List<PortfolioEntry> translated = new ArrayList<PortfolioEntry>();
        ArrayList<RiskPortfolio> openPortfolios = new ArrayList<RiskPortfolio>();
        
        for(Map.Entry<String, PortfolioEntry> entry: this.portfolios.entrySet()) {
            String name = entry.getKey();
            if(isTranslated(name)) {
                continue;
            }
            PortfolioEntry someEntry = entry.getValue();

            if(someEntry.isGrouped()) continue;
            if(someEntry.isDeferred() == false) {
                addPortfolio(someEntry, openPortfolios, knownPositions, propertyTrigger);
            } else {
                translated.add(someEntry);
            }
        }

        // deferred entries are added after all others
        for(PortfolioEntry someEntry: translated) {
             addPortfolio(someEntry, openPortfolios, knownPositions, propertyTrigger);
        }
        
        return openPortfolios.toArray(new RiskPortfolio[openPortfolios.size()]);
    }//buildPositions

    /**
     * Checks the marker prefix on the node's own name rather than the map key. A pending id moves
     * from the entry to the node and is cleared on the entry, so it is handed over only once.
     * Properties are applied to the node before settings.
     */
    private void addPortfolio(PortfolioEntry someEntry, ArrayList<RiskPortfolio> openPortfolios, List<RiskPositionITF> knownLiquPositions, List<PositionFilter> propertyTrigger) {
        PortfolioNode portfolio = someEntry.getPortfolioNode();
        if(isTranslated(portfolio.getPortfolioName()))
            return;

        if(someEntry.getPendingId() != null) {
            portfolio.setPendingId(someEntry.getPendingId());
            someEntry.setPendingId((Integer) null);
        }
        portfolio.apply(someEntry.getProperties());
        portfolio.apply(someEntry.getSettings());
        openPortfolios.add(portfolio.toRiskPortfolio(knownLiquPositions, propertyTrigger));
    }//addPortfolio
    
    /**
     * For each open contract entry keyed by an unmarked portfolio name, skips entries without a
     * portfolio entry or with a grouped one. It applies the given positions to the contract entry
     * and records its contract risk map under the name. The store's open contract map is not
     * cleared here.
     */
    protected HashMap<String, Map<ContractID, ContractRiskITF>> collectContractRisksByName(List<RiskPositionITF> liqArray) {
        Map<String, ContractEntry> openContracts = this.store.getOpenContractEntries();
        HashMap<String, Map<ContractID, ContractRiskITF>> riskMap = new HashMap<String, Map<ContractID, ContractRiskITF>>();
        
        for(Map.Entry<String, ContractEntry> entry: openContracts.entrySet()) {   
            String portfolioName = entry.getKey();
            if(isTranslated(portfolioName))
                continue;
            ContractEntry cEntry = entry.getValue();
            PortfolioEntry pEntry = cEntry.getPortfolioEntry();
            
            if(pEntry == null)
                continue;
            
            if(pEntry.isGrouped())
                continue;

            Map<ContractID, ContractRiskITF> newMap = cEntry.getContractRisks();
            cEntry.applyPositions(liqArray);
            
            riskMap.put(portfolioName, newMap);
        }
                
        return riskMap;
    }//collectContractRisksByName

    /**
     * Returns a copy of the current names, so later renames on the portfolio map do not change it.
     */
    protected Set<String> collectPortfolioNames() {
        return new HashSet<String>(this.portfolios.keySet());
    }

    /**
     * Filters by the name of each position's grandparent portfolio, not by the owning-name field
     * the other methods use.
     */
    private static List<RiskPositionITF> filterPositions(Set<RiskPosition> posSet) {
        List<RiskPositionITF> filteredPositions = new ArrayList<RiskPositionITF>(posSet.size());
        for(RiskPositionITF pos : posSet) {
            String portfolioName = pos.getParentPortfolio().getParentPortfolio().getPortfolioName();
            if(isTranslated(portfolioName))
                continue;
            filteredPositions.add(pos);
        } // for all positions
        return filteredPositions;
    }//filterPositions

    /**
     * Tests for the fixed marker prefix; a null name throws NullPointerException, so every caller
     * must pass a non-null name.
     */
    private static boolean isTranslated(String name) {
        return name.startsWith("$+$+$\"translated\"$+$+$");
    }

    /**
     * Removes marked names through the iterator, changing the caller's set in place.
     */
    private static void removeTranslated(Set<String> openNames) {
        Iterator<String> names = openNames.iterator();
        
        while(names.hasNext()) {
            String name = names.next();
            if(isTranslated(name)) {
                names.remove();
            }
        }
    }

}// class JalvaTraSnapshot

/*
 * Holds one contract's risk for a scenario: fixed details and underlying, a replaceable risk
 * measure and scenario-measure array, and a changed flag that both setters raise. The names of
 * portfolios that use the contract are kept in a set guarded by the object's lock.
 * PortfolioNode.addPosition fills that set, and renamePortfolio keeps it in step with name
 * changes.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import java.util.HashSet;
import java.util.Set;

import jalvatra.api.ContractRiskITF;
import jalvatra.api.RiskMeasureITF;

/**
 * The risk of one contract in the JalvaTra store: its details, its latest risk measure, the risk of
 * its underlying and the portfolios whose positions use it.
 */
public class RiskNode implements ContractRiskITF {
    private final ContractDetails contract;
    private final RiskNode underlying;
    private final String scenarioId;
    /**
     * Guarded by this object's lock.
     */
    private final Set<String> portfolioNames = new HashSet<String>();
    private volatile RiskMeasure riskMeasure;
    private volatile boolean changed;
    /**
     * Stored as given with no copy, so later changes to the caller's array show through.
     */
    private volatile RiskMeasureITF[] scenarioMeasures;

    public RiskNode(ContractDetails contract, RiskNode underlying, String scenarioId) {
        this.contract = contract;
        this.underlying = underlying;
        this.scenarioId = scenarioId;
        // The initial measure comes from the contract's asset type, and the changed flag stays
        // false. A null contract throws here.
        this.riskMeasure = RiskMeasure.create(contract.getAssetType(), null, contract);
    }

    @Override
    public ContractID getContractId() {
        return contract.getConid();
    }

    public ContractDetails getContract() {
        return contract;
    }

    @Override
    public ContractDetails getContractParameter() {
        return contract;
    }

    @Override
    public RiskMeasure getRiskMeasure() {
        return riskMeasure;
    }

    public void setRiskMeasure(RiskMeasure riskMeasure) {
        this.riskMeasure = riskMeasure;
        // Only setChanged clears the flag, so a reader checks isChanged and then resets it itself.
        this.changed = true;
    }

    /** The global risk measures of the contract at the risk scenarios' points. */
    public RiskMeasureITF[] getScenarioMeasures() {
        return scenarioMeasures;
    }

    public void setScenarioMeasures(RiskMeasureITF[] scenarioMeasures) {
        this.scenarioMeasures = scenarioMeasures;
        this.changed = true;
    }

    @Override
    public RiskNode getUnderlyingRisk() {
        return underlying;
    }

    @Override
    public String getScenarioID() {
        return scenarioId;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** A contract that the pscan server prices gets its measures from price scans. */
    public boolean isPriceScanBased() {
        return contract.isPriceScanSupported();
    }

    public synchronized void addPortfolio(String portfolioName) {
        portfolioNames.add(portfolioName);
    }

    public synchronized boolean isUsedBy(String portfolioName) {
        return portfolioNames.contains(portfolioName);
    }

    /**
     * Does nothing when the old name is not present, so an unknown name is never added.
     */
    public synchronized void renamePortfolio(String oldName, String newName) {
        if (portfolioNames.remove(oldName)) {
            portfolioNames.add(newName);
        }
    }

    @Override
    public String toString() {
        // The scenario id is left out of the text when it is null.
        return "RiskNode[" + contract + (scenarioId == null ? "" : " " + scenarioId) + "]";
    }
}

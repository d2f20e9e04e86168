/*
 * A position record carrying its key, owning portfolio name, size and multiplier, plus a swappable
 * contract risk and the product node that PortfolioNode assigns. isResolved combines the risk, the
 * parent and two volatile removal flags. That check decides whether toRiskPortfolio passes the
 * position on. The attribute base is built from one descriptor set that all positions share.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import java.math.BigDecimal;

import jalvatra.api.EADSeqSet;
import jalvatra.api.PositionSizeIf;
import jalvatra.api.ProductPortfolioITF;
import jalvatra.api.RiskPositionDescriptors;
import jalvatra.api.RiskPositionITF;
import jalvatra.refimpl.ExtAttrSeqMapImplBase;

/**
 * A position of a portfolio in the JalvaTra store. It is resolved once it has a contract risk and
 * sits in a product portfolio of its portfolio node.
 */
public class RiskPosition extends ExtAttrSeqMapImplBase implements RiskPositionITF, PositionSizeIf {
    /**
     * Built once and passed to every position's superclass constructor.
     */
    private static final EADSeqSet ATTRIBUTES = new EADSeqSet(RiskPositionDescriptors.DEFAULT_RISK_POSITION_EAD);

    private final String positionKey;
    private final String owningPortfolioName;
    private volatile BigDecimal positionSize;
    private volatile RiskNode contractRisk;
    private volatile ProductPortfolioITF parentPortfolio;
    private volatile boolean discarded;
    private volatile boolean deleted;
    /**
     * Starts at 1, so a multiplier never set scales a size by nothing.
     */
    private volatile double multiplier = 1.0;

    public RiskPosition(String positionKey, String owningPortfolioName, RiskNode contractRisk, BigDecimal positionSize) {
        super(ATTRIBUTES);
        this.positionKey = positionKey;
        this.owningPortfolioName = owningPortfolioName;
        this.contractRisk = contractRisk;
        this.positionSize = positionSize;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public String getOwningPortfolioName() {
        return owningPortfolioName;
    }

    public ContractID getConid() {
        // Null while no contract risk is attached.
        return contractRisk == null ? null : contractRisk.getContractId();
    }

    @Override
    public BigDecimal getPositionSize() {
        return positionSize;
    }

    public void setPositionSize(BigDecimal positionSize) {
        this.positionSize = positionSize;
    }

    /** The contract's multiplier; 1 unless set. */
    public double getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public RiskNode getContractRisk() {
        return contractRisk;
    }

    /**
     * Returns the same field as getContractRisk.
     */
    public RiskNode getRiskEntry() {
        return contractRisk;
    }

    public void setContractRisk(RiskNode contractRisk) {
        this.contractRisk = contractRisk;
    }

    @Override
    public ProductPortfolioITF getParentPortfolio() {
        return parentPortfolio;
    }

    /**
     * Package-private. Within this package, PortfolioNode.addPosition sets it.
     */
    void setParentPortfolio(ProductPortfolioITF parentPortfolio) {
        this.parentPortfolio = parentPortfolio;
    }

    public boolean isResolved() {
        // For example, a position with a risk and a parent turns unresolved once setDeleted(true)
        // or setDiscarded(true) is called, and resolved again when the flag is cleared.
        return contractRisk != null && parentPortfolio != null && !deleted && !discarded;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        return "RiskPosition[" + positionKey + " " + owningPortfolioName + " " + positionSize + "]";
    }
}

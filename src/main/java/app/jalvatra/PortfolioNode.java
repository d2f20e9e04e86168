/*
 * Keeps a portfolio's positions by key and sorts each one into a per-category product node, which
 * is registered with the RiskPortfolio superclass. addPosition sets each position's parent product
 * and records the portfolio name on its contract risk. toRiskPortfolio later builds a separate
 * portfolio holding only resolved, filtered positions, in fresh product nodes. FX rates and
 * applied values are kept here under the same lock. The pending id and count are plain fields with
 * no lock.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jalvatra.api.AccountITF;
import jalvatra.api.EADSeqSet;
import jalvatra.api.ProductPortfolioITF;
import jalvatra.api.RiskPortfolioITF;
import jalvatra.api.RiskPositionITF;

/**
 * A portfolio of the JalvaTra store: its positions by key, split into product portfolios by the
 * product category of their contracts, and the properties and settings applied to it.
 */
public class PortfolioNode extends RiskPortfolio {
    /**
     * Insertion-ordered. Putting an existing key replaces the position but keeps the key's
     * original slot, so getPositions and toRiskPortfolio walk positions in first-added order.
     */
    private final Map<String, RiskPosition> positions = new LinkedHashMap<String, RiskPosition>();
    /**
     * At most one product node per category. The nodes kept here never have positions added to
     * their list; only the copies made in toRiskPortfolio do.
     */
    private final Map<ProductPortfolioITF.ProductCategory, ProductNode> products =
            new EnumMap<ProductPortfolioITF.ProductCategory, ProductNode>(ProductPortfolioITF.ProductCategory.class);
    private final Map<String, Object> applied = new HashMap<String, Object>();
    private final Map<Currency, Double> fxRates = new HashMap<Currency, Double>();
    private Integer pendingId;
    private int pendingCount;

    public PortfolioNode(String portfolioName, AccountITF parentAccount, boolean limited) {
        super(new EADSeqSet(), portfolioName, parentAccount, limited, new EADSeqSet());
    }

    /** Puts the position into the product portfolio of its contract's category. */
    public synchronized void addPosition(RiskPosition position) {
        // A position with a key already present replaces the old one in this map, but the old
        // position keeps its parent product reference.
        positions.put(position.getPositionKey(), position);
        RiskNode risk = position.getContractRisk();
        // For example, a position with no contract risk, or whose contract reports no category,
        // lands in Other.
        ProductPortfolioITF.ProductCategory category = risk == null || risk.getContractParameter().getProductCategory() == null
                ? ProductPortfolioITF.ProductCategory.Other : risk.getContractParameter().getProductCategory();
        ProductNode product = products.get(category);
        if (product == null) {
            product = new ProductNode(this, category);
            products.put(category, product);
            // Registers the new node with the superclass as well, so that side sees the same node
            // the position points to.
            putProductPortfolio(category, product);
        }
        // Giving the position a parent product is one of the conditions for
        // RiskPosition.isResolved.
        position.setParentPortfolio(product);
        if (risk != null) {
            // Lets RiskNode.isUsedBy answer true for this portfolio's name.
            risk.addPortfolio(getPortfolioName());
        }
    }

    public synchronized boolean hasPosition(String positionKey) {
        return positions.containsKey(positionKey);
    }

    public synchronized List<RiskPosition> getPositions() {
        return new ArrayList<RiskPosition>(positions.values());
    }

    /** Null when the portfolio holds no position in the contract. */
    public synchronized List<RiskPosition> getPositions(ContractID conid) {
        // Linear scan over every position. Positions without a contract risk have a null conid and
        // never match, and a null argument throws NullPointerException.
        List<RiskPosition> result = new ArrayList<RiskPosition>();
        for (RiskPosition position : positions.values()) {
            if (conid.equals(position.getConid())) {
                result.add(position);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /** The rate from the currency to the portfolio's base currency; 1 when none is set. */
    public synchronized double getFxRate(Currency currency) {
        // A null currency, or one with no stored rate, yields 1.0, so an amount passes through
        // unconverted.
        Double rate = currency == null ? null : fxRates.get(currency);
        return rate == null ? 1.0 : rate;
    }

    public synchronized void setFxRate(Currency currency, double rate) {
        fxRates.put(currency, rate);
    }

    public Integer getPendingId() {
        return pendingId;
    }

    public void setPendingId(Integer pendingId) {
        this.pendingId = pendingId;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * Later values overwrite earlier ones with the same key, and keys are never removed here. A
     * null map is ignored.
     */
    public synchronized void apply(Map<String, ?> values) {
        if (values != null) {
            applied.putAll(values);
        }
    }

    public synchronized Object getApplied(String key) {
        return applied.get(key);
    }

    /**
     * The portfolio as handed to the risk observers: its resolved positions that every filter
     * accepts, each also added to the known positions once.
     */
    public synchronized RiskPortfolio toRiskPortfolio(List<RiskPositionITF> knownPositions, List<PositionFilter> filters) {
        // Copies the name, account, limit flag and the node's EAD set, but starts with an empty
        // product map of its own.
        RiskPortfolio result = new RiskPortfolio(new EADSeqSet(), getPortfolioName(), getParentAccount(), isLimited(), getEadSeqSet());
        Map<ProductPortfolioITF.ProductCategory, ProductNode> copies =
                new EnumMap<ProductPortfolioITF.ProductCategory, ProductNode>(ProductPortfolioITF.ProductCategory.class);
        PositionLoop:
        for (RiskPosition position : positions.values()) {
            // Skips positions with no contract risk, no product parent, or the deleted or
            // discarded flag set.
            if (!position.isResolved()) {
                continue;
            }
            // A null filter list accepts every resolved position. The first filter that rejects a
            // position skips it.
            if (filters != null) {
                for (PositionFilter filter : filters) {
                    if (!filter.accept(position)) {
                        continue PositionLoop;
                    }
                }
            }
            // The parent was set by addPosition and is non-null here because the position is
            // resolved, so the copy uses the same category that addPosition chose.
            ProductPortfolioITF.ProductCategory category = position.getParentPortfolio().getProductCategory();
            ProductNode copy = copies.get(category);
            if (copy == null) {
                copy = new ProductNode(result, category);
                copies.put(category, copy);
                result.putProductPortfolio(category, copy);
            }
            // The copy holds the same position object, but its parent still points at this node's
            // product node, not at the copy.
            copy.positions.add(position);
            // The contains check is a linear equals scan. It keeps repeated calls that pass the
            // same list from adding a position twice.
            if (knownPositions != null && !knownPositions.contains(position)) {
                knownPositions.add(position);
            }
        }
        return result;
    }

    /** The positions of a portfolio in one product category. */
    static final class ProductNode implements ProductPortfolioITF {
        private final RiskPortfolioITF parent;
        private final ProductCategory category;
        /**
         * Package-private so that toRiskPortfolio can fill it directly.
         */
        final List<RiskPositionITF> positions = new ArrayList<RiskPositionITF>();

        ProductNode(RiskPortfolioITF parent, ProductCategory category) {
            this.parent = parent;
            this.category = category;
        }

        @Override
        public ProductCategory getProductCategory() {
            return category;
        }

        @Override
        public RiskPortfolioITF getParentPortfolio() {
            return parent;
        }
    }
}

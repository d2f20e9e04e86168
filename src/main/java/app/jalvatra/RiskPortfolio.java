/*
 * Groups a named portfolio's parent account, limited flag and its own EAD set with one product
 * portfolio per product category. Extended-attribute storage comes from the base class.
 */
package app.jalvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalvatra.api.AccountITF;
import jalvatra.api.EADSeqSet;
import jalvatra.api.ProductPortfolioITF;
import jalvatra.api.RiskPortfolioITF;
import jalvatra.refimpl.ExtAttrSeqMapImplBase;

public class RiskPortfolio extends ExtAttrSeqMapImplBase implements RiskPortfolioITF {
    private final String portfolioName;
    private final AccountITF parentAccount;
    private final boolean limited;
    private final EADSeqSet eadSeqSet;
    /**
     * Keyed by category, so each category holds at most one product portfolio.
     */
    private final Map<ProductPortfolioITF.ProductCategory, ProductPortfolioITF> productPortfolios = new HashMap();

    public EADSeqSet getEadSeqSet() {
        return this.eadSeqSet;
    }

    public RiskPortfolio(EADSeqSet sharedExtAttrs, String portfolioName, AccountITF parentAccount, boolean limited, EADSeqSet eadSeqSet) {
        super(sharedExtAttrs);
        this.portfolioName = portfolioName;
        this.parentAccount = parentAccount;
        this.limited = limited;
        this.eadSeqSet = eadSeqSet;
    }

    public String getPortfolioName() {
        return this.portfolioName;
    }

    public List<ProductPortfolioITF> getAllProductPortfolios() {
        // Returns a fresh list, so changes to it leave the map untouched; its order follows
        // HashMap iteration, not insertion.
        return new ArrayList(this.productPortfolios.values());
    }

    public ProductPortfolioITF getProductPortfolio(ProductPortfolioITF.ProductCategory productCategory) {
        // Returns null when no portfolio has been put for the category.
        return this.productPortfolios.get(productCategory);
    }

    public AccountITF getParentAccount() {
        return this.parentAccount;
    }

    public boolean isLimited() {
        return this.limited;
    }

    /**
     * This is the only code that fills the map; putting a category again replaces its earlier
     * portfolio.
     */
    protected void putProductPortfolio(ProductPortfolioITF.ProductCategory productCategory, ProductPortfolioITF ppi) {
        this.productPortfolios.put(productCategory, ppi);
    }
}

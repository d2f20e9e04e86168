/*
 * Links a product category to its parent risk portfolio; the nested enum lists the categories that
 * getProductCategory returns and RiskPortfolioITF.getProductPortfolio takes.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** The positions of a risk portfolio in one product category. */
@DontObfuscate
public interface ProductPortfolioITF {

    ProductCategory getProductCategory();

    /** The risk portfolio that the product portfolio is part of. */
    RiskPortfolioITF getParentPortfolio();

    /** The product categories that a risk portfolio is split into. */
    enum ProductCategory {
        Stock,
        StockIndex,
        Commodity,
        InterestRate,
        Currency,
        Volatility,
        FixedIncome,
        Other
    }
}

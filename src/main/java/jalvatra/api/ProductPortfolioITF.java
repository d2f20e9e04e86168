package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** The positions of a risk portfolio in one product category. */
@DontObfuscate
public interface ProductPortfolioITF {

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

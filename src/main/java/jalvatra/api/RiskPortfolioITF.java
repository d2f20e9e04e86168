/*
 * A named portfolio of an account, split by product category and reached either as a list or one
 * category at a time, with a limited flag and inherited extended attributes.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

import java.util.List;

/** A risk portfolio of an account: its product portfolios and the attributes JalvaTra measures on it. */
@DontObfuscate
public interface RiskPortfolioITF extends AttributeExtendableITF {

    String getPortfolioName();

    List<ProductPortfolioITF> getAllProductPortfolios();

    ProductPortfolioITF getProductPortfolio(ProductPortfolioITF.ProductCategory productCategory);

    AccountITF getParentAccount();

    boolean isLimited();
}

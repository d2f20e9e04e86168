package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** A position of a risk portfolio, with its risk measures. */
@DontObfuscate
public interface RiskPositionITF {

    /** The product portfolio that holds the position. */
    ProductPortfolioITF getParentPortfolio();
}

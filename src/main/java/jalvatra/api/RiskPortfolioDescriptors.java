package jalvatra.api;

import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.util.HashMap;

/** The value maps that describe a risk portfolio beside its positions. */
@DontObfuscate
public class RiskPortfolioDescriptors {

    /** An amount per currency (cash, guarantees, dividends, interest). */
    @DontObfuscate
    public static class CurrencyValueMap extends HashMap<Currency, Double> {
    }

    /** The charged exposure fee per fee key. */
    @DontObfuscate
    public static class ExposureFeeMap extends HashMap<String, Double> {
    }
}

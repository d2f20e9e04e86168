/*
 * A process-wide singleton, reached through getInstance, gives the portfolio code one shared
 * AccountConfigs map and one InterestRateService. The rate service looks the currency up in
 * ClientHub's rate curves on every call. It answers through the callback on the caller's thread,
 * passing either an InterestRate built from the curve's getRate(0) or null.
 */
package portfolio.xml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the portfolio code finds the settings of the risk services, such as the account configs.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final AccountConfigs m_accountConfigs = new AccountConfigs();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public AccountConfigs getAccountConfigs() {
        return m_accountConfigs;
    }

    public InterestRateService getInterestRateService() {
        return m_interestRateService;
    }

    /**
     * Created once per locator. Each requestRate call reads the hub's curves again, so a curve
     * added later is found by the next call.
     */
    private final InterestRateService m_interestRateService = (currency, callback) -> {
        com.ib.jolt.ref.interest.InterestRateCurve curve = ClientHub.getInstance().getRateCurves().getCurve(currency);
        callback.accept(curve == null ? null
                : new com.ib.jolt.ref.interest.InterestRate(com.ib.jolt.ref.interest.Currency.valueOf(currency), curve.getRate(0)));
    };

    /** Answers the short rate of a currency from the hub's rate curves, or null when it holds none. */
    public interface InterestRateService {
        void requestRate(String currency, java.util.function.Consumer<com.ib.jolt.ref.interest.InterestRate> callback);
    }

    /**
     * The account configs by portfolio name; a portfolio without one has none.
     */
    public static class AccountConfigs {

        /**
         * A ConcurrentHashMap lets configs be set and read from different threads without extra
         * locking.
         */
        private final Map<String, AccountConfig> m_configs = new ConcurrentHashMap<String, AccountConfig>();

        public AccountConfig getConfig(PortfolioAccount account) {
            // A null account or a nameless account yields null without a lookup; ConcurrentHashMap
            // would reject a null key.
            return account == null || account.getName() == null ? null : m_configs.get(account.getName());
        }

        public void setConfig(String portfolioName, AccountConfig config) {
            // ConcurrentHashMap rejects null keys and values, so a null name or a null config
            // throws here.
            m_configs.put(portfolioName, config);
        }
    }
}

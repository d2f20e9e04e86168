/*
 * A single shared instance, created eagerly, owns one of each risk-side service: the option model
 * engine, rate curves, volatility cache, market data lookup, plot log, on-demand risk service
 * manager, model session and surface service. Several members have two accessors that return the
 * same object, so callers may use either. The rate and volatility caches are concurrent maps
 * filled by setters, while market data is not held but looked up from the client session on each
 * call. The risk service manager stays unprepared until prepareRiskService is called.
 */
package portfolio.xml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.InterestRateCurve;

import jclient.ClientSession;
import jclient.MarketData;

import optionmodel.OptionModelEngine;

/**
 * The hub that the risk and model code reaches: the option model, the rate curves, the implied
 * volatilities, the market data of contracts by id, the plot log and the on-demand risk service.
 */
public final class ClientHub {

    /**
     * Because the instance is created statically when the class is first used, getInstance and
     * instance always return the same object.
     */
    private static final ClientHub INSTANCE = new ClientHub();

    private final OptionModelEngine m_optionModel = new OptionModelEngine();
    private final RateCurves m_rateCurves = new RateCurves();
    private final VolatilityCache m_volatilityCache = new VolatilityCache();
    private final MarketDataCache m_marketDataCache = new MarketDataCache();
    private final PlotLog m_plotLog = new PlotLog();
    private final OndemandRiskServiceMgr m_riskServiceMgr = new OndemandRiskServiceMgr();
    private final com.ib.nia.control.ModelSession m_modelSession = new com.ib.nia.control.ModelSession();
    private final com.ib.nia.service.SurfaceService m_surfaceService = new com.ib.nia.service.SurfaceService();

    private ClientHub() {
    }

    public static ClientHub getInstance() {
        return INSTANCE;
    }

    public static ClientHub instance() {
        return INSTANCE;
    }

    public com.ib.nia.control.ModelSession getModelSession() {
        return m_modelSession;
    }

    public com.ib.nia.service.SurfaceService getSurfaceService() {
        return m_surfaceService;
    }

    public OptionModelEngine optionModel() {
        return m_optionModel;
    }

    public RateCurves getRateCurves() {
        return m_rateCurves;
    }

    public VolatilityCache getVolatilityCache() {
        return m_volatilityCache;
    }

    public MarketDataCache marketDataCache() {
        return m_marketDataCache;
    }

    /**
     * Returns the same object as marketDataCache; both names reach the one lookup.
     */
    public MarketDataCache getMarketDataProvider() {
        return m_marketDataCache;
    }

    public PlotLog getPlotLog() {
        return m_plotLog;
    }

    /**
     * Readies the on-demand risk service for requests.
     */
    public void prepareRiskService() {
        // Until this runs, requestAnalytics answers every request with an error.
        m_riskServiceMgr.setPrepared(true);
    }

    public OndemandRiskServiceMgr ondemandRiskServiceMgr() {
        return m_riskServiceMgr;
    }

    /**
     * Interest rate curves by currency.
     */
    public static class RateCurves {

        private final Map<String, InterestRateCurve> m_curves = new ConcurrentHashMap<String, InterestRateCurve>();

        public InterestRateCurve getCurve(String currency) {
            // A null currency returns null instead of reaching ConcurrentHashMap, which rejects
            // null keys.
            return currency == null ? null : m_curves.get(currency);
        }

        public void setCurve(String currency, InterestRateCurve curve) {
            // Replaces any curve already set for the currency; a null currency or curve throws
            // NullPointerException.
            m_curves.put(currency, curve);
        }
    }

    /**
     * The last implied volatility known for each contract.
     */
    public static class VolatilityCache {

        private final Map<ContractID, Double> m_volatilities = new ConcurrentHashMap<ContractID, Double>();

        public Double getImpliedVolatility(ContractID conid) {
            // Returns null when the contract id is null or no volatility is stored for it.
            return conid == null ? null : m_volatilities.get(conid);
        }

        public void setImpliedVolatility(ContractID conid, double volatility) {
            m_volatilities.put(conid, volatility);
        }
    }

    /**
     * The market data of a contract by its id, as the session holds it.
     */
    public static class MarketDataCache {

        /**
         * Nothing is held here: both methods ask the current session each time and return null
         * when there is no session or no id.
         */
        public MarketData get(ContractID conid) {
            return getMarketData(conid);
        }

        public MarketData getMarketData(ContractID conid) {
            ClientSession session = ClientSession.getInstance();
            return conid == null || session == null ? null : session.getMarketData(conid.getConid());
        }
    }

    /**
     * The log that the risk plots write what they miss to.
     */
    public static class PlotLog {

        private static final Logger LOG = LogManager.getLogger(PlotLog.class);

        public void log(String key, String message) {
            // Logged at info level as "key: message".
            LOG.info(key + ": " + message);
        }
    }
}

package jalvatra.api;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsRequest;

import java.util.List;
import java.util.Set;

/**
 * JalvaTra delivers portfolio data to outside subscribers.
 */
@DontObfuscate
public interface JalvaTraITF {

    /**
     * @return true if started (i.e. running and not stopped), false otherwise
     */
    public boolean isStarted();

    /**
     * Starts JalvaTra.
     */
    void start();

    /**
     * Adds the specified observer to the list of observers.
     */
    void addRiskPositionObserver(RiskPositionObserverITF p_observer);

    /**
     * Removes the specified observer from the list of observers.
     */
    void removeRiskPositionObserver(RiskPositionObserverITF p_observer);

    /**
     * Fetches the risk positions for the specified contract.
     *
     * @return a list of risk positions for the contract
     */
    List<RiskPositionITF> getRiskPosition(ContractID p_contractID);

    /**
     * Stops this instance and frees resources.
     */
    void stop();

    /**
     * Suspends the portfolio from calculation updates.
     */
    void suspendPortfolio(String p_portfolioId);

    /**
     * Resumes the specified portfolio for risk calculations.
     */
    void resumePortfolio(String p_portfolioId);

    /**
     * Subscribes positions in the given portfolio to Global Risk Measures
     */
    void subscribeGlobalRiskMeasures(String p_portfolioId);

    /**
     * Unsubscribes positions in the given portfolio from Global Risk Measures
     */
    void unsubscribeGlobalRiskMeasures(String p_portfolioId);

    /**
     * Starts Option Scenario Analytic subscription for a portfolio.
     */
    void subscribeOSA(String p_portfolioId, CustomScenarioITF p_customScenario, Set<ContractID> p_contracts, boolean isMonitorIv, long p_lastScanTime) throws IllegalScenarioException;

    /**
     * Unsubscribes option scenario analytics for positions of the given portfolio.
     */
    void unsubscribeOSA(final String p_portfolioId);

    /**
     * Used with the p_lastScanTime given to subscribeOSA for the same portfolio.
     */
    void resetScanTimeStamp(String p_portfolio, long p_scanTimeStamp);

    /**
     * Arrays of boxed Doubles, so single entries may be null.
     */
    Double[] getBaseRefConfidence();

    Double[] getConfidence(ContractID p_conId);

    /**
     * Sets a reference conid for OSA.
     */
    void setReferenceContractID(String p_portfolioId, ContractID p_conid);

    /**
     * Request some debug information.
     */
    void debug(String p_portfolioId, char p_cmd);

    /**
     * Sets new base currency for a given portfolio.
     */
    void setBaseCurrency(String p_portfolioId, Currency p_baseCurrency);

    /**
     * Sets new available cash for a given portfolio.
     */
    void setCash(String p_portfolioId, Currency p_baseCurrency, double p_availableCash);

    /**
     * Request portfolio analytics data.
     */
    void requestPortfolioAnalyticsData(PortfolioAnalyticsRequest.Builder p_request);

    /**
     * Has no arguments, so implementations must read the current tags themselves.
     */
    void onFeatureTagsChanged();

}

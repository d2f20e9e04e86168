package calvarel;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.ContractSelectorIf;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;
import com.ib.risknav.beta.CalculationMethod;
import com.ib.risknav.odm.briefmargin.BriefMarginCallbackIf;
import com.ib.risknav.odm.briefmargin.MarginModes;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsRequest;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsResponse;
import com.ib.risknav.var.OnDemandVARCallbackIf;
import com.ib.risknav.var.VarRequestParams;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import bravania.OdRiskServiceControlIf;

import calvarel.ia.CloseableTransferHandlerHolderIf;
import calvarel.ia.FormatToolsIf;
import calvarel.ia.GuiToolsIf;
import calvarel.ia.LanguageIf;
import calvarel.ia.OptionPortfolioIf;
import calvarel.ia.OrderTicketFactoryIf;
import calvarel.ia.PortfolioAnalysisIf;
import calvarel.ia.PortfolioIf;
import calvarel.ia.VirtualPortfolioIf;

import jalvatra.api.AccountITF;
import jalvatra.api.JalvaTraITF;
import jalvatra.api.RiskPortfolioDescriptors.ExposureFeeMap;

import zentalix.EnlargedCLSPscanTransporterITF;

/**
 * Interface for accessing the IA environment. It encompasses the knowledge about how IA is provided,
 * the requirements and usage of existing components (particularly outside the RiskNav library).
 * This interface unifies IA connection from various sources under one roof.
 */
@DontObfuscate
public interface IaAdapterIf extends Destroyable
{
    /**
     * These are status codes, with 0 meaning success.
     */
    static final int OK = 0;
    static final int NOK = 1;
    
    /**
     * These are index values 0 to 4 for tags used in parsing.
     */
    static final int PARSE_TPS_EXT_PVU = 0;
    static final int PARSE_TPS_EXT_PVD = 1;
    static final int PARSE_TPS_EXT_PT  = 2;
    static final int PARSE_TPS_EXT_PE  = 3;
    static final int PARSE_TPS_EXT_PC  = 4;

    /**
     * Implementations are destroyed through Destroyable when Directory replaces or clears them, so
     * they must release their resources there.
     */
    IaTraderIf getIaTrader();
    JalvaTraITF getJalvaTra();
    GuiToolsIf getGuiTools();
    FormatToolsIf getFormatTools();
    LanguageIf getLanguage();

    /**
     * "create" names return a new object on each call, while "get" names may return shared ones.
     */
    EnlargedCLSPscanTransporterITF createEnlargedCLSPscanTransporter();
    CloseableTransferHandlerHolderIf getECImporter(PortfolioIf portfolio, ActionListener importExportCB);

    boolean isClipBoardNonEmpty();
    boolean importClipBoardContent(JComponent parent);

    JFileChooser getPortfolioFileChooser(PortfolioAnalysisIf pi);
    String getBaseNameOnFileFilter(String fName);
    File makeCompliantPortfolioFile(File f);

    boolean isReservedVirtualPortfolioName(String name);
    /**
     * The first argument can be a real or a quick portfolio list ID.
     */
    void writePortfolioXML(String realOrQuickPortfListId, PortfolioIf pi) throws IOException;
    void saveVirtualPortfolio(VirtualPortfolioIf pi) throws IOException;
    void deleteVirtualPortfolio(String portfolioName);
    /**
     * coma is passed through as the column separator for the export.
     */
    void exportRealPortfolio(String coma, boolean showPrices, boolean selectedItems, boolean excelWithNoCurrencySymbol) throws IOException;

    JConQueryToolAdapterIf getJConQueryToolAdapter();

    void createNewWhatIfPortfolio(Window owner);

    void closePortfolio(PortfolioAnalysisIf pi);

    /**
     * IaHttpConnectionFactory.logMessage calls this whenever an adapter is set in Directory.
     */
    void logMessage(Object msg);
    void errMessage(Object msg);
    String sFormat(double sd);
    boolean sIsValidNonNegativeValue(double sd);
	/**
	 * These are server endpoints. getUrlString reads the "URL" key of the returned Properties.
	 */
	String getRiskNavStaticsURL();
	Properties getRiskSrvURL();
	Properties getPscanSrvURL();
	Properties getMarginSrvURL();
	String getEnvironmentDirectory();
	/**
	 * The result is expected to be OK or NOK.
	 */
	int downloadFileIfNewer(String aServer, String file);

    void mergeQuickAndRealToWhatIf(Window owner);
    void clearQuickPortfolio();
    JPanel createMultipleAcctSelectionPanel();
    
    /**
     * The payload is given as a JSON string for the given URL.
     */
    void reportFeature(String url, String json);
    
    /**
     * Format a string using the size and faceValue.
     */
    String formatBondSizeWithFaceValue(double size, double faceValue, boolean isFractionSize);
    

    /**
     * Directly show Contract Description in TWS
     * @param contractID ContractID to show description for. Must not be null!
     * @deprecated Use {@link #showTwsTool(TWSTool, ContractID)}
     */
    @Deprecated()
    void showContractDescription(ContractID contractID);
    
    /**
     * Directly show Contract Details in TWS
     * @param contractID ContractID to show details for. Must not be null!
     * @deprecated Use {@link #showTwsTool(TWSTool, ContractID)}
     */
    @Deprecated()
    void showContractDetails(ContractID contractID);
  
    /**
     * Directly show Contract Description in TWS. Assumed ContractID is STK.
     * @param symbol symbol of ContractID to show description for. Must not be null!
     * @deprecated Use {@link #showTwsTool(TWSTool, String)}
     */
    @Deprecated()
    void showContractDescription(String symbol);
    
    /**
     * Directly show Contract Details in TWS. Assumed ContractID is STK.
     * @param symbol symbol of ContractID to show details for. Must not be null!
     * @deprecated Use {@link #showTwsTool(TWSTool, String)}
     */
    @Deprecated()
    void showContractDetails(String symbol);
    
    /**
     * Directly show contract price history in TWS
     * @param contractID ContractID to show details for. Must not be null!
     * @deprecated Use {@link #showTwsTool(TWSTool, ContractID)}
     */
    @Deprecated()
    void showContractPriceHistory(ContractID contractID);
    
    
    /**
     * Directly show contract price history in TWS. Assumed ContractID is STK.
     * @param symbol symbol of ContractID to show details for. Must not be null!
     * @deprecated Use {@link #showTwsTool(TWSTool, String)}
     */
    @Deprecated()
    void showContractPriceHistory(String symbol);
    
    /**
     * Check if contract price history is available and enabled
     * @deprecated Use {@link #isTwsToolEnabled(TWSTool, ContractID)}
     */
    @Deprecated()
    boolean isPriceHistoryEnabledForContract(ContractID contractID);
    
    /**
     * Check if contract price history is available and enabled
     * Assumed ContractID is STK.
     * @deprecated Use {@link #isTwsToolEnabled(TWSTool, String, Consumer)}
     */
    @Deprecated()
    boolean isPriceHistoryEnabledForContract(String symbol);
    
    /**
     * Launch TWS tool for {@link ContractID}.
     * @param tool TWS tool. Must not be null!
     * @param contractID ContractID. Must not be null!
     */
    void showTwsTool(TWSTool tool, ContractID contractID);
    
    /**
     * Launch TWS tool for contract identified by symbol. Assumed Contract type is STK.
     * @param tool TWS tool. Must not be null!
     * @param symbol symbol of Contract. Must not be null!
     */
    void showTwsTool(TWSTool tool, String symbol);
    
    /**
     * Check is TWS tool for {@link ContractID} is enabled.
     * @param tool TWS tool. Must not be null!
     * @param contractID ContractID. Must not be null!
     */
    boolean isTwsToolEnabled(TWSTool tool, ContractID contractID);
    
    /**
     * Check is TWS tool for contract identified by symbol is enabled. Assumed Contract type is STK.
     * @param tool TWS tool. Must not be null!
     * @param symbol symbol of Contract. Must not be null!
     * @param callback that performs UI updates. Doesn't need to be executed on UI thread
     */
    void isTwsToolEnabled(TWSTool tool, String symbol, Consumer<Boolean> callback);
    
    
    /**
     * Copy multiple ContractID tickers comma-separated.
     * @param contractIds ContractID's. Must not be null!
     */
    void copySelectedContracts(ContractID... contractIds);

    /**
     * Export unresolved positions in particular portfolio model of the caller.
     * @param title title of the caller model for readability sake. Must not be null!
     * @param positions list of ContractID's of unresolved positions. Must not be null!
     */
    void dumpUnresolvedPositions(String title, Set<ContractID> positions);
    
	/**
	 * This returns a new selector owned by the parent component.
	 */
	ContractSelectorIf createContractSelector(Component parent);
	
	ContractSelectorIf createReferenceContractSelector(Component parent);

	OptionPortfolioIf getOptionPortfolio();

	OrderTicketFactoryIf getOrderTicketFactory();
	
	/**
	 * This returns authentication parameters for the named action.
	 */
	Properties getSSOActionAuthentication(String action);
	
	void openSSOAuthenticatedWebPage(String url, String userID);

    

    /**
     * @param url open the requested url in the default system browser.
     */
    void openUrlInBrowser(String url);

    /**
     * @return the topmost window in which a call to {@link #showRiskNavAlarmDescription()} will present the alarm description in a dialog.
     */
	Window getTopmostWindow();


	/**
	 * Play Jalvatra alarm.
	 * @see JalvaTraITF
	 */
	void playAlarmSound();

	/**
	 * Show JalvaTra alarm description.
	 * @see JalvaTraITF
	 */
	void showRiskNavAlarmDescription();
	
	/**
	 * Ask confirmation from user, that alarm will be abandon.
	 * Confirm button may say "Abandon Alert For Good".
	 * Better yet, related toggle button shall be named "Auto-abandon".
	 * @see JalvaTraITF
	 */
	boolean confirmRiskNavAlarmAbandon();

	/**
	 * 
	 * @return confirm deleting option portfolio query
	 * @see #confirmRiskNavDeleteOrderOfAlarm()
	 */
	boolean confirmRiskNavDeleteOptionPortfolioQuery();
	
	/**
	 * Ask confirmation - alarm existing order if deleted.
	 * Confirm button may say "Delete For Good".
	 * Better yet, related toggle button shall be named "Auto-delete".
	 * @return true if alarm existing order if deleted; otherwise false
	 * @see #confirmRiskNavDeleteOptionPortfolioQuery()
	 */
	boolean confirmRiskNavDeleteOrderOfAlarm();
	
	/**
	 * Ask confirmation - replace existing order of alarm by option portfolio query.
	 * Confirm button may say "Replace".
	 * Better yet, related toggle button shall be named "Auto-replace".
	 * @return true when option portfolio query can replace existing order of alarm
	 */
	boolean confirmOptionPfWithExistingOrderOfAlarm();
	
	/**
	 * Ask confirmation - replace existing option portfolio query of by order of alarm
	 * Confirm button may say "Replace".
	 * Better yet, related toggle button shall be named "Auto-replace".
	 * @return true when option portfolio query can replace existing order of alarm
	 */
	boolean confirmOrderWithExistingOptionPfOfAlarm();
	
	/**
	 * Display message from predefined selections.
	 * @param message message to be displayed
	 * @param parent parent window
	 * @return selected button
	 */
	int displayMessage(int message, Window parent);
    
	
	/**
	 * These two flags let the host tell RiskNav to add or remove beta measures.
	 */
	boolean shouldAddBetaMeasures();

	boolean shouldRemoveBetaMeasures();
	
	
	/**
	 * This returns a String result; the callback-based methods below return a control handle
	 * instead.
	 */
	String showOnDemandMargin(PortfolioIf pi);

	/**
	 * The returned control lets the caller manage the running request while results arrive through
	 * the callback.
	 */
	OdRiskServiceControlIf getOnDemandBriefMargin(PortfolioIf pi, BriefMarginCallbackIf callback);
	
	/**
	 * Each constant carries a JTS string key; the key, not the enum name, is what identifies the
	 * tool to TWS.
	 */
	/** Scenario model of an on-demand VaR request; its name is sent as scenType. */
	enum VarScenarioType { Historical, MonteCarlo }

	enum TWSTool
    {
    	PriceHistory("Price_History"), 
    	IVViewer("Model_Viewer"),
    	AtmOptionIVTermStruct("Option_IV_Term_Structure"),
    	IVVandTS("IV_Viewer_with_Term_Structure"),
        ContractDescription("Description"), 
        ContractDetails("Details"),
        VolatilitySurface3D("3D_Volatility_Surface");

        /**
         * This is set once in the constructor and never changed.
         */
        private String jtsStringKey;

        private TWSTool(String key)
        {
            this.jtsStringKey = key;
        }

        /**
         * @return the JTS string key of the tool
         */
        public String getJtsStringKey()
        {
            return jtsStringKey;
        }
    }

	/**
	 * This may return a value at once while also reporting through the callback.
	 */
	MarginModes getMarginModes(com.ib.jolt.util.Consumer<MarginModes> callback);

	/**
	 * This is replaced by the asynchronous getOnDemandMarginSensitivity.
	 */
	@Deprecated()
	String showOnDemandMarginSensitivity(PortfolioIf pi, Double baseShiftPercent, Map<ContractID, Double> shifts, Map<String, Set<ContractID>> underlyings);

	/**
	 * Results come through the String callback. Keep the returned control to manage the request.
	 */
	OdRiskServiceControlIf getOnDemandMarginSensitivity(PortfolioIf pi, Double baseShiftPercent,
			Map<ContractID, Double> shifts, Map<String, Set<ContractID>> underlyings, com.ib.jolt.util.Consumer<String> callback);

	/**
	 * The response comes asynchronously through the callback.
	 */
	OdRiskServiceControlIf getPortfolioAnalytics(PortfolioAnalyticsRequest request, com.ib.jolt.util.Consumer<PortfolioAnalyticsResponse> callback);
	
	String showOnDemandStkLendingYield(PortfolioIf pi);

	OdRiskServiceControlIf getOnDemandVARReport(PortfolioIf pi, VarRequestParams reqParams, OnDemandVARCallbackIf callback);

	/**
	 * This is replaced by the per-key map in getOnDemandExposureFeeMap.
	 */
	@Deprecated()
	Double getOnDemandExposureFee(PortfolioIf pi);

	Map<String, Double> getOnDemandExposureFeeMap(PortfolioIf pi);

	boolean showPromptRemoveColumn(String columnName);

	/**
	 * Destroy the returned handle to stop callbacks.
	 */
	Destroyable subscribeChargedExposureFee(com.ib.jolt.util.Consumer<Map<AccountITF, ExposureFeeMap>> callback);
	
    boolean isExposureFeeAffectedUser();

	void openExposureFeeReport();

	/**
	 * This setting affects later getOnDemandBeta results.
	 */
	void setBetaCalculationMethod(CalculationMethod method);

	/**
	 * The beta comes back as a string through the callback, not as a return value.
	 */
	void getOnDemandBeta(ContractID contractId,	ContractID benchmarkContractId, BetaResultIf callback);

	/**
	 * This shows a file dialog from parent and reports the outcome through the callback.
	 */
	void importManualBetaFromCsv(JComponent parent, BetaImporterIf callback);

	void exportManualBetaToCsv(JComponent parent, Map<ContractID, Double> betaMap, ContractID benchmarkContractID);
	
	/**
	 * This reopens every RiskNav window, so window IDs from registerNewWindow change.
	 */
	void closeAndReopenAllRiskNavWindows();


	/**
	 * The message describes the import outcome. The map keys are contracts and the values their
	 * imported betas against the benchmark.
	 */
	public interface BetaImporterIf
	{
		void onBetaImported(String message, Map<ContractID, Double> importedBetaMap,	ContractID benchmarkContractID);
		
	}

	/**
	 * The value arrives as an already formatted string.
	 */
	public interface BetaResultIf
	{
		void onBeta(String betaVal);
		
	}

}

/*
 * Declares what a host must supply to the risk navigation UI. It builds portfolio analysis frames
 * and content panes from PortfolioAnalysisIf objects and hands out editor FrameDefinitions and a
 * risk position observer. It takes visibility, hedge-order error and calculation-method notices,
 * answers feature queries by string key, and runs Runnables on a thread of its choosing. Its
 * constants are version strings and feature keys.
 */
package calvarel;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;
import com.ib.risknav.beta.CalculationMethod;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPanel;

import calvarel.ia.PortfolioAnalysisIf;
import calvarel.risknav.AlarmCallbackException;
import calvarel.risknav.AlarmCallbackIf;
import calvarel.risknav.FrameDefinition;
import calvarel.risknav.OptionPortfolioAlarmKeyIf;
import calvarel.risknav.PortfolioAnalysisFrameIf;

import jalvatra.api.RiskPositionObserverITF;

@DontObfuscate
public interface RiskNavAdapterIf {

  /**
   * Even without modifiers, this field is public, static and final, as every interface field is.
   */
  final static String MIN_COMPATIBLE_PIVOT_VERSION = "1.4.9";
  public final static String MIN_COMPATIBLE_RISKNAV_VERSION = "1.15.0";
  public final static String MIN_COMPATIBLE_RISKNAVOTHER_VERSION = "1.2";

  final public static String BETA_FEATURE_KEY = "beta";
  final public static String VOLPROD_FEATURE_KEY = "volprod";
  final public static String CUSTOM_BETA_FEATURE_KEY = "custombeta";
  final public static String RISKNAV_FONT_FEATURE_KEY = "riskNavFont";

  final public static String MERGE_VOL_PRODS = "mergeVolProds";
  final public static String COMBO_WHATIF = "comboWhatif";
  final public static String COMBO_MYPF_SINGLE = "comboMyPfSingle";
  final public static String COMBO_MYPF_MULTIPLE = "comboMyPfMultiple";

  static final String IBIS_PFS_DIR = "rnpfs";

  /**
   * twsOptions is typed as Object, so the implementation must cast or inspect it itself.
   */
  public PortfolioAnalysisFrameIf createPortfolioAnalysisFrame(PortfolioAnalysisIf portfolioAnalysis, Object twsOptions, List<JMenu> twsMenus);
  
  public JPanel createTpsContentPane(PortfolioAnalysisIf tps, PortfolioAnalysisIf originalUnhedgedTps);

  public RiskPositionObserverITF getRiskPositionObserver();
  
  public void onVisibilityChanged( boolean isVisible );

  public FrameDefinition getIndustryEditor();

  public FrameDefinition getCustomBetaEditor();


  public FrameDefinition getBetaScenarioEditor();

  /**
   * errorInfo and errorScanId are free strings carried with the coded error from
   * IaTraderIf.HedgeOrderErrorCode for the given contract.
   */
  public void reportHedgeOrderCreationError(ContractID cid, IaTraderIf.HedgeOrderErrorCode errorCode, String errorInfo, String errorScanId);
  
  public boolean isReadyForContractRiskChangedEvents();
  
  /** Retrieves the alarm callback used for submission. */
  public AlarmCallbackIf retrieveSubmitterAlarmCallback(OptionPortfolioAlarmKeyIf key) throws AlarmCallbackException; 
  
  public boolean isFeatureSupported( String feature_);

  /** Use this method to identify from where RiskNav will load it's local portfolios. */
  public String getAppliedIbisPfDir();

  public void scrapeGlobalSettings();

  /** Update the text to display on the components listed using the calculation method passed in. */
  void onCalculationMethodMsgArrived(CalculationMethod calcMethod, List<String> componentMessageKeys);

  /**
   * The interface only hands over the Runnable; whether it runs before this call returns is left
   * to the implementation.
   */
  public void runInDbThread(Runnable r);
}

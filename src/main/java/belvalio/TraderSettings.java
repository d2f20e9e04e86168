/*
 * Holds one configuration object per trader tool window and drives its lifecycle. applySettings
 * creates each missing config, applies fixed chart flavors and display flags, then passes most
 * configs through initConfiguration, which registers them for destroy and calls init with the
 * session and settings. resetConfigs, the getters and the getActive* selectors work on the objects
 * an earlier applySettings left in the fields. A separate list of named activity monitor configs
 * from the layout library is grown by addActivityMonitorConfigFromLayoutLibrary and
 * injectActivityMonitorConfig, and each applySettings gives those configs the main monitor's
 * column manager. Most steps are gated on AbstractContent.getFlags() returning null, read afresh
 * in each method.
 */
package belvalio;

import feature.activitymonitor.ActivityMonitorConfig;
import feature.activitymonitor.ListOfActivityMonitorConfigs;
import feature.aggbook.AggBookConfig;
import feature.algotrader.AlgoConfig;
import feature.analystaction.AnalystActionConfig;
import feature.benchmarker.BenchmarkerToolConfiguration;
import feature.blotter.BlotterConfig;
import feature.blotter.BlotterCreateTicketConfig;
import feature.blotter.BlotterIncomingTicketsConfig;
import feature.blotter.BlotterTicketsConfig;
import feature.calendars.StreetCalendarConfig;
import feature.calendars.unified.UnifiedCalendarConfig;
import feature.combo.roll.PositionRolloverFacadeConfig;
import feature.company.fundamentals.types.FundamentalsConfig;
import feature.complex.ComplexScannerConfig;
import feature.crossentry.CrossEntryConfig;
import feature.futtermstruct.FutTermConfig;
import feature.fx.FxConfig;
import feature.fx.matrix.FxMatrixConfig;
import feature.greekportfolio.GreekPortfolioConfig;
import feature.integratedticket.config.IntegratedTicketConfig;
import feature.lineup.DailyLineupConfig;
import feature.models.checkbalance.ModelBalanceConfig;
import feature.mutualfundcomparison.MutualFundComparisonConfig;
import feature.oats.config.OatsConfig;
import feature.optionchain.OptionChainConfig;
import feature.optionexercise.data.OptionExerciseConfig;
import feature.optionhedger.rollover.RolloverOptionsConfig;
import feature.optionhedger.write.WriteOptionsConfig;
import feature.optionselector.OptionSelectorConfig;
import feature.optionseries.OptionSeriesConfig;
import feature.optionseries.selector.OptionSeriesSelectorConfig;
import feature.optionseries.trader.OptionSeriesTraderConfig;
import feature.pb.ui.PortfolioBuilderGlobalConfig;
import feature.performance.scenario.model.PerformanceScenarioTraderConfig;
import feature.probabilitylab.ProbabilityLabChartConfig;
import feature.probabilitylab.ProbabilityLabSelectorConfig;
import feature.rss.details.NewsreadConfig;
import feature.slb.SlbConfig;
import feature.slbrates.SlbRatesChartConfig;
import feature.slbrates.SlbRatesConfig;
import feature.spread.SpreadConfig;
import feature.spreadbuilder.OptionSpreadConfig;
import feature.spreadscanner.SpreadScannerConfig;
import feature.volatilitylab.base.VolatilityLabConfig;
import feature.yieldoptimizer.OptimizerConfig;

import ia.dvdview.model.ConfigDividendView;
import ia.greeks.GreeksConfig;
import ia.optmodview.OptModViewConfig;
import ia.opttermstruct.OptTermConfig;
import ia.pnlcurves.PnlCurvesConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jbook.BookConfig;

import norveza.ClickTraderConfig;

import jclient.TraderWindowConfig;
import jclient.ClientSession;

import jexec.ExecTableColumnMgr;

import jfa.ui.AdvisorValidationConfig;

import jhmds.settings.ChartFlavor;
import jhmds.settings.ChartWindowConfig;

import jutils.Destroyables;
import jutils.AppUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import portfolio.PortfolioConfig;

import scanner.ScannerConfig;

import trader.alert.config.AlertsConfig;
import trader.configuration.data.AbstractMenuToolbarConfiguration;
import trader.option.data.OptionTraderConfig;
import trader.order.entry.OrderTicketConfig;
import trader.permticket.PersistentOrderTicketConfig;
import trader.quotedetails.QuoteDetailsConfig;
import trader.qx.QuoteMatrixConfig;
import trader.rebalance.data.RebalanceConfig;

import twslaunch.jutils.CollectionUtils;
import twslaunch.trader.common.Disposable;

/**
 * Disposable is met by destroy, which tears down every config registered through
 * initConfiguration; field values stay in place afterwards.
 */
public class TraderSettings implements Disposable {
  
  /**
   * Used only for the duplicate-name message when adding an activity monitor config and the
   * success message when one is injected.
   */
  private static final Logger LOGGER = LogManager.getLogger( TraderSettings.class);
  
  /**
   * Every config field below starts null and stays null until applySettings creates it when the
   * flags are null, so getters return null before the first applySettings.
   */
  private ScannerConfig               m_scannerConfig;
  private TraderWindowConfig          m_traderWindowConfig;
  private OptionTraderConfig          m_optionTraderConfig;
  private ClickTraderConfig           m_clickTraderConfig;
  private BookConfig                  m_bookTraderConfig;
  private RebalanceConfig             m_rebalanceConfig;
  private AlertsConfig                m_alertsConfig;
  /**
   * Main chart config; applySettings sets its flavor to REGULAR on each call made with null flags,
   * not only when it is created.
   */
  private ChartWindowConfig           m_chartConfig;
  /**
   * Gets the DEFAULT flavor only at creation, and resetConfigs does not touch it, so later changes
   * to it survive a reset.
   */
  private ChartWindowConfig           m_defaultChartSettings;
  /**
   * Thumbnail chart; it gets initDefaults when applySettings has just created it, and only refresh
   * on later calls.
   */
  private ChartWindowConfig           m_thumbChartConfig;
  /**
   * Scale chart; its toolbar is hidden only at creation, while legend, crosshair and status bar
   * are switched off on each applySettings.
   */
  private ChartWindowConfig           m_scaleChartConfig;
  private SpreadConfig                m_spreadConfig;
  private OatsConfig                  m_oatsConfig;
  private FxConfig                    m_fxConfig;
  /**
   * Set up through initialize(session) instead of initConfiguration, so it is never added to
   * m_destroyables and takes no Settings.
   */
  private BasketConfig                m_basketConfig; 
  private BlotterConfig               m_blotterConfig;
  private BlotterTicketsConfig        m_blotterTicketsConfig;
  private BlotterIncomingTicketsConfig m_blotterIncomingTicketsConfig;
  private BlotterCreateTicketConfig   m_blotterCreateTicketConfig;
  private GreekPortfolioConfig        m_greekScannerConfig;
  private FundamentalsConfig          m_fundamentalsConfig;
  /**
   * Returned by getPortfolioConfig and reset by resetConfigs under this spelling.
   */
  private PortfolioConfig             m_portfoiloConfig;
  private IntegratedTicketConfig      m_integratedTicketConfig;
  private AlgoConfig                  m_algoTraderConfig;
  private OrderTicketConfig           m_orderTicketConfig;
  private SlbConfig                   m_slbConfig;
  private OptimizerConfig             m_maximizerConfig;
  private RolloverOptionsConfig       m_rolloverOptionsConfig;
  private WriteOptionsConfig          m_writeOptionsConfig;
  private QuoteMatrixConfig           m_quoteMatrixConfig;
  private QuoteDetailsConfig          m_quoteDetailsConfig;
  private ComplexScannerConfig        m_complexScannerConfig;
  private StreetCalendarConfig        m_streetCalendarConfig;
  private UnifiedCalendarConfig       m_unifiedCalendarConfig;
  private AggBookConfig               m_aggBookConfig;
  private NewsreadConfig              m_newsDetailsConfig;
  private PersistentOrderTicketConfig m_persistentOrderTicketConfig;
  /**
   * Named activity monitor configs; created lazily by addActivityMonitorConfigFromLayoutLibrary,
   * so it may be null, and entries are matched by name.
   */
  private ListOfActivityMonitorConfigs m_activityMonitorConfigListFromLayoutLibrary;
  /**
   * Template for injectActivityMonitorConfig and source of the column manager handed to each
   * config in the layout list.
   */
  private ActivityMonitorConfig        m_activityMonitorConfig;
  private AnalystActionConfig          m_analystActionConfig;
  private SlbRatesConfig              m_slbRatesConfig;
  private OptionChainConfig           m_optionChainConfig;
  /**
   * Only created in applySettings; this class never calls init or reset on it.
   */
  private PositionRolloverFacadeConfig m_positionRolloverFacade;
  /**
   * The three option series configs may be set to null by resetConfigs when the session does not
   * use option series, and applySettings recreates them on its next null-flags call.
   */
  private OptionSeriesConfig           m_optionSeriesConfig;
  private OptionSeriesSelectorConfig   m_optionSeriesSelectorConfig;
  private OptionSelectorConfig        m_optionSelectorConfig;
  private OptionSeriesTraderConfig     m_optionSeriesTraderConfig;
  private FxMatrixConfig              m_fxMatrixConfig;
  private DailyLineupConfig           m_dailyLineupConfig;
  private ModelBalanceConfig          m_modelBalanceConfig;
  private AdvisorValidationConfig     m_advisorValidationConfig;
  private OptionSpreadConfig          m_optionSpreadConfig;
  private OptionExerciseConfig        m_optionExerciseConfig;
  private SpreadScannerConfig         m_spreadScannerConfig;
  private VolatilityLabConfig         m_volatilityLabConfig;
  private CrossEntryConfig            m_crossEntryConfig;
  private ProbabilityLabChartConfig    m_probabilityLabChartConfig;
  private ProbabilityLabSelectorConfig m_probabilityLabSelectorConfig;
  private MutualFundComparisonConfig  m_mutualFundComparisonConfig;
  private SlbRatesChartConfig         m_slbRatesChartConfig;
  private PerformanceScenarioTraderConfig m_performanceScenarioTraderConfig;
  private GreeksConfig                    m_greeksConfig;
  private PnlCurvesConfig                 m_pnlCurvesConfig;
  private FutTermConfig                   m_futTermConfig;
  private OptModViewConfig                m_optModViewConfig;
  private OptTermConfig                   m_optTermStructConfig;
  private PortfolioBuilderGlobalConfig    m_portfolioBuilderConfig;
  /**
   * Only created in applySettings; this class never passes it to initConfiguration or reset.
   */
  private BenchmarkerToolConfiguration    m_benchmarkerToolConfig;
  private ConfigDividendView              m_dividendScheduleConfig;
  /**
   * Collects each config passed to initConfiguration so destroy can tear them down together;
   * transient, so it is left out of the serialized form.
   */
  private final transient Destroyables    m_destroyables = new Destroyables();

  public ScannerConfig getScannerConfig() {
    return m_scannerConfig;
  }

  public TraderWindowConfig getTraderWindowConfig() {
    return m_traderWindowConfig;
  }

  /**
   * getActiveOptionTraderConfig chooses between this and the option series trader config by the
   * session's feature setting.
   */
  @Deprecated
  public OptionTraderConfig getOptionTraderConfig() {
    return m_optionTraderConfig;
  }
  
  public ClickTraderConfig getClickTraderConfig() {
    return m_clickTraderConfig;
  }

  public BookConfig getBookTraderConfig() {
    return m_bookTraderConfig;
  }

  public AlertsConfig getAlertsConfig() {
    return m_alertsConfig;
  }

  public RebalanceConfig getRebalanceConfig() {
    return m_rebalanceConfig;
  }

  public ChartWindowConfig getChartConfig() {
    return m_chartConfig;
  }

  public ChartWindowConfig getDefaultChartSettings() {
    return m_defaultChartSettings;
  }
  
  public ChartWindowConfig getThumbChartConfig() {
    return m_thumbChartConfig;
  }
  
  public ChartWindowConfig getScaleChartConfig() {
    return m_scaleChartConfig;
  }

  public SpreadConfig getSpreadConfig() {
    return m_spreadConfig;
  }

  public OatsConfig getOatsConfig() {
    return m_oatsConfig;
  }

  public FxConfig getFxConfig() {
    return m_fxConfig;
  }

  public BasketConfig getBasketConfig() {
    return m_basketConfig;
  }

  public BlotterConfig getBlotterConfig() {
    return m_blotterConfig;
  }

  public BlotterTicketsConfig getBlotterTicketsConfig() {
    return m_blotterTicketsConfig;
  }

  public BlotterIncomingTicketsConfig getBlotterIncomingTicketsConfig() {
    return m_blotterIncomingTicketsConfig;
  }

  public BlotterCreateTicketConfig getBlotterCreateTicketConfig() {
    return m_blotterCreateTicketConfig;
  }

  public GreekPortfolioConfig getGreekScannerConfig() {
    return m_greekScannerConfig;
  }
  
  public FundamentalsConfig getFundamentalsConfig() {
    return m_fundamentalsConfig;
  }

  public PortfolioConfig getPortfolioConfig() {
    return m_portfoiloConfig;
  }
  
  public IntegratedTicketConfig getIntegratedTicketConfig() {
    return m_integratedTicketConfig;
  }

  public AlgoConfig getAlgoTraderConfig() {
    return m_algoTraderConfig;
  }

  public OrderTicketConfig getOrderTicketConfig() {
    return m_orderTicketConfig;
  }

  public SlbConfig getSlbConfig() {
    return m_slbConfig;
  }

  public OptimizerConfig getMaximizerConfig() {
    return m_maximizerConfig;
  }

  public RolloverOptionsConfig getRolloverOptionsConfig() {
    return m_rolloverOptionsConfig;
  }

  public WriteOptionsConfig getWriteOptionsConfig() {
    return m_writeOptionsConfig;
  }

  public QuoteMatrixConfig getQuoteMatrixConfig() {
    return m_quoteMatrixConfig;
  }

  public QuoteDetailsConfig getQuoteDetailsConfig() {
    return m_quoteDetailsConfig;
  }

  public ComplexScannerConfig getComplexScannerConfig() {
    return m_complexScannerConfig;
  }

  public StreetCalendarConfig getStreetCalendarConfig() {
    return m_streetCalendarConfig;
  }

  public UnifiedCalendarConfig getUnifiedCalendarConfig() {
    return m_unifiedCalendarConfig;
  }


  public NewsreadConfig getNewsDetailsConfig() {
    return m_newsDetailsConfig;
  }

  public AggBookConfig getAggBookConfig() {
    return m_aggBookConfig;
  }

  public PersistentOrderTicketConfig getPersistentOrderTicketConfig() {
    return m_persistentOrderTicketConfig;
  }

  /**
   * This object is the template that injectActivityMonitorConfig copies for a new named monitor.
   */
  public ActivityMonitorConfig getActivityMonitorConfig() {
    return m_activityMonitorConfig;
  }
  
  public AnalystActionConfig getAnalystActionConfig() {
    return m_analystActionConfig;
  }

  public SlbRatesConfig getSlbRatesConfig() {
    return m_slbRatesConfig;
  }

  /**
   * getActiveOptionChainConfig returns either this or the option series config, depending on the
   * session feature.
   */
  @Deprecated
  public OptionChainConfig getOptionChainConfig() {
    return m_optionChainConfig;
  }

  /**
   * May return null after resetConfigs ran for a session that does not use option series.
   */
  public OptionSeriesConfig getOptionSeriesConfig() {
    return m_optionSeriesConfig;
  }

  public OptionSeriesSelectorConfig getOptionSeriesSelectorConfig() {
    return m_optionSeriesSelectorConfig;
  }
  
  /**
   * getActiveOptionSelectorConfig returns either this or the option series selector config,
   * depending on the session feature.
   */
  @Deprecated
  public OptionSelectorConfig getOptionSelectorConfig() {
    return m_optionSelectorConfig;
  }

  public OptionSeriesTraderConfig getOptionSeriesTraderConfig() {
    return m_optionSeriesTraderConfig;
  }

  public FxMatrixConfig getFxMatrixConfig() {
    return m_fxMatrixConfig;
  }
  
  public DailyLineupConfig getDailyLineupConfig() {
    return m_dailyLineupConfig;
  }

  public ModelBalanceConfig getModelBalanceConfig() {
    return m_modelBalanceConfig;
  }
  
  public AdvisorValidationConfig getAdvisorValidationConfig() {
    return m_advisorValidationConfig;
  }
  
  public OptionSpreadConfig getOptionSpreadConfig() {
    return m_optionSpreadConfig;
  }
  
  public OptionExerciseConfig getOptionExerciseConfig() {
    return m_optionExerciseConfig;
  }

  public SpreadScannerConfig getSpreadScannerConfig() {
    return m_spreadScannerConfig;
  }
  
  public SlbRatesChartConfig getSlbRatesChartConfig() {
    return m_slbRatesChartConfig;
  }
  
  public VolatilityLabConfig getVolatilityLabConfig() {
    return m_volatilityLabConfig;
  }
  
  public CrossEntryConfig getCrossEntryConfig() {
    return m_crossEntryConfig;
  }
  
  public ProbabilityLabChartConfig getProbabilityLabChartConfig() {
    return m_probabilityLabChartConfig;
  }
  
  public ProbabilityLabSelectorConfig getProbabilityLabSelectorConfig() {
    return m_probabilityLabSelectorConfig;
  }
  
  public MutualFundComparisonConfig getMutualFundComparisonConfig() {
    return m_mutualFundComparisonConfig;
  }
  
  public PerformanceScenarioTraderConfig getPerformanceScenarioTraderConfig() {
    return m_performanceScenarioTraderConfig;
  }

  public GreeksConfig getGreeksConfig() {
    return m_greeksConfig;
  }

  public PnlCurvesConfig getPnlCurvesConfig() {
    return m_pnlCurvesConfig;
  }

  public FutTermConfig getFutTermConfig() {
    return m_futTermConfig;
  }

  public OptModViewConfig getOptModViewConfig() {
    return m_optModViewConfig;
  }

  public OptTermConfig getOptTermStructConfig() {
    return m_optTermStructConfig;
  }

  public PortfolioBuilderGlobalConfig getPortfolioBuilderConfig() {
    return m_portfolioBuilderConfig;
  }
  
  public BenchmarkerToolConfiguration getBenchmarkerToolConfig() {
    return m_benchmarkerToolConfig;
  }
  
  public PositionRolloverFacadeConfig getPositionRolloverFacade() {
    return m_positionRolloverFacade;
  }
  
  public ConfigDividendView getDividendScheduleConfig() {
    return m_dividendScheduleConfig;
  }

  /**
   * Process-wide session from the ClientSession singleton; injectActivityMonitorConfig uses it
   * because it has no session parameter.
   */
  private static final ClientSession getCurrentSession() {
    return ClientSession.getInstance();
  }
  
  /**
   * Resets the configs in place without replacing them, so callers holding a config keep a valid
   * reference. Each field reset here must already be non-null, meaning applySettings must have run
   * with null flags first. The session is consulted only for the option series feature.
   */
  public void resetConfigs(ClientSession session) {
    m_scannerConfig.reset();
    m_traderWindowConfig.reset();
    m_optionTraderConfig.reset();
    m_clickTraderConfig.reset();
    m_bookTraderConfig.reset();
    m_alertsConfig.reset();
    m_rebalanceConfig.reset();
    m_fxConfig.reset();
    m_fundamentalsConfig.reset();
    m_quoteMatrixConfig.reset();
    // Chart configs are cleared through resetChart rather than reset; m_defaultChartSettings is
    // left as it is.
    m_chartConfig.resetChart();
    m_scaleChartConfig.resetChart();
    // The flags are read in the middle of the resets; they only steer the option series branch
    // below.
    int[] cs = AbstractContent.getFlags();
    m_thumbChartConfig.resetChart();
    m_spreadConfig.reset();
    m_portfoiloConfig.reset();
    m_blotterConfig.reset();  
    m_blotterTicketsConfig.reset();
    m_blotterIncomingTicketsConfig.reset();
    m_blotterCreateTicketConfig.reset();
    m_integratedTicketConfig.reset();
    m_algoTraderConfig.reset();
    m_maximizerConfig.reset();
    m_rolloverOptionsConfig.reset();
    m_writeOptionsConfig.reset();
    m_slbConfig.reset();
    m_newsDetailsConfig.reset();
    m_dailyLineupConfig.reset();
    m_modelBalanceConfig.reset();
    m_advisorValidationConfig.reset();
    m_optionSpreadConfig.reset();
    m_optionExerciseConfig.reset();
    m_spreadScannerConfig.reset();
    m_persistentOrderTicketConfig.reset();
    m_volatilityLabConfig.reset();
    m_probabilityLabChartConfig.reset();
    m_probabilityLabSelectorConfig.reset();
    m_mutualFundComparisonConfig.reset();
    m_activityMonitorConfig.reset();
    
    // With null flags and option series in use, the series trader config is reset in place.
    // Without option series, all three series configs are dropped; getActive* then keep returning
    // the plain configs while the feature stays off.
    if (cs == null) {
      if (session.getFeatures().useOptionSeries()) {
        m_optionSeriesTraderConfig.reset();
      } else {
        m_optionSeriesConfig = null;
        m_optionSeriesSelectorConfig = null;
        m_optionSeriesTraderConfig = null;
      }
    } else {
      // With flags set, the series trader config is dropped and no other series config changes.
      m_optionSeriesTraderConfig = null;
    }
    
    m_algoTraderConfig.reset();
  }

  /**
   * Builds and initialises all tool configs for a session in two phases: first every missing
   * config is created and given its fixed chart settings, then each is registered and initialised.
   * Because creation runs only for null fields, a second call keeps existing objects and their
   * state and just initialises them again. With flags set, no config is created, so the ones
   * touched outside the flag checks must already exist.
   */
  public void applySettings( ClientSession session, Settings regSettings) { 
    // Read once and held for the whole call, so every gate below sees the same value.
    int[] cs = AbstractContent.getFlags();
    if (cs == null) {
      // Each block below follows one rule: create only when the field is null, never replace an
      // existing config.
      if( m_scannerConfig == null) {
        m_scannerConfig = new ScannerConfig();
      }
    }
    if (cs == null) {
      if( m_optionTraderConfig == null) {
        m_optionTraderConfig = new OptionTraderConfig();
      }
    }
    if (cs == null) {
      if( m_clickTraderConfig == null) {
        m_clickTraderConfig = new ClickTraderConfig();
      }
    }
    if (cs == null) {
      if( m_bookTraderConfig == null) {
        m_bookTraderConfig = new BookConfig();
      }
    }
    if (cs == null) {
      if( m_alertsConfig == null) {
        m_alertsConfig = new AlertsConfig();
      }
    }
    if (cs == null) {
      if( m_rebalanceConfig == null ) {
        m_rebalanceConfig = new RebalanceConfig();
      }
    }
    
    if (cs == null) {
      if( m_chartConfig == null ) {
        m_chartConfig =  new ChartWindowConfig();
      }
    }
    
    if (cs == null) {
      if (m_defaultChartSettings == null) {
        m_defaultChartSettings = new ChartWindowConfig();
        m_defaultChartSettings.setFlavor(ChartFlavor.DEFAULT);
      }
      // Applied on each null-flags call, so a flavor changed elsewhere on the main chart is put
      // back to REGULAR here.
      m_chartConfig.setFlavor(ChartFlavor.REGULAR);
    }

    // true when the thumbnail chart config has to be created here
    boolean isChartConfigToInit = (cs == null ? m_thumbChartConfig : m_chartConfig) == null;
    // Worked case: on the first call the thumbnail field is null, so isChartConfigToInit is true,
    // a new config is built here and later receives initDefaults; on the next call the field is
    // set, the value is false and the config is only refreshed.
    if (cs == null) {
      if (isChartConfigToInit) {
        m_thumbChartConfig = new ChartWindowConfig();
      }
      // The THUMBNAIL flavor is set on each call, new or existing.
      m_thumbChartConfig.setFlavor(ChartFlavor.THUMBNAIL);
    }
    
    if (cs == null) {
      if( m_scaleChartConfig == null ) {
        m_scaleChartConfig = new ChartWindowConfig();
        // Hiding the toolbar only at creation means a value set later on the existing config is
        // not undone by further calls.
        m_scaleChartConfig.setShowToolbar(false);
      }
      m_scaleChartConfig.setFlavor(ChartFlavor.SCALE_TRADER);
      m_scaleChartConfig.setShowLegend(false);
      m_scaleChartConfig.setShowCrosshair(false);
    }
    // Sits outside the flag check, so it runs in both cases and needs m_scaleChartConfig to exist
    // when the flags are set.
    m_scaleChartConfig.setShowStatusBar(false);
    
    if (cs == null) {
      if( m_spreadConfig == null ) {
        m_spreadConfig = new SpreadConfig();
      }
    }
    if (cs == null) {
      if( m_oatsConfig == null ) {
        m_oatsConfig = new OatsConfig();
      }
    }
    if (cs == null) {
      if( m_fxConfig == null ) {
        m_fxConfig = new FxConfig();
      }
    }  
    if (cs == null) {
      if( m_basketConfig == null ) {
        m_basketConfig = new BasketConfig();
      }
    }  
    if (cs == null) {
      if( m_greekScannerConfig == null ) {
        m_greekScannerConfig = new GreekPortfolioConfig();
      }
    }
    if (cs == null) {
      if( m_fundamentalsConfig == null ) {
        m_fundamentalsConfig = new FundamentalsConfig();
      }
    }
    if (cs == null) {
      if( m_blotterConfig == null ) {
        m_blotterConfig = new BlotterConfig();
      }
    }
    if (cs == null) {
      if( m_blotterTicketsConfig == null ) {
        m_blotterTicketsConfig = new BlotterTicketsConfig();
      }
    }
    if (cs == null) {
      if( m_blotterIncomingTicketsConfig == null ) {
        m_blotterIncomingTicketsConfig = new BlotterIncomingTicketsConfig();
      }
    }
    if (cs == null) {
      if( m_blotterCreateTicketConfig == null ) {
        m_blotterCreateTicketConfig = new BlotterCreateTicketConfig();
      }
    }
    if (cs == null) {
      if (m_portfoiloConfig == null) {
        m_portfoiloConfig = new PortfolioConfig();
      }
    }
    if (cs == null) {
      if (m_traderWindowConfig == null) {
        m_traderWindowConfig = new TraderWindowConfig();
      }
    }
    if (cs == null) {
      if (m_integratedTicketConfig == null) {
        m_integratedTicketConfig = new IntegratedTicketConfig();
      }
    }
    if (cs == null) {
      if (m_algoTraderConfig == null) {
        m_algoTraderConfig = new AlgoConfig();
      }
    }  
    if (cs == null) {
      if (m_orderTicketConfig == null) {
        m_orderTicketConfig = new OrderTicketConfig();
      }
    }
    if (cs == null) {
      if (m_slbConfig == null) {
        m_slbConfig = new SlbConfig();
      }
    }  
    if (cs == null) { 
      if (m_maximizerConfig == null) {
        m_maximizerConfig = new OptimizerConfig();
      }
    }
    if (cs == null) { 
      if (m_rolloverOptionsConfig == null) {
        m_rolloverOptionsConfig = new RolloverOptionsConfig();
      }
    }
    if (cs == null) { 
      if (m_writeOptionsConfig == null) {
        m_writeOptionsConfig = new WriteOptionsConfig();
      }
    }
    if (cs == null) {
      if (m_quoteMatrixConfig == null) {
        m_quoteMatrixConfig = new QuoteMatrixConfig();
      }
    }
    if (cs == null) {
      if (m_quoteDetailsConfig == null) {
        m_quoteDetailsConfig = new QuoteDetailsConfig();
      }
    }
    if (cs == null) {
      if (m_complexScannerConfig == null) {
        m_complexScannerConfig = new ComplexScannerConfig();
      }
    }
    if (cs == null) { 
      if (m_streetCalendarConfig == null) {
        m_streetCalendarConfig = new StreetCalendarConfig();
      }
    }
    if (cs == null) {
      if (m_unifiedCalendarConfig == null) {
        m_unifiedCalendarConfig = new UnifiedCalendarConfig();
      }
    }

    if (cs == null) {
      if (m_newsDetailsConfig == null) {
        m_newsDetailsConfig = new NewsreadConfig();
      }
    }
    if (cs == null) {
      if ( m_persistentOrderTicketConfig == null) {
        m_persistentOrderTicketConfig = new PersistentOrderTicketConfig();
      }
    }
    if (cs == null) {
      if (m_aggBookConfig == null) {
        m_aggBookConfig = new AggBookConfig();
      }
    }
    if (cs == null) {
      if (m_activityMonitorConfig == null) {
        m_activityMonitorConfig = new ActivityMonitorConfig();
      }
    }
    if (cs == null) {
      if (m_analystActionConfig == null) {
        m_analystActionConfig = new AnalystActionConfig();
      }
    }
    if (cs == null) {
      if (m_slbRatesConfig == null) {
        m_slbRatesConfig = new SlbRatesConfig();
      }
    }
    if (cs == null) {
      if (m_optionChainConfig == null) {
        m_optionChainConfig = new OptionChainConfig();
      }
    }
    // Created here like the others, but it is not passed to initConfiguration below.
    if (cs == null) {
      if (m_positionRolloverFacade == null) {
        m_positionRolloverFacade = new PositionRolloverFacadeConfig();
      }
    }
    if (cs == null) {
      if (m_optionSeriesConfig == null) {
        m_optionSeriesConfig = new OptionSeriesConfig();
      }
    }
    if (cs == null) {
      if (m_optionSeriesSelectorConfig == null) {
        m_optionSeriesSelectorConfig = new OptionSeriesSelectorConfig();
      }
    }
    if (cs == null) {
      if (m_optionSelectorConfig == null) {
        m_optionSelectorConfig = new OptionSelectorConfig();
      }
    }
    if (cs == null) {
      if (m_optionSeriesTraderConfig == null) {
        m_optionSeriesTraderConfig = new OptionSeriesTraderConfig();
      }
    }
    if (cs == null) {
      if (m_fxMatrixConfig == null) {
        m_fxMatrixConfig = new FxMatrixConfig();
      }
    }
    if (cs == null) {
      if (m_dailyLineupConfig == null) {
        m_dailyLineupConfig = new DailyLineupConfig();
      }
    }
    if (cs == null) {
      if (m_modelBalanceConfig == null) {
        m_modelBalanceConfig = new ModelBalanceConfig();
      }
    }
    if (cs == null) {
      if (m_advisorValidationConfig == null) {
        m_advisorValidationConfig = new AdvisorValidationConfig();
      }
    }
    if (cs == null) {
      if (m_optionSpreadConfig == null) {
        m_optionSpreadConfig = new OptionSpreadConfig();
      }
    }
    if (cs == null) {
      if (m_optionExerciseConfig == null) {
        m_optionExerciseConfig = new OptionExerciseConfig();
      }
    }
    if (cs == null) {
      if (m_spreadScannerConfig == null) {
        m_spreadScannerConfig = new SpreadScannerConfig();
      }
    }
    if (cs == null) {
      if (m_volatilityLabConfig == null) {
        m_volatilityLabConfig = new VolatilityLabConfig();
      }
    }
    if (cs == null) {
      if (m_crossEntryConfig == null) {
        m_crossEntryConfig = new CrossEntryConfig();
      }
    }
    if (cs == null) {
      if (m_probabilityLabChartConfig == null) {
        m_probabilityLabChartConfig = new ProbabilityLabChartConfig();
      }
    }
    if (cs == null) {
      if (m_probabilityLabSelectorConfig == null) {
        m_probabilityLabSelectorConfig = new ProbabilityLabSelectorConfig();
      }
    }
    if (cs == null) {
      if( m_mutualFundComparisonConfig == null) { 
        m_mutualFundComparisonConfig = new MutualFundComparisonConfig();
      }
    }
    if (cs == null) {
      if( m_performanceScenarioTraderConfig == null) { 
        m_performanceScenarioTraderConfig = new PerformanceScenarioTraderConfig();
      }
    }
    if (cs == null) {
      if (m_greeksConfig == null) {
        m_greeksConfig = new GreeksConfig();
      }
    }
    if (cs == null) {
      if (m_pnlCurvesConfig == null) {
        m_pnlCurvesConfig = new PnlCurvesConfig();
      }
    }
    
    if (cs == null) {
      if (m_futTermConfig == null) {
        m_futTermConfig = new FutTermConfig();
      }
    }
    
    if (cs == null) {
      if (m_optModViewConfig == null) {
        m_optModViewConfig = new OptModViewConfig();
      }
    }
    
    if (cs == null) {
      if (m_optTermStructConfig == null) {
        m_optTermStructConfig = new OptTermConfig();
      }
    }
    
    if (cs == null) {
      if (m_portfolioBuilderConfig == null) {
        m_portfolioBuilderConfig = new PortfolioBuilderGlobalConfig();
      }
    }
    
    if (cs == null) {
      if (m_benchmarkerToolConfig == null) {
        m_benchmarkerToolConfig = new BenchmarkerToolConfiguration();
      }
    }
    
    // This block creates the last config and then runs the first batch of initConfiguration calls,
    // so all of those inits happen only with null flags and only after every field above has been
    // created.
    if (cs == null) {
      if (m_dividendScheduleConfig == null) {
        m_dividendScheduleConfig = new ConfigDividendView();
      }

      // Each call adds the config to m_destroyables before its init, so registration order follows
      // this sequence.
      initConfiguration(m_scannerConfig, session, regSettings);
      initConfiguration( m_traderWindowConfig, session, regSettings);
      initConfiguration(m_optionTraderConfig, session, regSettings);
      initConfiguration( m_clickTraderConfig, session, regSettings);
      initConfiguration(m_bookTraderConfig, session, regSettings);
      initConfiguration( m_alertsConfig, session, regSettings);
      initConfiguration( m_rebalanceConfig, session, regSettings);
      initConfiguration(m_chartConfig, session, regSettings);
      initConfiguration(m_defaultChartSettings, session, regSettings);
      initConfiguration(m_thumbChartConfig, session, regSettings);
      initConfiguration(m_scaleChartConfig, session, regSettings);
      initConfiguration(m_spreadConfig, session, regSettings);
      initConfiguration(m_oatsConfig, session, regSettings);
      initConfiguration( m_fxConfig, session, regSettings);
      // Basket config uses its own initialize with the session only.
      m_basketConfig.initialize(session);
      initConfiguration(m_oatsConfig, session, regSettings);
      initConfiguration(m_greekScannerConfig, session, regSettings);
      initConfiguration(m_fundamentalsConfig, session, regSettings);
      initConfiguration( m_blotterConfig, session, regSettings);
      initConfiguration(m_blotterTicketsConfig, session, regSettings);
      initConfiguration(m_blotterIncomingTicketsConfig, session, regSettings);
      initConfiguration(m_blotterCreateTicketConfig, session, regSettings);
      initConfiguration(m_portfoiloConfig, session, regSettings);
      initConfiguration(m_integratedTicketConfig, session, regSettings);
      initConfiguration( m_algoTraderConfig, session, regSettings);
      initConfiguration(m_orderTicketConfig, session, regSettings);
      initConfiguration(m_slbConfig, session, regSettings);
      initConfiguration(m_maximizerConfig, session, regSettings);
      initConfiguration( m_rolloverOptionsConfig, session, regSettings);
      initConfiguration(m_writeOptionsConfig, session, regSettings);
      initConfiguration(m_quoteMatrixConfig, session, regSettings);
      initConfiguration(m_quoteDetailsConfig, session, regSettings);
      initConfiguration(m_complexScannerConfig, session, regSettings);
      initConfiguration(m_streetCalendarConfig, session, regSettings);
      initConfiguration(m_unifiedCalendarConfig, session, regSettings);
      initConfiguration(m_aggBookConfig, session, regSettings);
      initConfiguration(m_newsDetailsConfig, session, regSettings);
      initConfiguration(m_persistentOrderTicketConfig, session, regSettings);
      initConfiguration(m_activityMonitorConfig, session, regSettings);
    }
    // Taken after m_activityMonitorConfig was initialised above, then handed to every
    // layout-library monitor so they all share one column manager.
    ExecTableColumnMgr mgt = m_activityMonitorConfig.getColumnMgr();
    // Computed once and used twice: to skip the loop below and, when the flags are set, to choose
    // between initDefaults and refresh for the thumbnail chart.
    boolean isLayoutListEmpty = CollectionUtils.isEmpty(m_activityMonitorConfigListFromLayoutLibrary);
    if (cs == null) {
      if (!isLayoutListEmpty) {
        for (ActivityMonitorConfig otherConfig : m_activityMonitorConfigListFromLayoutLibrary) {
          // The shared column manager is set before init, so each config is initialised with it
          // already in place.
          otherConfig.setColumnMgr(mgt);
          initConfiguration(otherConfig, session, regSettings);
        }
      }
      // These inits run only with null flags and after the layout-library monitors.
      initConfiguration(m_analystActionConfig, session, regSettings);
      initConfiguration(m_slbRatesConfig, session, regSettings);
      initConfiguration(m_optionChainConfig, session, regSettings);
      initConfiguration(m_optionSeriesConfig, session, regSettings);
      initConfiguration(m_optionSeriesSelectorConfig, session, regSettings);
      initConfiguration(m_optionSelectorConfig, session, regSettings);
      initConfiguration(m_optionSeriesTraderConfig, session, regSettings);
      initConfiguration(m_fxMatrixConfig, session, regSettings);
      
      initConfiguration(m_crossEntryConfig, session, regSettings);
      initConfiguration( m_performanceScenarioTraderConfig, session, regSettings);
      
      initConfiguration(m_greeksConfig, session, regSettings);
      initConfiguration(m_pnlCurvesConfig, session, regSettings);
      initConfiguration(m_futTermConfig, session, regSettings);
      initConfiguration(m_optModViewConfig, session, regSettings);
      initConfiguration(m_optTermStructConfig, session, regSettings);
    }
    
    // A thumbnail config created in this call gets initDefaults. An existing one keeps its state
    // and is only refreshed. When the flags are set, the layout list's emptiness decides instead,
    // and the config is refreshed in both branches.
    boolean isThumbChartNew = cs == null ? isChartConfigToInit : isLayoutListEmpty;
    // Worked case with flags set: an empty layout list gives initDefaults followed by refresh; a
    // non-empty list gives refresh only.
    if (isThumbChartNew) {
      m_thumbChartConfig.initDefaults();
      if (cs != null) {
        m_thumbChartConfig.refresh();
      }
    } else {
      m_thumbChartConfig.refresh();
    }
    
    // Created and initialised after the thumbnail handling; refreshChart below runs on each call,
    // so with flags set the config must already exist.
    if (cs == null) {
      if (m_slbRatesChartConfig == null) {
        m_slbRatesChartConfig = new SlbRatesChartConfig();
      }
      initConfiguration(m_slbRatesChartConfig, session, regSettings);
    }
    m_slbRatesChartConfig.refreshChart();
    
    // The inits from here to the end run whatever the flags are; with flags set they work on
    // configs left by an earlier null-flags call.
    initConfiguration(m_dailyLineupConfig, session, regSettings);
    initConfiguration(m_modelBalanceConfig, session, regSettings);
    initConfiguration(m_advisorValidationConfig, session, regSettings);
    initConfiguration(m_optionSpreadConfig, session, regSettings);
    initConfiguration(m_optionExerciseConfig, session, regSettings);
    initConfiguration(m_spreadScannerConfig, session, regSettings);
    initConfiguration(m_probabilityLabChartConfig, session, regSettings);
    initConfiguration(m_probabilityLabSelectorConfig, session, regSettings);
    initConfiguration(m_volatilityLabConfig, session, regSettings);
    initConfiguration(m_mutualFundComparisonConfig, session, regSettings);
    // The portfolio builder and dividend schedule configs are created in the null-flags section
    // above but initialised here, outside any flag check.
    initConfiguration(m_portfolioBuilderConfig, session, regSettings);
    initConfiguration(m_dividendScheduleConfig, session, regSettings);
  }

  /**
   * Registers the config in m_destroyables before calling init, so a config whose init throws is
   * still destroyed later by destroy. Each call registers again, so a config initialised on
   * several applySettings calls is added several times.
   */
  private void initConfiguration(AbstractMenuToolbarConfiguration config,
      ClientSession session, Settings regSettings) {
    m_destroyables.add(config);
    config.init(session, regSettings);
  }
  
  /**
   * Worked case: with useOptionSeries true the option series trader config is returned, otherwise
   * m_optionTraderConfig. The declared return type means the series configs are handled through
   * the OptionTraderConfig type. Returns null if the chosen field has not been created or was
   * dropped by resetConfigs.
   */
  public OptionTraderConfig getActiveOptionTraderConfig(ClientSession session) {
    return session.getFeatures().useOptionSeries()
      ? m_optionSeriesTraderConfig
      : m_optionTraderConfig;
  }
  
  /**
   * Same selection rule as getActiveOptionTraderConfig: the series config when the feature is on,
   * the plain option chain config otherwise.
   */
  public OptionTraderConfig getActiveOptionChainConfig(ClientSession session) {
    return session.getFeatures().useOptionSeries()
      ? m_optionSeriesConfig
      : m_optionChainConfig;
  }
  
  /**
   * Same selection rule: the series selector config when the feature is on, the plain option
   * selector config otherwise.
   */
  public OptionTraderConfig getActiveOptionSelectorConfig(ClientSession session) {
    return session.getFeatures().useOptionSeries()
      ? m_optionSeriesSelectorConfig
      : m_optionSelectorConfig;
  }

  @Override
  public void destroy() {
    // Only configs passed through initConfiguration are destroyed here; the basket config and
    // configs initialised directly by injectActivityMonitorConfig are not in m_destroyables unless
    // a later applySettings registers them.
    AppUtils.destroy(m_destroyables);
  }
  
  /**
   * When the flags are null, callers get a snapshot copy, so adding to or removing from it does not
   * change the stored list. When nothing is stored they get an empty list rather than null.
   * Otherwise the stored list itself is returned, which may be null.
   */
  public List<ActivityMonitorConfig> getActivityMonitorConfigs() {
    // Flags read once per call and used for both the empty check and the copy decision.
    int[] cs = AbstractContent.getFlags();
    List<ActivityMonitorConfig> configs = m_activityMonitorConfigListFromLayoutLibrary;
    if (cs == null) {
      if (CollectionUtils.isEmpty(m_activityMonitorConfigListFromLayoutLibrary)) {
        return Collections.emptyList();
      }
      // Worked case: a stored list [A, B] yields a new ArrayList [A, B]; adding C to it leaves the
      // stored list at two entries, though A and B are the same objects.
      configs = new ArrayList<>( m_activityMonitorConfigListFromLayoutLibrary);
    }
    return configs;
  }
  
  /**
   * Adds a named monitor config to the layout-library list and returns it, or returns null when
   * the name is null or empty or when a config with that name is already stored. With flags set,
   * nothing is added and the result is whatever findActivityMonitorConfig returns for the name.
   */
  public ActivityMonitorConfig addActivityMonitorConfigFromLayoutLibrary(
      ActivityMonitorConfig config) {
    int[] cs = AbstractContent.getFlags();
    // The name check comes first because the duplicate lookup below matches by name; a config
    // rejected here leaves the list untouched and not even created.
    if (AppUtils.isNullOrEmpty(config.getName())) {
      return null;
    }
    
    if (cs == null) {
      // The list is created on the first accepted add, so findActivityMonitorConfig and
      // getActivityMonitorConfigs must cope with a null list before that.
      if (m_activityMonitorConfigListFromLayoutLibrary == null) {
        m_activityMonitorConfigListFromLayoutLibrary = new ListOfActivityMonitorConfigs();
      }
    }
    
    // Names act as unique keys: adding "Main" twice keeps the first config, logs the name and
    // returns null for the second.
    ActivityMonitorConfig existingConfig = findActivityMonitorConfig(config.getName());
    if (cs == null) {
      if (existingConfig != null) {
        LOGGER.info("addActivityMonitorConfigFromLayoutLibrary: existing config found for "
            + config.getName());
        return null;
      }
      
      // Only reached for a new name, so the list never holds two configs with equal names through
      // this method.
      m_activityMonitorConfigListFromLayoutLibrary.add(config);
      existingConfig = config;
    }
    return existingConfig;
  }
  
  /**
   * Linear search for the first config whose name equals configName exactly, with case-sensitive
   * String.equals. configName must be non-null whenever the list has entries, because equals is
   * called on it. Returns null for an empty or missing list when flags are null, and when nothing
   * matches.
   */
  public ActivityMonitorConfig findActivityMonitorConfig(String configName) {
    int[] cs = AbstractContent.getFlags();
    if (cs == null) {
      if (CollectionUtils.isEmpty(m_activityMonitorConfigListFromLayoutLibrary)) {
        return null;
      }
    }
    
    for (ActivityMonitorConfig config : m_activityMonitorConfigListFromLayoutLibrary) {
      if (configName.equals(config.getName())) {
        return config;
      }
      // With flags set the loop stops after the first entry: for a list [A, B], searching for B's
      // name compares only A and returns null.
      if (cs != null) {
        break;
      }
    }
    return null;
  }
  
  /**
   * Creates a named activity monitor from the template config, initialises and resets it, and adds
   * it to the layout-library list. Returns the added config, or null when there is no template or
   * the name is empty or already used; with null flags a successful add notifies the layout
   * library.
   */
  public ActivityMonitorConfig injectActivityMonitorConfig(String configName) {
    int[] cs = AbstractContent.getFlags();
    // With flags set the template object itself is renamed, initialised and added instead of a
    // copy.
    ActivityMonitorConfig config = m_activityMonitorConfig;
    if (cs == null) {
      if (m_activityMonitorConfig == null) {
        return null;
      }
      
      // The template is copied through xmlCopy into a fresh ActivityMonitorConfig target.
      config = WindowsSettings.xmlCopy(
          m_activityMonitorConfig, new ActivityMonitorConfig());
    }
    
    // The name is set before adding because addActivityMonitorConfigFromLayoutLibrary rejects
    // empty names and checks for duplicates by name.
    config.setName(configName);
    // Initialised directly rather than through initConfiguration, so this config is not in
    // m_destroyables until a later applySettings loop registers it. Uses the singleton session and
    // its settings, not a caller-supplied session.
    config.init(getCurrentSession(), getCurrentSession().getSettings());
    // reset runs after init.
    config.reset();
    
    // A null result here means the name was empty or already taken; the prepared copy is then
    // dropped.
    config = addActivityMonitorConfigFromLayoutLibrary(config);
    if (cs == null) {
      if (config == null) {
        return null;
      }
      
      LOGGER.info(String.format("injectActivityMonitorConfigFromLayoutLibrary: "
          + "ActivityMonitorConfig added: name=%s",
          configName));
      // Listeners of the layout library are notified only after a config has actually been added.
      getCurrentSession().getLayoutLibrary().notifyChanged();
    }
    return config;
  }
}

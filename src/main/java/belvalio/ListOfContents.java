/*
 * A list of opened content panes that reports, through FlexibleListOfXmlables, the fixed set of
 * content classes it can hold, and that creates new panes from that set. createContent first
 * checks the requested class against ALL_SUPPORTED_CLASSES. That check only logs a warning when
 * the class is absent. It then builds the pane reflectively through Util.newInstance and returns
 * null if that access fails. anyIsActive reports whether at least one pane in the list is active;
 * the registry is static and shared by every list and by the static factory.
 */
package belvalio;

import feature.activitymonitor.ActivityMonitorContent;
import feature.aggbook.AggBookContent;
import feature.algotrader.NewAlgoContent;
import feature.algotrader.summary.AlgoSummaryContent;
import feature.analystaction.AnalystActionContent;
import feature.benchmarker.comparison.BenchmarkerComparisonContent;
import feature.benchmarker.contribution.BenchmarkerContributionContent;
import feature.benchmarker.control.BenchmarkerControlContent;
import feature.benchmarker.performance.BenchmarkerPerformanceContent;
import feature.blotter.BlotterContent;
import feature.blotter.confirm.QuestionQueueContent;
import feature.blotter.createticket.BlotterCreateTicketContent;
import feature.blotter.tickets.BlotterTicketsContent;
import feature.blotter.tickets.history.TicketDetailsContent;
import feature.blotter.trades.BlotterTicketTradesContent;
import feature.blotter.trades.BlotterTradesContent;
import feature.bot.webui.BotWebContent;
import feature.buttons.ButtonsWindowContent;
import feature.calendars.StreetCalendarContent;
import feature.calendars.unified.UnifiedCalendarContent;
import feature.completeapp.CompleteAppContent;
import feature.crossentry.CrossEntryContent;
import feature.description.DescriptionWindowContent;
import feature.futtermstruct.FutTermContent;
import feature.fx.matrix.FxMatrixContent;
import feature.history.HistoryQueryContent;
import feature.journal.JournalContent;
import feature.lineup.DailyLineupContent;
import feature.lineup.thumbmkt.ThumbnailMarketContent;
import feature.livetv.LiveTVContent;
import feature.marketstatistics.MarketStatisticsContent;
import feature.mutualfundcomparison.MutualFundComparisonContent;
import feature.optionchain.OptionChainContent;
import feature.optionexercise.OptionExerciseContent;
import feature.optionhedger.rollover.RolloverOptionsContent;
import feature.optionhedger.write.WriteOptionsContent;
import feature.pb.ui.StrategyRuleContent;
import feature.pb.ui.tile_chart.StrategyReturnChartContent;
import feature.pb.ui.tile_composition.StrategyCompositionContent;
import feature.pb.ui.tile_control.StrategyControlContent;
import feature.pb.ui.tile_industry_comparison.StrategyIndustryComparisonContent;
import feature.pb.ui.tile_performance.StrategyPerformanceContent;
import feature.performance.detailswindow.PortfolioDetailsContent;
import feature.performance.perfgraph.PerformanceGraphContent;
import feature.performance.scenario.model.PerformanceScenarioContent;
import feature.probabilitylab.ProbabilityLabChartContent;
import feature.probabilitylab.ProbabilityLabSelectorContent;
import feature.probabilitylab.model.SpreadAnalyzerContentMultiPdf;
import feature.rss.research.ResearchContent;
import feature.rss.topnews.TopNewsContent;
import feature.slbrates.SlbRatesContent;
import feature.spreadanalyzer.SpreadAnalyzerContentCombined;
import feature.spreadanalyzer.SpreadAnalyzerContentMulti;
import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;
import feature.spreadbuilder.OptionSpreadContent;
import feature.spreadscanner.SpreadScannerContent;
import feature.toolbox.ToolboxContent;
import feature.volatilitylab.optionactivitytool.OptionActivityToolContent;
import feature.volatilitylab.relativeTickers.RelativeTickersContent;
import feature.volatilitylab.skew.OptionSkewContent;
import feature.volatilitylab.volatilitycharttool.VolatilityChartToolContent;
import feature.volatilitylab.volatilityprofiletool.VolatilityProfileContent;
import feature.watchlist.PredefinedWatchlistContent;
import feature.yieldoptimizer.OptimizerContent;

import portfolio.xml.IndustryEditorContent;
import portfolio.xml.ManualBetaContent;
import ia.dvdview.model.ContentDividendView;
import ia.greeks.GreeksContent;
import app.gui.CustomBetaScenarioContent;
import app.gui.PortfolioSelectorWindowContent;
import ia.optmodview.OptModViewContent;
import ia.opttermstruct.OptTermContent;
import ia.pnlcurves.PnlCurvesContent;
import ia.portfolio.MultipleAccountPortfolioContent;
import ia.portfolio.MyPortfolioContent;
import ia.portfolio.WhatifPortfolioContent;

import java.util.ArrayList;

import jclient.page.CompletedOrdersPageContent;
import jclient.scale.ScaleContent;

import belvalio.greekportfolio.GreekContent;

import jutils.AppUtils;

import mivalia.FlexibleListOfXmlables;
import mivalia.Util;

import scanner.fxwebview.altetf.AlternativeETFFinderContent;
import scanner.fxwebview.hedgefinder.HedgeFinderContent;
import scanner.sidecar.SidecarScannerContent;

import trader.alert.AlertContent;
import trader.order.entry.OrderDialogContent;
import trader.permticket.PersistentOrderTicketContent;
import trader.quotedetails.QuoteDetailsContent;
import trader.quotedetails.snapshot.SnapshotMDPopupContent;
import trader.qx.QuoteMatrixContent;

/** list of the content panes that have been opened;
 *  all application's content classes must be mentioned, so that they are recognized when created
 */
public class ListOfContents extends ArrayList< AbstractContent> implements FlexibleListOfXmlables< AbstractContent> {
   
   /**
    * Registry of content classes, matched by identity in checkSupported, so a class must appear
    * here exactly as it is requested; a subclass of a listed class does not match. The order of
    * entries does not change the lookup result, because the scan only asks whether the class is
    * present. Adding a new content class here keeps createContent from warning when it is built.
    */
   private static final Class< ?>[] ALL_SUPPORTED_CLASSES = {
      OptionTraderContent.class,
      ClickTraderContent.class,
      DeepBookContent.class,
      AggBookContent.class,
      MainContent.class,
      PortfolioContent.class,
      CompletedOrdersPageContent.class,
      ScaleContent.class,
      SlbContent.class,
      SlbRatesContent.class,
      DefaultContent.class,
      ChartWindowContent.class,
      IndexMeterContent.class,
      ExecutionContent.class,
      ScannerContent.class,
      BasketContent.class,
      TimeSalesContent.class,
      PendingPageContent.class,
      RebalanceContent.class,
      HistoryQueryContent.class,
      SpreadContent.class,
      SpreadContent.class,
      FxContent.class,
      DescriptionWindowContent.class,
      BlotterContent.class,
      FundamentalsContent.class,
      IntegratedTicketContent.class,
      NewAlgoContent.class,
      AlgoSummaryContent.class,
      PerformanceGraphContent.class,
      GreekContent.class,
      AlertContent.class,
      OptimizerContent.class,
      BondSearchContent.class,
      NewsPageContent.class,
      NewswirePageContent.class,
      MarketSignalsContent.class,
      SocialSentimentContent.class,
      RolloverOptionsContent.class,
      PredefinedWatchlistContent.class,
      QuoteMatrixContent.class,
      trader.qx.ComboStreamsContent.class,
      CompleteAppContent.class,
      WriteOptionsContent.class,
      QuoteDetailsContent.class,
      StreetCalendarContent.class,
      ToolboxContent.class,
      ActivityMonitorContent.class,
      PersistentOrderTicketContent.class,
      ResearchContent.class,
      AnalystActionContent.class,
      OptionChainContent.class,
      OptionSpreadContent.class,
      OptionExerciseContent.class,
      SpreadScannerContent.class,
      SpreadAnalyzerContentCombined.class,
      SpreadAnalyzerContentMulti.class,
      SpreadAnalyzerContentMultiPdf.class,
      ProbabilityLabChartContent.class,
      ProbabilityLabSelectorContent.class,
      TopNewsContent.class,
      FxMatrixContent.class,
      DailyLineupContent.class,
      ThumbnailMarketContent.class,
      SidecarScannerContent.class,
      PriceHistoryContent.class,
      ComplexContent.class,
      CrossEntryContent.class,
      OptionActivityToolContent.class,
      OptionSkewContent.class,
      VolatilityChartToolContent.class,
      VolatilityProfileContent.class,
      RelativeTickersContent.class,
      MutualFundComparisonContent.class,
      PerformanceScenarioContent.class,
      GreeksContent.class,
      PnlCurvesContent.class,
      FutTermContent.class,
      OptModViewContent.class,
      com.ib.nia.omed.ModelNavContent.class,
      OptTermContent.class,
      WhatifPortfolioContent.class,
      MyPortfolioContent.class,
      MultipleAccountPortfolioContent.class,
      ManualBetaContent.class,
      IndustryEditorContent.class,
      CustomBetaScenarioContent.class,
      PortfolioSelectorWindowContent.class,
      MarketStatisticsContent.class,
      StrategyRuleContent.class,
      StrategyControlContent.class,
      StrategyPerformanceContent.class,
      StrategyReturnChartContent.class,
      StrategyIndustryComparisonContent.class,
      StrategyCompositionContent.class, 
      BenchmarkerControlContent.class,
      BenchmarkerComparisonContent.class,
      BenchmarkerContributionContent.class,
      BenchmarkerPerformanceContent.class,
      PortfolioDetailsContent.class,
      SnapshotMDPopupContent.class,
      SpreadAnalyzerDualExpiryContent.class,
      LiveTVContent.class,
      OrderDialogContent.class,
      UnifiedCalendarContent.class,
      BlotterTicketsContent.class,
      BlotterTradesContent.class,
      BlotterTicketTradesContent.class,
      BlotterCreateTicketContent.class,
      AlternativeETFFinderContent.class,
      HedgeFinderContent.class,
      QuestionQueueContent.class,
      JournalContent.class,
      ButtonsWindowContent.class,
      TicketDetailsContent.class,
      BotWebContent.class,
      ContentDividendView.class,
   };

   /**
    * Returns the shared static array itself rather than a copy, so every list reports the same
    * classes and a write into the returned array changes the registry everywhere.
    */
   @Override public Class< ?>[] getSupportedClasses() {
      return ALL_SUPPORTED_CLASSES;
   }

   /**
    * Static, so panes can be built without a list instance. The support check runs first but
    * cannot stop creation: an unlisted class is still instantiated after the warning. Callers must
    * handle a null result, because an IllegalAccessException from the reflective call is logged
    * and leaves the initial null in place.
    */
   public static final AbstractContent createContent( Class< ? extends AbstractContent> contentClass) {
      checkSupported( contentClass);
      AbstractContent content = null;
      try {
         // The cast matches the bound on contentClass, which only admits AbstractContent
         // subclasses.
         content = ( AbstractContent) Util.newInstance( contentClass);
      } catch( IllegalAccessException e) {
         // Only IllegalAccessException is caught here; it is passed to AppUtils.err and the method
         // falls through to return null.
         AppUtils.err( e);
      }
      return content;
   }
   
   /**
    * Linear scan of the registry on every createContent call. It only reports: a missing class
    * logs the class name and the method returns normally, so what createContent returns never
    * depends on it.
    */
   private static void checkSupported( Class< ? extends AbstractContent> contentClass) {
      boolean classFound = false;
      for( int i = 0; i < ALL_SUPPORTED_CLASSES.length; i++) {
         // Class objects are compared with ==, which for java.lang.Class is the same test as
         // equals; a same-named class loaded by another class loader would not match.
         if( ALL_SUPPORTED_CLASSES[ i] == contentClass) {
            classFound = true;
            // Stops at the first match, since the rest of the array cannot change the result.
            break;
         }
      }
      // A null contentClass also ends up here, since no registry entry is null, and the warning
      // then shows the class as null.
      if( ! classFound) {
         AppUtils.warning( "can't recognize class [" + contentClass + "]");
      }
   }
   
   /**
    * Returns true at the first pane whose isActive is true, so panes after it are not queried; an
    * empty list gives false. List order decides how many panes are asked, but not the answer.
    */
   public boolean anyIsActive() {
      for( AbstractContent content : this) {
         if( content.isActive() ) {
            return true;
         }
      }
      return false;
   }
}

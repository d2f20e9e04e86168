/*
 * Builds, on first use, a map from column id to column class. It loads each name in COLUMN_CLASSES
 * and instantiates the class once to read its id. Columns are then created by id from that map. A
 * name that fails to load or construct is logged and left out, so the rest of the registry still
 * works. isKnown, create and createTickerColumns all go through the synchronized byId, which
 * builds the map once and returns the same map on every later call.
 */
package jcolumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jutils.AppUtils;

/**
 * The registry of the column library: every column class that a layout can name, found by the
 * column id that its constructor gives. Classes are named by their names, so that a column class
 * that is missing from a build only drops out of the registry.
 */
public final class ColumnIds {

	/** Columns that stay at the head of a scanner's header and are never removed from it. */
	public static final int[] FIXED_COLUMNS = {};
	/** Option market data columns, which fundamental scans have no data for. */
	public static final int[] OPTION_MARKET_DATA_COLUMNS = {};
	/** Columns whose title is the scanner's own text, taken as it is. */
	public static final int[] RAW_TITLE_COLUMNS = {35, 36, 37};

	/**
	 * Fully qualified names, with $ marking nested classes, in the order that createTickerColumns
	 * follows. Each class needs a no-argument constructor and must extend Column, or byId logs it
	 * and skips it.
	 */
	private static final String[] COLUMN_CLASSES = {
		"feature.blotter.confirm.ConfirmColumns$Action",
		"feature.blotter.confirm.ConfirmColumns$Quantity",
		"feature.blotter.confirm.ConfirmColumns$Symbol",
		"feature.blotter.confirm.ConfirmColumns$Price",
		"feature.blotter.confirm.ConfirmColumns$Status",
		"jcolumn.NextDividendAmountColumn",
		"jcolumn.NextDividendDateColumn",
		"jcolumn.NonGuaranteedColumn",
		"jcolumn.NoteColumn",
		"jcolumn.OCAGroupColumn",
		"jcolumn.PrivateLocateColumn",
		"jcolumn.ProfesionalCustomerColumn",
		"jcolumn.altavista.Altavista1MonthEPSChange",
		"jcolumn.altavista.Altavista3MonthEPSChange",
		"jcolumn.altavista.Altavista5YrEPSGrowth",
		"jcolumn.altavista.AltavistaAUM",
		"jcolumn.altavista.AltavistaAltarScore",
		"jcolumn.altavista.AltavistaAssetClass",
		"jcolumn.altavista.AltavistaAssetTurnoverRatio",
		"jcolumn.altavista.AltavistaAvgAltarScore",
		"jcolumn.altavista.AltavistaAvgBidAskSpread",
		"jcolumn.altavista.AltavistaAvgMoodyRating",
		"jcolumn.altavista.AltavistaAvgSNPRating",
		"jcolumn.altavista.AltavistaBVPSCurr",
		"jcolumn.altavista.AltavistaBVPSNext",
		"jcolumn.altavista.AltavistaBVPSPrev",
		"jcolumn.altavista.AltavistaBetaVsSNP500",
		"jcolumn.altavista.AltavistaConvexity",
		"jcolumn.altavista.AltavistaCurrentYield",
		"jcolumn.altavista.AltavistaDPSCurr",
		"jcolumn.altavista.AltavistaDPSNext",
		"jcolumn.altavista.AltavistaDPSPrev",
		"jcolumn.altavista.AltavistaDevelopedMarketExposure",
		"jcolumn.altavista.AltavistaDistributionFrequency",
		"jcolumn.altavista.AltavistaDividendYieldCurr",
		"jcolumn.altavista.AltavistaDividendYieldNext",
		"jcolumn.altavista.AltavistaDividendYieldPrev",
		"jcolumn.altavista.AltavistaEPSCurr",
		"jcolumn.altavista.AltavistaEPSGrowthCurr",
		"jcolumn.altavista.AltavistaEPSGrowthNext",
		"jcolumn.altavista.AltavistaEPSGrowthPrev",
		"jcolumn.altavista.AltavistaEPSNext",
		"jcolumn.altavista.AltavistaEPSPrev",
		"jcolumn.altavista.AltavistaEmergingMarketExposure",
		"jcolumn.altavista.AltavistaExpenseRatio",
		"jcolumn.altavista.AltavistaFiveYearPerf",
		"jcolumn.altavista.AltavistaFwdDividendYield",
		"jcolumn.altavista.AltavistaFwdPriceCF",
		"jcolumn.altavista.AltavistaFwdPriceEarnings",
		"jcolumn.altavista.AltavistaLeverage",
		"jcolumn.altavista.AltavistaLongTermGrowth",
		"jcolumn.altavista.AltavistaMacaulayDuration",
		"jcolumn.altavista.AltavistaModifiedDuration",
		"jcolumn.altavista.AltavistaNetMarginCurr",
		"jcolumn.altavista.AltavistaNetMarginNext",
		"jcolumn.altavista.AltavistaNetMarginPrev",
		"jcolumn.altavista.AltavistaNumberOfComponents",
		"jcolumn.altavista.AltavistaNumberOfIssuers",
		"jcolumn.altavista.AltavistaOneYearPerf",
		"jcolumn.altavista.AltavistaOneYearReturns",
		"jcolumn.altavista.AltavistaPCTPortFixedInterest",
		"jcolumn.altavista.AltavistaPCTPortStandardMaturity",
		"jcolumn.altavista.AltavistaPayout",
		"jcolumn.altavista.AltavistaPerfSinceInception",
		"jcolumn.altavista.AltavistaPriceBookValueCurr",
		"jcolumn.altavista.AltavistaPriceBookValueNext",
		"jcolumn.altavista.AltavistaPriceBookValuePrev",
		"jcolumn.altavista.AltavistaPriceCashFlowCurr",
		"jcolumn.altavista.AltavistaPriceCashFlowNext",
		"jcolumn.altavista.AltavistaPriceCashFlowPrev",
		"jcolumn.altavista.AltavistaPriceEarningsCurr",
		"jcolumn.altavista.AltavistaPriceEarningsNext",
		"jcolumn.altavista.AltavistaPriceEarningsPrev",
		"jcolumn.altavista.AltavistaPriceGrowthCurr",
		"jcolumn.altavista.AltavistaPriceGrowthNext",
		"jcolumn.altavista.AltavistaPriceGrowthPrev",
		"jcolumn.altavista.AltavistaPriceSalesCurr",
		"jcolumn.altavista.AltavistaPriceSalesNext",
		"jcolumn.altavista.AltavistaPriceSalesPrev",
		"jcolumn.altavista.AltavistaROECurr",
		"jcolumn.altavista.AltavistaROENext",
		"jcolumn.analyst.NumOfAnalystRatingsColumn",
		"jcolumn.analyst.provider.ArgusResearchRatingColumn",
		"jcolumn.analyst.provider.FordResearchRatingColumn",
		"jcolumn.analyst.provider.MarketEdgeRatingColumn",
		"jcolumn.analyst.provider.MarketGraderColumn",
		"jcolumn.analyst.provider.MorningstarRatingColumn",
		"jcolumn.analyst.provider.NewConstructsRatingColumn",
		"jcolumn.analyst.provider.SADIFRatingColumn",
		"jcolumn.analyst.provider.TheStreetAnalystRatingColumn",
		"jcolumn.analyst.provider.ValideaRatingColumn",
		"jcolumn.analyst.provider.ValuEngineRatingColumn",
		"jcolumn.analyst.provider.ZacksAnalystRatingColumn",
		"jcolumn.cscreen.CSCreenDetailsColumn",
		"jcolumn.cscreen.CSCreenThAskColumn",
		"jcolumn.cscreen.CSCreenThAskSizeColumn",
		"jcolumn.cscreen.CSCreenThBidColumn",
		"jcolumn.cscreen.CSCreenThBidSizeColumn",
		"jcolumn.cscreen.CSCreenTimestampColumn",
		"jcolumn.ctt.CTTCustomerSideColumn",
		"jcolumn.ctt.CTTCustomerSizeColumn",
		"jcolumn.ctt.CTTDealerSideColumn",
		"jcolumn.ctt.CTTExchangeColumn",
		"jcolumn.ema.MacdSignalColumn",
		"jcolumn.ema.PpoColumn",
		"jcolumn.ema.PpoCrossoverColumn",
		"jcolumn.ema.PpoHistogramColumn",
		"jcolumn.ema.PpoSignalColumn",
		"jcolumn.ema.PriceVsEma100Column",
		"jcolumn.ema.PriceVsEma200Column",
		"jcolumn.ema.PriceVsEma20Column",
		"jcolumn.ema.PriceVsEma50Column",
		"jcolumn.etf.EtfNavAskColumn",
		"jcolumn.etf.EtfNavBidColumn",
		"jcolumn.etf.EtfNavChangeColumn",
		"jcolumn.etf.EtfNavCloseColumn",
		"jcolumn.etf.EtfNavLastColumn",
		"jcolumn.etf.EtfNavPctChangeColumn",
		"jcolumn.etf.EtfNavPriorCloseColumn",
		"jcolumn.exercise.OptionExerciseInstructionColumn",
		"jcolumn.fundamentals.BookValuePerShareColumn",
		"jcolumn.fundamentals.EarningsPerShareColumn",
		"jcolumn.fundamentals.EpsForecastEstimateColumn",
		"jcolumn.fundamentals.EpsTrendGrowthColumn",
		"jcolumn.fundamentals.FundamentalsAATCAColumn",
		"jcolumn.fundamentals.FundamentalsACFSHRColumn",
		"jcolumn.fundamentals.FundamentalsADIV5YAVGColumn",
		"jcolumn.fundamentals.FundamentalsAEBITColumn",
		"jcolumn.fundamentals.FundamentalsAEBTNORMColumn",
		"jcolumn.fundamentals.FundamentalsAEPSNORMColumn",
		"jcolumn.fundamentals.FundamentalsAEPSXCLXORColumn",
		"jcolumn.fundamentals.FundamentalsAFPRDColumn",
		"jcolumn.fundamentals.FundamentalsAFPSSColumn",
		"jcolumn.fundamentals.FundamentalsALSTDColumn",
		"jcolumn.fundamentals.FundamentalsALTCLColumn",
		"jcolumn.fundamentals.FundamentalsANIACNORMColumn",
		"jcolumn.fundamentals.FundamentalsAOTLOColumn",
		"jcolumn.fundamentals.FundamentalsAPENORMColumn",
		"jcolumn.fundamentals.FundamentalsAPTMGNPCTColumn",
		"jcolumn.fundamentals.FundamentalsAREVPSColumn",
		"jcolumn.fundamentals.FundamentalsAROAPCTColumn",
		"jcolumn.fundamentals.FundamentalsAROIPCTColumn",
		"jcolumn.fundamentals.FundamentalsASCEXColumn",
		"jcolumn.fundamentals.FundamentalsASFCFColumn",
		"jcolumn.fundamentals.FundamentalsASICFColumn",
		"jcolumn.fundamentals.FundamentalsASINNColumn",
		"jcolumn.fundamentals.FundamentalsASOPIColumn",
		"jcolumn.fundamentals.FundamentalsBETAColumn",
		"jcolumn.fundamentals.FundamentalsEPSCHNGYRColumn",
		"jcolumn.fundamentals.FundamentalsEV2EBITDACURColumn",
		"jcolumn.fundamentals.FundamentalsEVCURColumn",
		"jcolumn.fundamentals.FundamentalsFRAC52WKColumn",
		"jcolumn.fundamentals.FundamentalsNETDDEBTIColumn",
		"jcolumn.fundamentals.FundamentalsNHIGColumn",
		"jcolumn.fundamentals.FundamentalsNLOWColumn",
		"jcolumn.fundamentals.FundamentalsPR13WKPCTColumn",
		"jcolumn.fundamentals.FundamentalsPR1WKPCTColumn",
		"jcolumn.fundamentals.FundamentalsPR4WKPCTColumn",
		"jcolumn.fundamentals.FundamentalsPR52WKPCTColumn",
		"jcolumn.fundamentals.FundamentalsPRYTDPCTRColumn",
		"jcolumn.fundamentals.FundamentalsQATCAColumn",
		"jcolumn.fundamentals.FundamentalsQCASHColumn",
		"jcolumn.fundamentals.FundamentalsQCSHPSColumn",
		"jcolumn.fundamentals.FundamentalsQCURRATIOColumn",
		"jcolumn.fundamentals.FundamentalsQEBITColumn",
		"jcolumn.fundamentals.FundamentalsQEBITDAColumn",
		"jcolumn.fundamentals.FundamentalsQFPRDColumn",
		"jcolumn.fundamentals.FundamentalsQFPSSColumn",
		"jcolumn.fundamentals.FundamentalsQLSTDColumn",
		"jcolumn.fundamentals.FundamentalsQLTCLColumn",
		"jcolumn.fundamentals.FundamentalsQLTD2EQColumn",
		"jcolumn.fundamentals.FundamentalsQOTLOColumn",
		"jcolumn.fundamentals.FundamentalsQPR2REVColumn",
		"jcolumn.fundamentals.FundamentalsQPRCFPSColumn",
		"jcolumn.fundamentals.FundamentalsQSCEXColumn",
		"jcolumn.fundamentals.FundamentalsQSFCFColumn",
		"jcolumn.fundamentals.FundamentalsQSICFColumn",
		"jcolumn.fundamentals.FundamentalsQSINNColumn",
		"jcolumn.fundamentals.FundamentalsQSOPIColumn",
		"jcolumn.fundamentals.FundamentalsQTAColumn",
		"jcolumn.fundamentals.FundamentalsQTANBVPSColumn",
		"jcolumn.fundamentals.FundamentalsQTLColumn",
		"jcolumn.fundamentals.FundamentalsQTOTCEColumn",
		"jcolumn.fundamentals.FundamentalsQTOTD2EQColumn",
		"jcolumn.fundamentals.FundamentalsQTOTLTDColumn",
		"jcolumn.fundamentals.FundamentalsREVCHNGYRColumn",
		"jcolumn.fundamentals.FundamentalsREVTRENDGRColumn",
		"jcolumn.fundamentals.FundamentalsTTMCFSHRColumn",
		"jcolumn.fundamentals.FundamentalsTTMEBITDColumn",
		"jcolumn.fundamentals.FundamentalsTTMEBTColumn",
		"jcolumn.fundamentals.FundamentalsTTMEPSCHGColumn",
		"jcolumn.fundamentals.FundamentalsTTMFCFColumn",
		"jcolumn.fundamentals.FundamentalsTTMFCFSHRColumn",
		"jcolumn.fundamentals.FundamentalsTTMGROSMGNColumn",
		"jcolumn.fundamentals.FundamentalsTTMINTCOVColumn",
		"jcolumn.fundamentals.FundamentalsTTMINVTURNColumn",
		"jcolumn.fundamentals.FundamentalsTTMNIACColumn",
		"jcolumn.fundamentals.FundamentalsTTMNIPEREMColumn",
		"jcolumn.fundamentals.FundamentalsTTMNPMGNColumn",
		"jcolumn.fundamentals.FundamentalsTTMOPMGNColumn",
		"jcolumn.fundamentals.FundamentalsTTMPAYRATColumn",
		"jcolumn.fundamentals.FundamentalsTTMPR2REVColumn",
		"jcolumn.fundamentals.FundamentalsTTMPRCFPSColumn",
		"jcolumn.fundamentals.FundamentalsTTMPRFCFPSColumn",
		"jcolumn.fundamentals.FundamentalsTTMPTMGNColumn",
		"jcolumn.fundamentals.FundamentalsTTMRECTURNColumn",
		"jcolumn.fundamentals.FundamentalsTTMREVCHGColumn",
		"jcolumn.fundamentals.FundamentalsTTMREVColumn",
		"jcolumn.scale.ScaleIncrementColumn",
		"jcolumn.scale.ScaleInitComponentSizeColumn",
		"jcolumn.scale.ScaleProfitOffsetColumn",
		"jcolumn.scale.ScaleSubsequentComponentSizeColumn",
		"scanner.ScanColumns$Benchmark",
		"scanner.ScanColumns$Projection",
		"scanner.ScanColumns$Distance",
	};

	/**
	 * Built once by byId and never rebuilt; it is read and written only under the class lock.
	 */
	private static Map<Integer, Class<?>> s_byId;

	/**
	 * The class has static members only and is never instantiated.
	 */
	private ColumnIds() {
	}

	private static synchronized Map<Integer, Class<?>> byId() {
		// The first caller builds the map, and synchronized keeps a second thread from building
		// another map at the same time.
		if (s_byId == null) {
			// The map is filled as a local and assigned only when complete, so s_byId is never
			// seen half built.
			Map<Integer, Class<?>> map = new HashMap<>();
			for (String name : COLUMN_CLASSES) {
				try {
					Class<?> cls = Class.forName(name);
					// Each class is instantiated only to learn its id. Any constructor side
					// effects happen here once per class, and the instance is then dropped.
					Column column = (Column) cls.getDeclaredConstructor().newInstance();
					// put overwrites, so when two classes give the same id, the later class in the
					// list wins and the earlier one drops out.
					map.put(column.getId(), cls);
				} catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
					AppUtils.log("column class not available: " + name + " " + e);
				}
			}
			s_byId = map;
		}
		return s_byId;
	}

	public static boolean isKnown(int id) {
		// Builds the registry on the first call and is true only for ids that a loaded class gave.
		return byId().containsKey(id);
	}

	/** A new column of each ticker column class, in the registry's order: what a quote table may add. */
	public static List<Column> createTickerColumns() {
		List<Column> columns = new ArrayList<>();
		// The outer loop walks the name list, so the result follows the registry's order rather
		// than the hash map's; for each name, the map entries are scanned for that class.
		for (String name : COLUMN_CLASSES) {
			for (Map.Entry<Integer, Class<?>> entry : byId().entrySet()) {
				// Only classes assignable to TickerColumn are taken. A class whose id a later
				// duplicate took over is not in the map, so it is skipped here.
				if (entry.getValue().getName().equals(name) && TickerColumn.class.isAssignableFrom(entry.getValue())) {
					// create builds a fresh instance, so each call returns new column objects.
					columns.add(create(entry.getKey()));
				}
			}
		}
		return columns;
	}

	/** A new column of the id, or null when no column class has it. */
	public static Column create(int id) {
		Class<?> cls = byId().get(id);
		// An unknown id gives null rather than an exception.
		if (cls == null) {
			return null;
		}
		try {
			// Builds a new instance on every call, with the same no-argument constructor that byId
			// used.
			return (Column) cls.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// A constructor that throws arrives here wrapped in InvocationTargetException and also
			// gives null.
			return null;
		}
	}
}

package com.ib.chart.finsum;

import com.ib.chart.charting.AnnotationMode;
import com.ib.chart.charting.annotations.AdjustmentAnnotation;
import com.ib.chart.charting.annotations.AdjustmentAnnotations;
import com.ib.chart.charting.gui.PriceFormat;

import feature.company.fundamentals.data.finsum.PriceData;
import feature.company.fundamentals.data.finsum.PricePoint;
import feature.company.fundamentals.logic.FundamentalsEvent;
import feature.company.fundamentals.logic.FundamentalsModel;
import feature.company.fundamentals.types.FundamentalsConfig;
import feature.company.fundamentals.ui.FinancialSummaryStyles;
import feature.company.fundamentals.ui.FundamentalsFonts;
import feature.mt.shared.history.Adjustment;
import feature.mt.shared.history.AdjustmentEntry;
import feature.mt.shared.history.AdjustmentHistory;
import feature.mt.shared.history.AdjustmentList;
import feature.mt.shared.history.AdjustmentRecord;
import feature.mt.shared.history.AdjustmentType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

import jclient.ClientSession;

import jhmds.FundamentalsView;
import jhmds.financials.CompanyFinancialsEntryType;
import jhmds.financials.CompanyFinancialsPeriodType;
import jhmds.financials.FinancialsData;
import jhmds.financials.FinancialsPeriod;
import jhmds.financials.FinancialsValue;
import jhmds.financials.PeriodRange;

import jmarketrules.MarketDateTime;

import veldaren.wintab.ViewEventListener;
import veldaren.wintab.WintabColorSchemaStyle;

import jutils.AppUtils;
import jutils.PatternNumberFormat;
import jutils.thread.Pacer;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.event.PlotChangeListener;
import org.jfree.data.Range;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;

import trader.common.tag.TagConstants;

/**
 * Controller of the financial summary chart. Loads company data into the plot and keeps axes, datasets and
 * split annotations up to date.
 */
public class FinancialsChartController implements FundamentalsView {
  // range padding determines empty space above and below max and min value
  private static final double RANGE_PADDING = 0.05;
  /**
   * The format shows two to five fraction digits with thousands grouping.
   */
  private static final NumberFormat priceFormat = new PatternNumberFormat("###,###,##0.00###");

  // Maximum distance between a split and the hovered time for the split to be shown in the tooltip.
  private static final long TWO_DAYS_MILLIS = 1000 * 60 * 60 * 24 * 2;

  final FinancialsDateAxis domainAxis = new FinancialsDateAxis();
  private final ViewEventListener listener = new FinancialsListener(this);

  private JFreeChart chart;
  private FinancialSummaryPlot plot;
  FinancialsChartPanel chartPanel;
  private Rectangle2D priceArea;
  private Rectangle2D dividendArea;
  private Rectangle2D epsArea;

  private double[] lastPositions;
  private final Pacer updateScheduler = Pacer.create(100, new FinancialsTimerTask(this));
  private final PlotChangeListener plotListener = new FinancialsPlotChangeListener(this);

  private FundamentalsModel companyData;
  private boolean showDividends;
  private List<FinancialsPeriod> periods;
  PeriodRange periodRange;

  /**
   * {@inheritDoc}
   */
  @Override
  public JComponent getComponent() {
    return chartPanel;
  }

  private FundamentalsConfig getConfig() {
    return ClientSession.instance().getServices().getFundamentals().getConfig();
  }

  public static FinancialsChartController create() {
    return new FinancialsChartController();
  }

  private FinancialsChartController() {
    showDividends = getConfig().isShowDividends();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void init(FundamentalsModel companyData) {
    this.companyData = companyData;
    plot = new FinancialSummaryPlot(this.companyData.getEntryTypes());
    plot.addChangeListener(plotListener);

    chart = new JFreeChart(plot);
    chartPanel = new FinancialsChartPanel(this, chart, null);

    plot.setDomainAxis(domainAxis);
    chart.setBackgroundPaint(Color.BLACK);

    // Both the plot and the chart panel must exist before this, because fonts are applied to the
    // plot's range axes and the panel layout.
    updateFonts();
    // The listener is registered before the first load.
    this.companyData.addListener(listener);
    // load data after chart is instantiated
    updateSeries();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void destroy() {
    // destroy before init finds no model and does nothing.
    if (companyData != null) {
      companyData.removeListener(listener);
    }
  }

  /**
   * Re-reads the display setting from the user settings and refreshes the split annotations when it changed.
   */
  void onSettingsChanged() {
    // This local shadows the field so old and new settings can be compared.
    boolean showDividends = getConfig().isShowDividends();
    if (this.showDividends != showDividends) {
      this.showDividends = showDividends;
      updateSplitAnnotations();
    }
  }

  /**
   * Check if any of the active entry types carries price data.
   *
   * @return whether any of the active entry types carries price data
   */
  private boolean hasPriceData() {
    for (CompanyFinancialsEntryType entryType : companyData.getEntryTypes()) {
      if (isEntryActive(entryType) && entryType.priceData()) {
        return true;
      }
    }
    return false;
  }

  private void updateSplitAnnotations() {
    plot.clearAnnotations();

    // Add split annotations if needed.
    if (!showDividends || !hasPriceData()) {
      return;
    }
    // Only splits are annotated.
    AdjustmentHistory adjusts = companyData.getAdjustments();
    AdjustmentList splits = adjusts == null ? null : adjusts.getSplits();
    if (splits == null || splits.size() <= 0) {
      return;
    }

    for (AdjustmentEntry split : splits) {
      AdjustmentRecord splitData = split.getRecord();
      AdjustmentAnnotation annotion =
        AdjustmentAnnotations.create(
            plot, AdjustmentType.SPLITS, splitData.getDate(), companyData.getContract().getSymbol(),
            companyData.getContract().getSymbol(), true, splitData.getRatio(), AnnotationMode.DEFAULT,
            Adjustment.DividendPaymentType.REGULAR, splitData.getInfo());
      // split annotations get no tooltip
      annotion.setToolTipText(null);
      plot.addAnnotation(annotion);
    }
  }

  @Override
  public void setColorSchema(WintabColorSchemaStyle styleColors) {
    // Only the black schema is supported; any other style is logged and leaves the panel
    // unchanged.
    if (styleColors != WintabColorSchemaStyle.IBIS_BLACK) {
      AppUtils.warn("Unexpected color schema style");
      return;
    }
    chartPanel.setColorSchema(styleColors);
  }

  @Override
  public void setWidth(int width) {
    // Minimum and maximum draw width are both set to the panel width, so the chart is drawn at
    // exactly that width instead of being scaled.
    chartPanel.setMaximumDrawWidth(width);
    chartPanel.setMinimumDrawWidth(width);
    Dimension dim = chartPanel.getSize();
    dim = new Dimension(width, dim.height);
    chartPanel.setSize(dim);
    chartPanel.setPreferredSize(dim);
  }

  void handleEvent(FundamentalsEvent event) {
    switch (event.getType()) {
      // This falls through on purpose. After the contract is set, the series are reloaded as for a
      // positions or config update.
      case LIMITS_INITIALIZED:
        plot.updateMarketData(companyData.getContract());
      case POSITIONS_UPDATED:
      case ALL_CONFIG_UPDATED:
        updateSeries();
        break;
      case PRICE_DATA_UPDATED:
        updateEntries();
        break;
      case DATA_ZERO:
        chartPanel.repaint();
        break;
      case BACKGROUND_COLOR_UPDATED:
        updateFonts();
        break;
      default:
        break;
    }
  }

  /**
   * Update fonts for domain and range axis after user changed them.
   */
  private void updateFonts() {
    domainAxis.setTickLabelFont(FundamentalsFonts.getTickFont());
    for (int i = 0; i < plot.getRangeAxisCount(); i++) {
      plot.getRangeAxis(i).setTickLabelFont(FundamentalsFonts.getTickFont());
    }
    chartPanel.refreshLayout();
  }

  /**
   * Update datasets to current state for requested feature Entries.
   */
  private void updateSeries() {
    // A null model, no selection or data that is not yet loaded all leave the plot empty on a
    // default six-year axis.
    List<CompanyFinancialsEntryType> activeEntries = companyData == null ? null : companyData.getSelectedEntryTypes();
    if (activeEntries == null || !companyData.isLoaded()) {
      clearDatasets();
      return;
    }
    loadPeriods();

    // Load data for active entries.
    for (CompanyFinancialsEntryType entryType : companyData.getEntryTypes()) {
      updateEntry(entryType);
    }

    updateSplitAnnotations();
  }

  /**
   * Update datasets just data points for active feature Entries.
   */
  private void updateEntries() {
    for (CompanyFinancialsEntryType entryType : companyData.getUpdatedEntryTypes()) {
      updateEntry(entryType);
    }
    updateSplitAnnotations();
  }

  /**
   * Clear all datasets and annotations from the plot and reset the domain axis to the default year range.
   */
  private void clearDatasets() {
    for (int i = plot.getDatasetCount() - 1; i >= 0; i--) {
      plot.setDataset(i, null);
    }
    plot.reset();
    plot.clearAnnotations();
    // The axis runs from January 1 six years back to December 31 of the next year.
    setYearRange(domainAxis, 6);
  }

  public static void setYearRange(FinancialsDateAxis axis, int length) {
    Calendar from = Calendar.getInstance();
    Calendar to = Calendar.getInstance();
    from.set(Calendar.MONTH, (from.get(Calendar.MONTH) / 3) * 3);
    from.add(Calendar.YEAR, -length);
    from.set(Calendar.MONTH, 0);
    from.set(Calendar.DAY_OF_MONTH, 1);
    to.add(Calendar.YEAR, 1);
    // Last month and its last day, so the range ends at the end of the following year.
    to.set(Calendar.MONTH, to.getActualMaximum(Calendar.MONTH));
    to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
    axis.resetPeriodRange();
    axis.setRange(from.getTime(), to.getTime());
  }

  /**
   * Update list of available periods and invoke selection when possible.
   */
  private void loadPeriods() {
    // Yearly periods are preferred; quarterly periods are used only when no yearly ones exist.
    List<FinancialsPeriod> periods = companyData.getPeriods(CompanyFinancialsPeriodType.YEAR);
    if (periods == null || periods.isEmpty()) {
      periods = companyData.getPeriods(CompanyFinancialsPeriodType.QUARTER);
    }
    this.periods = periods;

    // Update initial period range if possible.
    if (this.periods == null || this.periods.isEmpty()) {
      periodRange = null;
      setYearRange(domainAxis, 6);
    } else {
      periodRange = new PeriodRange(periods);
      applyPeriodRange(domainAxis);
    }
  }

  /**
   * Set current range of domain axis to the period range.
   *
   * @param axis domain axis to set as input
   */
  private void applyPeriodRange(FinancialsDateAxis axis) {
    if (periods == null || periods.isEmpty()) {
      AppUtils.warn("Should not be invoked with empty periods");
      return;
    }
    long lowerBound = 0;
    long upperBound = Long.MAX_VALUE;
    if (periodRange != null) {
      // This takes the start of the first period and the end of the last, so periods must be in
      // ascending order for the axis to cover them all.
      lowerBound = periods.get(0).getStart().getTime();
      upperBound = periods.get(periods.size() - 1).getEnd().getTime();
    } else {
      AppUtils.warn("Should not be invoked with empty periods");
      return;
    }

    axis.setPeriodRange(periodRange);
    axis.setRange(new Date(lowerBound), new Date(upperBound));
    updateDomainPositions(axis);
  }

  /**
   * Update domain positions for axis specified as input. UI update will be triggered if any of the item position
   * actually changed.
   *
   * @param axis domain axis used to convert the period dates to screen positions
   */
  void updateDomainPositions(FinancialsDateAxis axis) {
    // periodRange must be non-null here; the only caller returns early otherwise.
    List<Date> periods = periodRange.getDates();
    double[] newPositions = new double[periods.size()];
    int i = 0;
    for (Date date : periods) {
      long longDate = date.getTime();
      // Positions depend on the current screen data area as well as the dates. The same dates can
      // therefore produce new positions after a resize.
      newPositions[i++] = axis.valueToJava2D(longDate, chartPanel.getScreenDataArea(), plot.getDomainAxisEdge());
    }

    // Update listener should be informed only where positions really changed.
    if (!Arrays.equals(lastPositions, newPositions)) {
      lastPositions = newPositions;
      // Notifications go through updateScheduler rather than being sent directly.
      updateScheduler.trigger();
    }
  }

  /**
   * Check if entry is active (requested) for displaying on chart.
   *
   * @param entryType entry type to check as input
   * @return true if entry is requested by user
   */
  private boolean isEntryActive(CompanyFinancialsEntryType entryType) {
    return companyData.isAvailable(entryType) && companyData.getSelectedEntryTypes().contains(entryType);
  }

  /**
   * Update single feature Entry for the active state or clear it when entry is inactive.
   *
   * @param entryType need for retrieving style data
   */
  private void updateEntry(CompanyFinancialsEntryType entryType) {
    if (isEntryActive(entryType)) {
      // Fill dataset.
      switch (entryType) {
        case STOCK_PRICE:
          updatePriceSeries();
          // A price refresh also rebuilds the active EPS, dividend and revenue series.
          if (isEntryActive(CompanyFinancialsEntryType.EPS)) {
            updateFinancialSeries(CompanyFinancialsEntryType.EPS);
          }
          if (isEntryActive(CompanyFinancialsEntryType.DIVIDEND)) {
            updateFinancialSeries(CompanyFinancialsEntryType.DIVIDEND);
          }
          if (isEntryActive(CompanyFinancialsEntryType.REVENUE)) {
            updateFinancialSeries(CompanyFinancialsEntryType.REVENUE);
          }
          break;
        case EPS:
        case DIVIDEND:
        case REVENUE:
          updateFinancialSeries(entryType);
          break;
        default:
          break;
      }
      return;
    }
    // An inactive entry loses its dataset and is hidden at its own axis index.
    int datasetIndex = FinancialSummaryStyles.getAxisIndex(entryType);
    plot.setDataset(datasetIndex, null);
    plot.setDatasetVisible(datasetIndex, false);
  }

  /**
   * Fill the stock price series and set the range and format of the price axis.
   */
  private void updatePriceSeries() {
    CompanyFinancialsEntryType entryType = CompanyFinancialsEntryType.STOCK_PRICE;
    PriceData priceData = (PriceData) companyData.getData(entryType);

    if (priceData == null) {
      return;
    }

    TimeSeries priceSeries = new TimeSeries(TagConstants.PRICE.getName());
    TimeSeriesDataItem last = null;
    TimeSeriesDataItem next = null;
    for (PricePoint priceItem : priceData.getPoints()) {
      // Day keeps only the calendar day, so two points on the same day map to one period.
      // TimeSeries.add throws on a period it already holds. Only back-to-back repeats are dropped
      // here; a repeat that is not adjacent reaches the catch and is logged.
      next = new TimeSeriesDataItem(new Day(new Date(priceItem.getTime())), priceItem.getClose());
      // Items with the same period as the previous item are dropped.
      if (last != null && next.getPeriod().equals(last.getPeriod())) {
        AppUtils.trace("Duplicated item is ignored for " + last.getPeriod() +
              ": Old=" + last.getValue() + " New=" + next.getValue());
        continue;
      }
      try {
        priceSeries.add(next);
      } catch (Exception ex) {
        AppUtils.error(ex);
      }

      last = next;
    }

    // Update range, using padding for it.
    double high = priceData.getHigh();
    double low = priceData.getLow();
    double padding = (high - low) * RANGE_PADDING;
    int rangeAxisIndex = FinancialSummaryStyles.getAxisIndex(entryType);
    // The lower bound drops to zero when the low is non-negative and no larger than the padding.
    // For example, high 110 and low 3 give padding 5.35, so the range is 0 to 115.35. With low 10
    // and high 110, padding is 5 and the range is 5 to 115.
    double rangeLow = low < 0 || low > padding ? (low - padding) : 0;
    double rangeTop = high + padding;
    final Range valueRange = new Range(rangeLow, rangeTop);
    FinancialsRangeAxis range = (FinancialsRangeAxis) plot.getRangeAxis(rangeAxisIndex);
    range.setRange(valueRange);
    range.setNumberFormatOverride(FinancialSummaryStyles.getPriceAxisFormat(new PriceFormat(companyData.getContract()), rangeTop));

    // The price collection is given the padded value range along with the series.
    TimeSeriesCollection collection = new PriceSeriesCollection(this, valueRange);
    collection.addSeries(priceSeries);
    plot.setDataset(rangeAxisIndex, collection);
    range.setTickLabelPaint(FinancialSummaryStyles.getColor(entryType));

    plot.setDatasetVisible(rangeAxisIndex, true);
  }

  /**
   * Update series for feature entry specified as input. This method also creates needed TimeSeries (point-like) and
   * parent TimeSeriesCollection.
   *
   * @param entryType type to retrieve data needed to form series for
   */
  private void updateFinancialSeries(CompanyFinancialsEntryType entryType) {
    FinancialsData financials = (FinancialsData) companyData.getData(entryType);
    if (financials == null) {
      return;
    }

    String entryName = FinancialSummaryStyles.getTitle(entryType).getText();
    List<FinancialsPeriod> rawPeriods = financials.getPeriods(companyData.getSettings().periodType());
    TimeSeries regularData = new TimeSeries(entryName);
    TimeSeries transientData = new TimeSeries(entryName);
    TimeSeriesDataItem transientDataLast = null;

    // Calculate range for the data. Ranges for different entry types are independent.
    double dataRangeMin = Double.MAX_VALUE;
    double dataRangeMax = -Double.MAX_VALUE;
    // The period before the first listed one is prepended, so its value is plotted as well. The
    // list returned for the period type is modified in place.
    FinancialsPeriod prevPeriod = rawPeriods.isEmpty() ? null : financials.getPreviousPeriod(rawPeriods.get(0));
    if (prevPeriod != null) {
      rawPeriods.add(0, prevPeriod);
    }

    // An empty value is drawn as zero once a series has points; missing values are drawn as zero;
    // values that are not valid numbers are skipped.
    for (FinancialsPeriod period : rawPeriods) {
      FinancialsValue value = financials.getValue(period, entryType);
      double plotValue = value.getNumber().doubleValue();
      // An EMPTY value before any point has been added keeps the number from getNumber. It is
      // dropped only if AppUtils.isValid rejects that number.
      if (value == FinancialsValue.EMPTY && !(regularData.isEmpty() && transientData.isEmpty())) {
        plotValue = 0.0;
      }
      if (isMissingValue(financials, value)) {
        plotValue = 0.0;
      }

      // Regular periods go to the first series; other periods go to the second series, which starts at the
      // last regular point.
      if (AppUtils.isValid(plotValue)) {
        dataRangeMax = Math.max(dataRangeMax, plotValue);
        dataRangeMin = Math.min(dataRangeMin, plotValue);
        TimeSeriesDataItem item = new TimeSeriesDataItem(new Day(period.getDate()), plotValue);
        try {
          // transientDataLast holds the latest regular item until a non-regular item arrives. It
          // is then copied into the second series once, so that line starts where the regular line
          // ends.
          if (period.isRegular()) {
            regularData.add(item);
            transientDataLast = item;
          } else {
            if (transientDataLast != null) {
              transientData.add(transientDataLast);
              transientDataLast = null;
            }
            transientData.add(item);
          }
        } catch (Exception ex) {
          AppUtils.error(ex);
        }
      }
    }

    int rangeAxisIndex = FinancialSummaryStyles.getAxisIndex(entryType);
    FinancialsRangeAxis rangeAxis = (FinancialsRangeAxis) plot.getRangeAxis(rangeAxisIndex);

    // Tune range for different data.
    // If there is no data or all values are zero then use range from zero to one.
    if (dataRangeMax == Double.MIN_VALUE || dataRangeMin == Double.MAX_VALUE || dataRangeMin == 0 && dataRangeMax == 0) {
      dataRangeMin = 0;
      dataRangeMax = 1;
    } else {
      // make some padding above and bellow selected data range
      double padding = (dataRangeMax - dataRangeMin) * RANGE_PADDING;
      // This uses the same rule as the price axis. The lower bound snaps to zero only for a
      // non-negative minimum that is within the padding, so a negative minimum stays below zero.
      dataRangeMin = dataRangeMin < 0 || dataRangeMin > padding ? (dataRangeMin - padding) : 0;
      dataRangeMax = dataRangeMax + padding;
    }

    rangeAxis.setRange(new Range(dataRangeMin, dataRangeMax));
    // The format is picked from the larger magnitude, so a deep negative minimum gets the same
    // treatment as a large maximum.
    NumberFormat axisFormat = FinancialSummaryStyles.getAxisFormat(entryType, Math.max(Math.abs(dataRangeMin), dataRangeMax));
    if (axisFormat != null) {
      rangeAxis.setNumberFormatOverride(axisFormat);
    }

    TimeSeriesCollection collection = new TimeSeriesCollection();
    collection.addSeries(regularData);
    collection.addSeries(transientData);
    plot.setDataset(rangeAxisIndex, collection);

    plot.setDatasetVisible(rangeAxisIndex, true);
  }

  /**
   * Build data for tooltip for the date specified.
   *
   * @param timeMillis time in milliseconds representing curr time on x axis relative to epoch to display in tooltip
   * @return created tooltip data object with data filled in.
   */
  TooltipData buildTooltip(long timeMillis) {
    String eps = TagConstants.NOT_AVAILABLE.getText();
    String dividend = TagConstants.NOT_AVAILABLE.getText();
    String revenue = TagConstants.NOT_AVAILABLE.getText();
    String price = TagConstants.NOT_AVAILABLE.getText();
    String split = null;
    String ratio = null;

    FinancialsData financials = (FinancialsData) companyData.getData(CompanyFinancialsEntryType.EPS);
    if (financials != null) {
      int serverTime = FinancialsPeriod.toServerTime(timeMillis);
      FinancialsPeriod period = financials.findPeriod(companyData.getSettings().periodType(), serverTime);
      if (period != null) {
        eps = formatValue(financials, financials.getValue(period, CompanyFinancialsEntryType.EPS));
        dividend = formatValue(financials, financials.getValue(period, CompanyFinancialsEntryType.DIVIDEND));
        revenue = formatValue(financials, financials.getValue(period, CompanyFinancialsEntryType.REVENUE));
      }
    }

    double priceAtDate = getPriceAt(timeMillis);
    if (AppUtils.isValid(priceAtDate)) {
      price = priceFormat.format(priceAtDate);
    }

    // Display a split lying within two days of the given time.
    AdjustmentHistory adjusts = companyData.getAdjustments();
    AdjustmentList splits = adjusts == null ? null : adjusts.getSplits();
    if (splits != null) {
      // The first split in list order whose time is within two days of the hovered time wins.
      // Entries without split data never match.
      for (AdjustmentEntry ext : splits) {
        AdjustmentRecord adjustment = ext.getRecord();
        long adjustTime = adjustment.getTime();
        // Skip adjustments without split data.
        if (!AppUtils.isNotNull(adjustment.getSplit())) {
          continue;
        }

        long distance = Math.abs(adjustTime - timeMillis);
        if (distance > TWO_DAYS_MILLIS) {
          continue;
        }
        MarketDateTime dateTime = new MarketDateTime(adjustment.getDate());
        split = " " + dateTime.getDatePart() + ":" + dateTime.getTimePart();
        ratio = " " + adjustment.getRatio().toDisplayString();
        break;
      }
    }

    return new TooltipData(timeMillis, price, revenue, dividend, eps, split, ratio);
  }

  private String formatValue(FinancialsData financials, FinancialsValue value) {
    return isMissingValue(financials, value) ? TagConstants.NOT_AVAILABLE.getText() : FinancialSummaryStyles.formatValue(financials, value);
  }

  /**
   * A value counts as missing when it is not EMPTY and a lookup by its key and kind finds an entry
   * that differs from the value's reference. EMPTY itself is never missing here.
   */
  private boolean isMissingValue(FinancialsData financials, FinancialsValue value) {
    return value != FinancialsValue.EMPTY && (AppUtils.isNotNull(financials.lookup(value.getKey(), value.getKind()))
      && !(financials.lookup(value.getKey(), value.getKind()).equals(value.getReference())));
  }

  /**
   * Returns the close of the last price point at or before the requested time. Double.MAX_VALUE is returned when
   * there is no price data or the time lies after the last price point.
   *
   * @param dateTo date for price request
   * @return price available at date requested
   */
  private double getPriceAt(long dateTo) {
    double prevClose = Double.MAX_VALUE;
    CompanyFinancialsEntryType entryType = CompanyFinancialsEntryType.STOCK_PRICE;
    PriceData priceData = (PriceData) companyData.getData(entryType);

    if (priceData != null) {
      double close = Double.MAX_VALUE;
      // This assumes points are in ascending time order. It returns the close of the last point at
      // or before dateTo, and Double.MAX_VALUE when even the first point is later.
      for (PricePoint priceItem : priceData.getPoints()) {
        if (priceItem.getTime() > dateTo) {
          return close;
        }
        close = priceItem.getClose();
      }
    }

    return prevClose;
  }
}
